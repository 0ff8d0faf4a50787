/*
 * Replaces the inherited animation with five repeating animators, one per bar, each taking that
 * bar's entry in scaleYFloats from 1 down to 0.3 and back over 900 ms.
 */
package com.ixvera.lib.tiktok.widget.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class LineScalePulseOutIndicator extends LineScaleIndicator {
	
	@Override
	public List<Animator> createAnimation() {
		List<Animator> animators = new ArrayList<>();
		// Symmetric delays start the middle bar first, its neighbours 250 ms later and the outer
		// bars at 500 ms, so the pulse moves outward.
		long[] delays = new long[]{ 500, 250, 0, 250, 500};
		for (int i = 0; i < 5; i++) {
			final int index = i;
			ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
			scaleAnim.setDuration(900);
			scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
			scaleAnim.setStartDelay(delays[i]);
			scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scaleYFloats[index] = (float) animation.getAnimatedValue();
					postInvalidate();
				}
			});
			scaleAnim.start();
			animators.add(scaleAnim);
		}
		return animators;
	}
}
