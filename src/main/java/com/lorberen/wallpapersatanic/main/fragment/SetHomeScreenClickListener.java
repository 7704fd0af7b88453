package com.lorberen.wallpapersatanic.main.fragment;

import android.view.View;

import unnamed.DebouncingClickListener;

/**
 * Forwards clicks on the set-home-screen button to the fragment's onClickSetHomeScreen. The
 * binding is kept alongside the fragment.
 */
class SetHomeScreenClickListener extends DebouncingClickListener {
  final ListDetailWallpaperFragment_ViewBinding binding;

  final ListDetailWallpaperFragment fragment;

  SetHomeScreenClickListener(ListDetailWallpaperFragment_ViewBinding binding,
      ListDetailWallpaperFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickSetHomeScreen();
  }
}
