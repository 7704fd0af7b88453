/*
 * When the featured grid nears its end, asks the presenter for the next page, unless the device is
 * offline, there is no adapter, a load is already running or no next page is left.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorberen.wallpapersatanic.base.listener.EndlessScrollListener;
import com.lorberen.wallpapersatanic.base.utils.NetworkUtils;

class FeaturedScrollListener extends EndlessScrollListener {

    final FeaturedFragment fragment;

    FeaturedScrollListener(FeaturedFragment fragment, GridLayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int current_page, int totalItemsCount, RecyclerView view) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity()) || fragment.adapter == null || fragment.adapter.isLoadingMore() || !fragment.hasNextPage) {
            return;
        }
        // Posted so the loading footer changes after this scroll callback rather than inside it.
        fragment.mRecyclerView.post(() -> fragment.adapter.setLoadingMore(true));
        fragment.presenter.loadPage(current_page + 1);
    }

}
