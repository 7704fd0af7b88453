/*
 * Forwards a click on the set-as-home-screen label to onClickSetHomeScreen, the same fragment
 * method the matching button calls through SetHomeScreenClickListener, with rapid repeat clicks
 * debounced.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LabelSetHomeScreenClickListener extends DebouncingOnClickListener {
  final ListDetailWallpaperFragment_ViewBinding binding;

  final ListDetailWallpaperFragment fragment;

  LabelSetHomeScreenClickListener(ListDetailWallpaperFragment_ViewBinding binding,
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
