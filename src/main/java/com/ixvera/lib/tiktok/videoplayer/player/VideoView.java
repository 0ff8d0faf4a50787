package com.ixvera.lib.tiktok.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * DKPlayer's video view with its state made readable.
 */
public class VideoView<P extends AbstractPlayer> extends BaseVideoView<P> {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True while the source is being prepared, before playing starts.
     */
    public boolean isPrepare() {
        return mCurrentPlayState == STATE_PREPARING;
    }
}
