/*
 * Sends a click on the set-home-screen button to ListDetailWallpaperFragment.onClickSetHomeScreen;
 * DebouncingOnClickListener drops extra clicks that arrive in quick succession.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetHomeScreenClickListener extends DebouncingOnClickListener {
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
