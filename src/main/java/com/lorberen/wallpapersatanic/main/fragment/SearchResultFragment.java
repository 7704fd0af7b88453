/*
 * Shows a grid of wallpapers in one of three modes: search results, one category, or favourites.
 * newInstance and readArguments pick the mode. initViews sets the title and starts the first load
 * through the presenter, which answers through setWallpapers, appendWallpapers and onLoadFinished.
 * SearchScrollListener asks for page + 1 while hasMore is set, and in favourites mode
 * LikeChangeReceiver edits the list. Those three callbacks first check a view field, which the
 * binding nulls on unbind.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorberen.wallpapersatanic.R;
import com.lorberen.wallpapersatanic.base.fragment.BaseFragment;
import com.lorberen.wallpapersatanic.base.listener.PositionListener;
import com.lorberen.wallpapersatanic.base.model.CategoryModel;
import com.lorberen.wallpapersatanic.base.model.WallpaperModel;
import com.lorberen.wallpapersatanic.base.utils.NetworkUtils;
import com.lorberen.wallpapersatanic.constant.IWallpaperConstant;
import com.lorberen.wallpapersatanic.main.activity.MainActivity;
import com.lorberen.wallpapersatanic.main.adapter.FeaturedDeviationAdapter;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.SearchResultPresenter;
import unnamed.SearchResultPresenterImpl;
import unnamed.SearchResultView;

public class SearchResultFragment extends BaseFragment<SearchResultPresenter> implements SearchResultView, PositionListener, IWallpaperConstant {

    /**
     * Package-private so the view binding can set them and the listeners and receiver can reach
     * them; they are null once the views are unbound.
     */
    RecyclerView mRecyclerView;
    TextView mTvNoData;
    ProgressBar mProgressBar;

    /**
     * Shared with the scroll listener and the like receiver; the adapter is built around this
     * list, and search() clears both.
     */
    FeaturedDeviationAdapter adapter;
    ArrayList<WallpaperModel> wallpapers;
    private GridLayoutManager layoutManager;

    CategoryModel category;

    private BroadcastReceiver likeReceiver;

    // 1 = search, 2 = category, 3 = favourites
    private int type = 3;

    /**
     * Set by appendWallpapers and read by SearchScrollListener to decide whether to ask for
     * another page.
     */
    boolean hasMore = false;

    String query = "";
    /**
     * The last page loaded; the scroll listener asks for page + 1, and a new search starts again
     * at 1.
     */
    int page = 1;

    /**
     * Built with no arguments, so the type stays 3 and the fragment shows favourites.
     */
    public static SearchResultFragment newFavoritesInstance() {
        return new SearchResultFragment();
    }

    private void registerLikeReceiver() {
        // Registered only in favourites mode, so a local broadcast with this action lets
        // LikeChangeReceiver add or remove a wallpaper while the list is shown.
        IntentFilter filter = new IntentFilter("com.app.wallpapergraffiti.NOTIFY_CHANGE_LIKE");
        likeReceiver = new LikeChangeReceiver(this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(likeReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The receiver writes to the views, so it goes with them; the null check covers search and
        // category modes, which never register it.
        if (likeReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(likeReceiver);
            likeReceiver = null;
        }
    }

    @Override
    public void onLoadFinished() {
        // A result that arrives after the views are unbound is dropped, as in appendWallpapers.
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);

        // With an adapter the grid stays and only the loading footer turns off; without one, the
        // no-result message appears only for an empty list.
        if (adapter != null) {
            mTvNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.post(() -> adapter.setLoadingMore(false));
        } else if (wallpapers == null || wallpapers.size() == 0){
            mRecyclerView.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.title_no_result_found);
        }
    }

    @Override
    public boolean isRefreshable() {
        // True only while the first-load spinner is showing.
        return mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE;
    }

    public static SearchResultFragment newInstance(String query, CategoryModel category) {
        SearchResultFragment fragment = new SearchResultFragment();

        Bundle args = new Bundle();
        // A non-empty query means search even when a category is also given, and a category alone
        // means category; with neither, no type is stored and readArguments falls back to 3.
        if (!TextUtils.isEmpty(query)) {
            args.putInt("type", 1);
        } else if (category != null){
            args.putInt("type", 2);
        }
        args.putString("query", query);
        args.putParcelable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(Bundle bundle) {
        // A null query stored by newInstance reads back as null, because the key is present; the
        // title code uses TextUtils.isEmpty, which treats null as empty.
        query = (bundle!= null && bundle.containsKey("query")) ? bundle.getString("query") : "";
        category = (bundle != null && bundle.containsKey("category")) ? bundle.getParcelable("category") : null;
        type = (bundle !=null && bundle.containsKey("type")) ? bundle.getInt("type", 3) : 3;
    }

    public String getQuery() {
        return query;
    }

    @Override
    public SearchResultPresenter createPresenter() {
        return new SearchResultPresenterImpl(getActivity(), this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initViews() {
        layoutManager = new GridLayoutManager(getActivity(), AppConfig.getInstance().getSpanCount());
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new SearchSpanSizeLookup(this));
        mRecyclerView.addOnScrollListener(new SearchScrollListener(this, layoutManager));

        switch (type) {
            case 1:
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(TextUtils.isEmpty(query) ? getString(R.string.search) : query);
                break;
            case 2:
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(category == null ? getString(R.string.app_name) : category.getTitle());
                break;
            case 3:
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.my_favourited);
                break;
            default:
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        }

        // Search and category need a connection for their first page; favourites load with no
        // network check, and only they register the like receiver.
        if (type == 1 || type == 2) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                mProgressBar.setVisibility(View.VISIBLE);
                // A category id is loaded whenever one is present, even in search mode.
                if (category != null) {
                    presenter.loadPage(category.getId(), page);
                } else {
                    presenter.loadPage(query, page);
                }
            } else {
                mTvNoData.setVisibility(View.VISIBLE);
                mTvNoData.setText(R.string.network_not_available);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            registerLikeReceiver();
            presenter.loadFavorites();
        }
    }

    @Override
    public void onConnectionChanged(boolean connectionActive) {
        super.onConnectionChanged(connectionActive);
        if (connectionActive) {
            // A search or category reloads only when nothing is shown yet, so a reconnect does not
            // reset a list already on screen. The favourites come from the device.
            if (type != 3 && (wallpapers == null || wallpapers.size() == 0)) {
                mTvNoData.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                if (category != null) {
                    presenter.loadPage(category.getId(), page);
                } else {
                    presenter.loadPage(query, page);
                }
            }
        }
    }

    public void search(String query) {
        try {
            this.query = query;
            // The query is stored before this check, so getQuery returns it even when no load
            // starts.
            if (mRecyclerView == null || !NetworkUtils.isNetworkAvailable(getActivity())) {
                return;
            }
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(query);
            // The old list, adapter and page are cleared so that appendWallpapers builds a fresh
            // adapter instead of adding to the old results.
            mRecyclerView.setAdapter(null);
            if (wallpapers!= null) {
                wallpapers.clear();
                wallpapers = null;
            }
            adapter = null;
            mProgressBar.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            page = 1;
            presenter.loadPage(this.query, page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setWallpapers(ArrayList<WallpaperModel> wallpapers) {
        // A result that arrives after unbinding is dropped.
        if (mTvNoData == null) {
            return;
        }
        this.wallpapers = wallpapers;
        // In the empty case the message text is not set, so it shows whatever the view last held.
        if (wallpapers == null || wallpapers.size() == 0) {
            mTvNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mTvNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter = new FeaturedDeviationAdapter(getActivity(), this.wallpapers);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void appendWallpapers(ArrayList<WallpaperModel> wallpapers, int page, int limit) {
        // A page that arrives after the views are unbound is dropped, as in setWallpapers.
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);

        if (this.wallpapers == null) {
            this.wallpapers = new ArrayList<>();
        }
        // The page number from the presenter is taken as given, so the next scroll asks for the
        // page after it.
        this.page = page;

        if (wallpapers != null && wallpapers.size() > 0) {
            int previousDataSize = this.wallpapers.size();
            this.wallpapers.addAll(wallpapers);

            mTvNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            int totalItems = this.wallpapers.size();
            // A page counts as full at 25 - limit items or more, and paging stops at 750 in all:
            // with limit 0, 25 new items and 100 in total, 100 / 25 = 4 < 30, so hasMore is true;
            // at 750, 30 is not below 30, so it is false.
            if (wallpapers.size() >= (25 - limit) && totalItems / 25 < 30) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            if (adapter == null) {
                adapter = new FeaturedDeviationAdapter(getActivity(), this.wallpapers);
                mRecyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            } else {
                adapter.setWallpapers(this.wallpapers);
                // When the list was empty before, no range is reported; the adapter only gets the
                // list and has its footer turned off.
                if (previousDataSize > 0) {
                    adapter.notifyItemRangeInserted(previousDataSize, wallpapers.size());
                }
                adapter.setLoadingMore(false);
            }
        } else if (this.adapter != null && this.wallpapers.size() > 0) {
            mTvNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.post(() -> adapter.setLoadingMore(false));
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.title_no_result_found);
        }
    }

    @Override
    public void onPositionSelected(int position) {
        try {
            if (position < 0 || wallpapers == null || position >= wallpapers.size()) {
                return;
            }
            SharedPreferences preferences = getActivity().getSharedPreferences("PREF_APP", Context.MODE_PRIVATE);
            int numViewImage = preferences.getInt("num_click_wallpaper", 0);
            numViewImage += 1;
            preferences.edit().putInt("num_click_wallpaper", numViewImage).apply();
            int times = AppConfig.getInstance().getClickInterval();
            // Every times-th tap shows an interstitial first and opens the detail through its
            // callback: with an interval of 3, taps 3, 6 and 9 show an ad. An interval of 0 or
            // less turns ads off and avoids a modulo by zero.
            if (times > 0 && numViewImage % times == 0) {
                ((MainActivity) getActivity()).showInterstitialAd(() -> ((MainActivity) getActivity()).openWallpaperDetail(wallpapers.get(position), wallpapers, page));
            } else {
                ((MainActivity) getActivity()).openWallpaperDetail(wallpapers.get(position), wallpapers, page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
