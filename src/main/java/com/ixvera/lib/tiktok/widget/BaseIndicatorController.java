package com.ixvera.lib.tiktok.widget;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Draws and animates a loading indicator on a target view, whose size it uses and which it
 * redraws.
 */
public abstract class BaseIndicatorController {

    private View mTarget;

    public void setTarget(View target) {
        mTarget = target;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public void postInvalidate() {
        mTarget.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Creates and starts the animators that move the indicator.
     */
    public abstract List<Animator> createAnimation();
}
