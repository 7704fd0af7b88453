/*
 * Forwards a click on the floating-menu button to
 * ListDetailWallpaperFragment.onClickBtnFloatingMenu. ButterKnife's DebouncingOnClickListener
 * ignores extra clicks that arrive in quick succession.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FloatingMenuClickListener extends DebouncingOnClickListener {
  final ListDetailWallpaperFragment_ViewBinding binding;

  final ListDetailWallpaperFragment fragment;

  FloatingMenuClickListener(ListDetailWallpaperFragment_ViewBinding binding,
      ListDetailWallpaperFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickBtnFloatingMenu();
  }
}
