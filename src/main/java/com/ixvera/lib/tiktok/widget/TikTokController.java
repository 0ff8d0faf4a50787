package com.ixvera.lib.tiktok.widget;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * The feed's controller. It has no views of its own: the row's TikTokView is added as its
 * component.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * No component here offers to go on over mobile data, so playing is never held back for it.
     */
    @Override
    public boolean showNetWarning() {
        return false;
    }
}
