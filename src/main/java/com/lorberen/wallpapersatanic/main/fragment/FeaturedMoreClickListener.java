package com.lorberen.wallpapersatanic.main.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes a click on the refresh button to the fragment's onClickRefresh through the debouncing
 * base class.
 */
class FeaturedMoreClickListener extends DebouncingOnClickListener {

    final FeaturedFragment_ViewBinding binding;
    final FeaturedFragment fragment;

    FeaturedMoreClickListener(FeaturedFragment_ViewBinding binding, FeaturedFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickRefresh();
    }
}
