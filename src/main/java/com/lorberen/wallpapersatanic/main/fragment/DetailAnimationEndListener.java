/*
 * Once an animation ends, hides the detail fragment's set-wallpaper buttons, their labels and the
 * blur layer, and shows the share button.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.animation.Animator;
import android.view.View;

class DetailAnimationEndListener implements Animator.AnimatorListener {

    final ListDetailWallpaperFragment fragment;

    DetailAnimationEndListener(ListDetailWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only this button is checked; when it is null the views count as unbound, and the end of
        // the animation changes nothing.
        if (fragment.mBtnSetHomeScreen != null) {
            fragment.mBtnSetHomeScreen.setVisibility(View.GONE);
            fragment.mBtnSetLockScreen.setVisibility(View.GONE);
            fragment.mLabelSetHomeAndLockScreen.setVisibility(View.GONE);
            fragment.mLabelSetHomeScreen.setVisibility(View.GONE);
            fragment.mLabelSetLockScreen.setVisibility(View.GONE);
            fragment.mBtnShareDeviation.setVisibility(View.VISIBLE);
            fragment.mLayoutBlur.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
