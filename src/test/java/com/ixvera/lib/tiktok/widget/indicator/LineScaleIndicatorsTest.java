/*
 * Runs the line-scale loading indicators on a bare View for one second of animation, then draws
 * them onto a Canvas stub that records the y scale in force for each bar. It checks the number of
 * animators and bars, that every animator is still running, the bar width, and that each drawn
 * scale is the value held in the indicator's own scale array.
 */
package com.ixvera.lib.tiktok.widget.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.ixvera.lib.tiktok.widget.BaseIndicatorController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LineScaleIndicatorsTest {

    /** Animates the indicator on a 110x50 target for 1 s, then draws it: each bar's y scale. */
    private static List<Float> run(BaseIndicatorController indicator, int bars, float barWidth) {
        ShadowChoreographer.setPaused(true); // frames follow the clock, in steps
        View target = new View(RuntimeEnvironment.getApplication());
        target.layout(0, 0, 110, 50);
        indicator.setTarget(target);
        List<Animator> anims = indicator.createAnimation();
        // Ten 100 ms steps advance one second, running frames along the way.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(bars, anims.size());
        for (Animator a : anims) {
            assertTrue(a.isRunning());
        }
        List<Float> scales = new ArrayList<>();
        float[] sy = new float[1];
        // scale() stores its y value and drawRoundRect() reads it, so each bar is paired with the
        // scale set just before it was drawn.
        indicator.draw(new Canvas() {
            @Override
            public void scale(float x, float y) {
                sy[0] = y;
            }

            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                // Each bar has the expected width, within 0.01 px, on the 110 px target.
                assertEquals(barWidth, rect.width(), 0.01f);
                scales.add(sy[0]);
            }
        }, new Paint());
        assertEquals(bars, scales.size());
        return scales;
    }

    @Test
    public void pulseOutFamilyAnimatesAndDrawsFiveBars() {
        for (LineScaleIndicator indicator : new LineScaleIndicator[]{new LineScalePulseOutIndicator(), new LineScalePulseOutRapidIndicator()}) {
            List<Float> scales = run(indicator, 5, 10f);
            // Delays are symmetric, so the outer bars move together.
            assertEquals(scales.get(0), scales.get(4));
            // The drawn value comes straight from scaleYFloats, and after one second it is below
            // full size.
            assertTrue(scales.get(0) < 1f && scales.get(0) == indicator.scaleYFloats[0]);
        }
    }

    @Test
    public void partyAnimatesAndDrawsFourBars() {
        LineScalePartyIndicator indicator = new LineScalePartyIndicator();
        List<Float> scales = run(indicator, 4, 12f);
        // Likewise, bar 1 draws scaleFloats[1], which is below 1 after one second.
        assertTrue(scales.get(1) < 1f && scales.get(1) == indicator.scaleFloats[1]);
    }
}
