/*
 * Passes a click on the set-lock-screen label to onClickSetLockScreen, the fragment method its
 * button also reaches through SetLockScreenClickListener; quick repeat clicks are debounced.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LabelSetLockScreenClickListener extends DebouncingOnClickListener {
  final ListDetailWallpaperFragment_ViewBinding binding;

  final ListDetailWallpaperFragment fragment;

  LabelSetLockScreenClickListener(ListDetailWallpaperFragment_ViewBinding binding,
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
