/*
 * Built by the fragment's view binding with both the binding and the fragment. A click that
 * reaches doClick calls straight into the fragment's download handler, which does all the work.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes debounced clicks to the fragment's onClickDownload. DebouncingOnClickListener decides
 * when doClick runs.
 */
class MoreClickListener extends DebouncingOnClickListener {
  final ListDetailWallpaperFragment_ViewBinding binding;
  final ListDetailWallpaperFragment fragment;

  MoreClickListener(ListDetailWallpaperFragment_ViewBinding binding, ListDetailWallpaperFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * Called by the base class with the clicked view; this method does not use the view.
   */
  @Override
  public void doClick(View view) {
    fragment.onClickDownload();
  }
}
