/*
 * Keeps the favourites list of a search-result fragment in step with like-change broadcasts. A
 * like appends the wallpaper at the end, and an unlike removes the first entry with the same id.
 * The adapter is then created for the first item or told of the change, and the empty message and
 * grid are switched to match the list.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorberen.wallpapersatanic.base.model.WallpaperModel;
import com.lorberen.wallpapersatanic.main.adapter.FeaturedDeviationAdapter;

import java.util.ArrayList;

class LikeChangeReceiver extends BroadcastReceiver {

    final SearchResultFragment fragment;

    LikeChangeReceiver(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WallpaperModel deviation = intent.getParcelableExtra("deviation");
        // A missing flag counts as an unlike, so the wallpaper is removed.
        boolean isLiked = intent.getBooleanExtra("is_like", false);
        if (deviation == null) {
            return;
        }
        // The grid is shown up front; the empty check at the end hides it again if the list ends
        // up empty.
        fragment.mTvNoData.setVisibility(View.GONE);
        fragment.mRecyclerView.setVisibility(View.VISIBLE);

        if (fragment.wallpapers == null) {
            fragment.wallpapers = new ArrayList<>();
        }

        // The list is edited on the UI thread, where the adapter reads it: a frame between an edit
        // off it and the adapter's notice would find the grid out of step and crash.
        fragment.getActivity().runOnUiThread(() -> {

            if (!isLiked) {
                // remove object from Dataset
                int size = fragment.wallpapers.size();
                // The size is read once, and the loop stops at the first match, so the shift
                // caused by remove never reaches a later index.
                for (int i = 0; i < size; i++) {
                    if (fragment.wallpapers.get(i).getId() == deviation.getId()) {
                        fragment.wallpapers.remove(i);
                        break;
                    }
                }
            } else {
                fragment.wallpapers.add(deviation);
            }

            // If the activity is gone, the list keeps the edit but the views are left alone.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }

            if (fragment.mRecyclerView == null) {
                return;
            }

            fragment.getActivity().runOnUiThread(() -> {
                if (fragment.adapter == null) {
                    fragment.adapter = new FeaturedDeviationAdapter(fragment.getActivity(), fragment.wallpapers);
                    fragment.adapter.setOnItemClickListener(fragment);
                    fragment.mRecyclerView.setAdapter(fragment.adapter);
                } else if (isLiked) {
                    // A like always lands at the end, so only that last slot is reported; a
                    // removal keeps no index, so the whole set is refreshed.
                    fragment.adapter.notifyItemInserted(fragment.wallpapers.size() - 1);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }

                if (fragment.wallpapers == null || fragment.wallpapers.size() == 0) {
                    fragment.mTvNoData.setVisibility(View.VISIBLE);
                    fragment.mRecyclerView.setVisibility(View.GONE);
                } else {
                    fragment.mTvNoData.setVisibility(View.GONE);
                    fragment.mRecyclerView.setVisibility(View.VISIBLE);
                }
            });
        });
    }
}
