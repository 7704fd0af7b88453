/*
 * Updates MyWallpaperFragment's list and grid when a local broadcast reports a finished download,
 * carrying a WallpaperModel in its "deviation" extra. On the UI thread it finds the entry with the
 * same id and marks it as downloaded. If no id matches, it appends the wallpaper instead. It then
 * creates the adapter, or tells the existing one about the single row that was inserted or
 * changed. It reads and writes the fragment's package-level fields directly.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorberen.wallpapersatanic.base.model.WallpaperModel;
import com.lorberen.wallpapersatanic.main.adapter.FeaturedDeviationAdapter;

import java.util.ArrayList;

class DownloadDoneReceiver extends BroadcastReceiver {
  final MyWallpaperFragment fragment;

  DownloadDoneReceiver(MyWallpaperFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    final WallpaperModel wallpaper = intent.getParcelableExtra("deviation");
    if (wallpaper != null) {
      fragment.mTvNoData.setVisibility(View.GONE);
      fragment.mRecyclerView.setVisibility(View.VISIBLE);
      if (fragment.wallpapers == null) {
        fragment.wallpapers = new ArrayList<>();
      }

      // The list is searched by id and changed on the UI thread, where the adapter reads it: a
      // frame between an edit off it and the adapter's notice would find the grid out of step.
      fragment.getActivity().runOnUiThread(() -> {
        // Holds the index of the matching entry, or -1 when none matches; this value chooses
        // between the insert notice and the change notice below.
        int result = -1;
        int size = fragment.wallpapers.size();
        for (int i = 0 ; i < size ; i++) {
          WallpaperModel w = fragment.wallpapers.get(i);
          if (w.getId() == wallpaper.getId()) {
            w.setDownloaded(true);
            result = i;
            break;
          }
        }

        if (result == -1) {
          fragment.wallpapers.add(wallpaper);
        }
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
          int finalResult = result;
          fragment.getActivity().runOnUiThread(() -> {
            // The views may have been unbound by the time this posted block runs.
            if (fragment.mRecyclerView == null) {
              return;
            }

            if (fragment.adapter == null) {
              fragment.adapter = new FeaturedDeviationAdapter(fragment.getActivity(), fragment.wallpapers);
              fragment.adapter.setOnItemClickListener(fragment);
              fragment.mRecyclerView.setAdapter(fragment.adapter);
            } else if (finalResult == -1) {
              // The appended item sits at the last index: a list of 4 grows to 5, so row 4 is
              // announced.
              fragment.adapter.notifyItemInserted(fragment.wallpapers.size() - 1);
            } else {
              fragment.adapter.notifyItemChanged(finalResult);
            }
          });
        }
      });
    }
  }
}
