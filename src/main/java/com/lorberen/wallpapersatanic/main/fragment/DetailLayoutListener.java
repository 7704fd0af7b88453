/*
 * Runs once after the first layout. It measures where the floating menu button sits, less the
 * status bar height, and stores in the detail fragment the start and bottom positions for its mini
 * sub-buttons.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.view.ViewTreeObserver;

import com.lorberen.wallpapersatanic.R;
import com.lorberen.wallpapersatanic.base.utils.ScreenUtils;

class DetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ListDetailWallpaperFragment fragment;

    DetailLayoutListener(ListDetailWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.mRecyclerView == null ||
                fragment.mRecyclerView.getViewTreeObserver() == null) {
            return;
        }
        // Removed before measuring, so later layout passes leave the stored positions alone.
        fragment.mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int offset = ScreenUtils.getStatusBarHeight(fragment.getActivity());
        int[] loc = new int[2];
        fragment.mBtnFloatingMenu.getLocationOnScreen(loc);
        // Centres a mini button on the menu button: with the top at 1500, a 168 px menu, a 120 px
        // mini button and a 72 px status bar, 1500 + 24 - 72 = 1452.
        fragment.startY = loc[1] + ((fragment.getResources().getDimensionPixelOffset(R.dimen.btn_floating_menu) - fragment.getResources().getDimensionPixelOffset(R.dimen.btn_floating_button_mini)) / 2) - offset;
        fragment.subMenuBottomY = loc[1] - fragment.getResources().getDimensionPixelOffset(R.dimen.btn_floating_button_mini_margin) - fragment.getResources().getDimensionPixelOffset(R.dimen.btn_floating_button_mini) - offset;
    }

}
