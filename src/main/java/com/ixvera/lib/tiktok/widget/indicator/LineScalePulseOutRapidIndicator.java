/*
 * Replaces the inherited animation with five repeating animators, one per bar, each taking that
 * bar's entry in scaleYFloats from 1 down to 0.4 and back over 1000 ms.
 */
package com.ixvera.lib.tiktok.widget.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class LineScalePulseOutRapidIndicator extends LineScaleIndicator {
	
	@Override
	public List<Animator> createAnimation() {
		List<Animator> animators = new ArrayList<>();
		// The middle bar starts at once and each step outward adds 200 ms, so the outer pair
		// starts 400 ms later and the pulse spreads to both ends.
		long[] delays = new long[]{400, 200, 0, 200, 400};
		for (int i = 0; i < 5; i++) {
			final int index = i;
			ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
			scaleAnim.setDuration(1000);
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
