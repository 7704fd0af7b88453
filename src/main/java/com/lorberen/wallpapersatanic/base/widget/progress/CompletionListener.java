/*
 * Finishes the drawable's progress by setting its end ratio to 1 when the animation ends, then
 * stops the drawable unless that run was cancelled.
 */
package com.lorberen.wallpapersatanic.base.widget.progress;

import android.animation.Animator;

class CompletionListener implements Animator.AnimatorListener {
    final CircularProgressDrawable drawable;
    private boolean cancelled;

    CompletionListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Cleared on each run, so a cancel only affects the run it interrupted.
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        drawable.setEndRatio(1);
        // A cancelled animation leaves the drawable running
        if (!cancelled) {
            drawable.stop();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
