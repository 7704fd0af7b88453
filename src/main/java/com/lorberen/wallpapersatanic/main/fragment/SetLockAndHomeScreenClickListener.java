/*
 * Routes a click on the home-and-lock label to onClickSetLockAndHomeScreen on
 * ListDetailWallpaperFragment; DebouncingOnClickListener ignores further rapid clicks.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetLockAndHomeScreenClickListener extends DebouncingOnClickListener {
  final ListDetailWallpaperFragment_ViewBinding binding;

  final ListDetailWallpaperFragment fragment;

  SetLockAndHomeScreenClickListener(ListDetailWallpaperFragment_ViewBinding binding,
      ListDetailWallpaperFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickSetLockAndHomeScreen();
  }
}
