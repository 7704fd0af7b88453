/*
 * Drives the drawable's end ratio from each animation frame by inverting the animated fraction.
 */
package com.lorberen.wallpapersatanic.base.widget.progress;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressDrawable drawable;

    ProgressUpdateListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // For example, a fraction of 0.25 gives 0.75, so the ratio falls from 1 to 0.
        drawable.setEndRatio(1 - animation.getAnimatedFraction());
    }
}
