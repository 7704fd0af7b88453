package com.lorberen.wallpapersatanic.main.fragment;

import android.view.View;

import unnamed.DebouncingClickListener;

/**
 * Forwards clicks on the floating menu button to the fragment's onClickBtnFloatingMenu. The
 * binding passes itself and the fragment.
 */
class FloatingMenuClickListener extends DebouncingClickListener {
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
