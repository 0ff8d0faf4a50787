/*
 * Draws four rounded bars in a row and animates each bar's size on its own clock. createAnimation
 * starts four repeating animators, each writing one entry of scaleFloats and requesting a redraw;
 * draw reads those entries and scales each bar evenly about its own centre between save and
 * restore.
 */
package com.ixvera.lib.tiktok.widget.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixvera.lib.tiktok.widget.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

public class LineScalePartyIndicator extends BaseIndicatorController {

    public static final float SCALE = 1.0f;
    float[] scaleFloats = new float[]{SCALE, SCALE, SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float width = getWidth() / 9;
        float height = getHeight() / 2;
        for (int i = 0; i < 4; i++) {
            canvas.save();
            // Bars sit on a grid of ninths of the width: bar i is centred at (1.5 + 2i) ninths and
            // is one ninth wide, so bar 0 covers ninths 1 to 2 and bar 3 covers ninths 7 to 8.
            float translateX = (width * (2 + 2 * i)) - width / 2;
            canvas.translate(translateX, height);
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            // At scale 1 a bar spans 0.8 of the view height, 0.4 above and below the vertical
            // centre.
            RectF rectF = new RectF(-width / 2, -getHeight() / 2.5f, width / 2, getHeight() / 2.5f);
            canvas.drawRoundRect(rectF, 5, 5, paint);
            canvas.restore();
        }
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        long[] delays = new long[]{770, 290, 280, 740};
        long[] durations = new long[]{1260, 430, 1010, 730};
        for (int i = 0; i < 4; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(durations[i]);
            // Each bar pulses until its animator is stopped.
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            scaleAnim.start();
            animators.add(scaleAnim);
        }
        return animators;
    }
}
