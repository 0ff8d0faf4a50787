package com.ixvera.lib.tiktok.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ixvera.lib.tiktok.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * The row's player overlay. It holds the row views from the layout, shows the cover until
 * playing starts and the play button while paused, and moves the seek bar with the progress.
 * Cover and button are hidden by alpha: the cover's visibility belongs to the adapter, and the
 * button must stay tappable to pause.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private ImageView mThumb;
    private ImageView mPlayBtn;
    private SeekBar mSeekBar;
    private ControlWrapper mControlWrapper;

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mThumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        mSeekBar = findViewById(R.id.seek_bar);
        mPlayBtn.setAlpha(0f);
    }

    public void setSeekBarVisible(int visibility) {
        mSeekBar.setVisibility(visibility);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case BaseVideoView.STATE_IDLE:
                mThumb.setAlpha(1f);
                mPlayBtn.setAlpha(0f);
                mSeekBar.setProgress(0);
                break;
            case BaseVideoView.STATE_PLAYING:
                mThumb.setAlpha(0f);
                mPlayBtn.setAlpha(0f);
                mControlWrapper.startProgress();
                break;
            case BaseVideoView.STATE_PAUSED:
                mThumb.setAlpha(0f);
                mPlayBtn.setAlpha(1f);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
