/*
 * Sets each search grid cell's width from the adapter's view type, one column for type 1 and two
 * for type 2, the same mapping as the featured grid.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.support.v7.widget.GridLayoutManager;

class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final SearchResultFragment fragment;

    SearchSpanSizeLookup(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        switch (fragment.adapter.getItemViewType(position)) {
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return -1;
    }

}
