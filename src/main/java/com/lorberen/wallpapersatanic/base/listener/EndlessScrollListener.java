package com.lorberen.wallpapersatanic.base.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page whenever the grid is scrolled near its end. It counts the pages itself
 * from the items shown (25 a page); the subclass decides whether a page is due.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int PAGE_SIZE = 25;
    private static final int VISIBLE_THRESHOLD = 4;

    private final GridLayoutManager layoutManager;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * @param page the number of full pages shown; the next one to load is page + 1
     */
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount > 0 && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            onLoadMore(totalItemCount / PAGE_SIZE, totalItemCount, view);
        }
    }
}
