/*
 * Restarts the drawable's sweep animation with the next color each time it ends normally, cycling
 * through the drawable's colors array; a cancel suppresses the restart.
 */
package com.lorberen.wallpapersatanic.base.widget.progress;

import android.animation.Animator;

class ColorCycleListener implements Animator.AnimatorListener {
    final CircularProgressDrawable drawable;
    /**
     * Reset on every start, so only a cancel during the current run blocks the next cycle.
     */
    boolean cancelled;

    ColorCycleListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            drawable.prepareNextCycle();
            // Wraps around: with 3 colors, index 2 becomes 0.
            drawable.colorIndex = (drawable.colorIndex + 1) % drawable.colors.length;
            drawable.currentColor = drawable.colors[drawable.colorIndex];
            drawable.paint.setColor(drawable.currentColor);
            drawable.sweepAnimator.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
