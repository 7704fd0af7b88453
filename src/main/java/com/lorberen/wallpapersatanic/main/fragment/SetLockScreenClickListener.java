/*
 * Sends a click on the set-lock-screen button to ListDetailWallpaperFragment.onClickSetLockScreen,
 * with rapid repeat clicks dropped by DebouncingOnClickListener.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetLockScreenClickListener extends DebouncingOnClickListener {
  final ListDetailWallpaperFragment_ViewBinding binding;

  final ListDetailWallpaperFragment fragment;

  SetLockScreenClickListener(ListDetailWallpaperFragment_ViewBinding binding,
      ListDetailWallpaperFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickSetLockScreen();
  }
}
