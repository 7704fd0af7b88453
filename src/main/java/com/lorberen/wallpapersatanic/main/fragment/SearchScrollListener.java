/*
 * Requests the next page of search or category results when the grid nears its end. It does so
 * only if the device is online, an adapter exists, no load is running and the last page reported
 * more.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorberen.wallpapersatanic.base.listener.EndlessScrollListener;
import com.lorberen.wallpapersatanic.base.utils.NetworkUtils;

class SearchScrollListener extends EndlessScrollListener {

    final SearchResultFragment fragment;

    SearchScrollListener(SearchResultFragment fragment, GridLayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int current_page, int totalItemsCount, RecyclerView view) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity()) ||
                fragment.adapter == null ||
                fragment.adapter.isLoadingMore() ||
                !fragment.hasMore) {
            return;
        }
        // The footer change is posted so it runs after this scroll callback; the request uses the
        // fragment's page + 1, not the listener's own counter.
        fragment.mRecyclerView.post(() -> fragment.adapter.setLoadingMore(true));
        if (fragment.category != null) {
            fragment.presenter.loadPage(fragment.category.getId(), fragment.page+1);
        } else {
            fragment.presenter.loadPage(fragment.query, fragment.page+1);
        }
    }
}
