package com.ixvera.lib.tiktok.widget.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixvera.lib.tiktok.widget.BaseIndicatorController;

/**
 * Five bars, each scaled vertically by its entry in scaleYFloats.
 */
public abstract class LineScaleIndicator extends BaseIndicatorController {

    public static final float SCALE = 1.0f;
    float[] scaleYFloats = new float[]{SCALE, SCALE, SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Bars sit on a grid of elevenths, centred at 1.5, 3.5, 5.5, 7.5 and 9.5 units.
        float width = getWidth() / 11f;
        float height = getHeight() / 2f;
        for (int i = 0; i < 5; i++) {
            canvas.save();
            canvas.translate(width * (2 + 2 * i) - width / 2, height);
            canvas.scale(SCALE, scaleYFloats[i]);
            RectF rectF = new RectF(-width / 2, -getHeight() / 2.5f, width / 2, getHeight() / 2.5f);
            canvas.drawRoundRect(rectF, 5, 5, paint);
            canvas.restore();
        }
    }
}
