/*
 * Shows a paged grid of featured wallpapers fetched through FeaturedPresenter. setupViews starts
 * the first load only when the network is up; otherwise onConnectionChanged starts it once a
 * connection returns and the list is still empty. onWallpapersLoaded appends each page to one list
 * that lives across calls, decides whether another page may follow, and creates or notifies the
 * adapter. onClickRefresh empties that list in place and asks for page 1 again. Taps go through
 * onPositionSelected, which counts clicks in preferences and may show an interstitial before
 * opening the detail screen.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorberen.wallpapersatanic.R;
import com.lorberen.wallpapersatanic.base.fragment.BaseFragment;
import com.lorberen.wallpapersatanic.base.listener.PositionListener;
import com.lorberen.wallpapersatanic.base.model.WallpaperModel;
import com.lorberen.wallpapersatanic.base.utils.NetworkUtils;
import com.lorberen.wallpapersatanic.constant.IWallpaperConstant;
import com.lorberen.wallpapersatanic.main.activity.MainActivity;
import com.lorberen.wallpapersatanic.main.adapter.FeaturedDeviationAdapter;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.FeaturedPresenter;
import unnamed.FeaturedPresenterImpl;
import unnamed.FeaturedView;

public class FeaturedFragment extends BaseFragment<FeaturedPresenter> implements FeaturedView,
        PositionListener, IWallpaperConstant {

    /**
     * The four views below are set by FeaturedFragment_ViewBinding and nulled by its unbind;
     * several methods treat a null mProgressBar as the sign that the views are gone and return
     * early.
     */
    RecyclerView mRecyclerView;

    LinearLayout mLayoutNoResult;

    TextView mTvNoResult;

    ProgressBar mProgressBar;
    /**
     * Holds the page number the presenter last reported; it starts at 1, returns to 1 on refresh,
     * and is handed to the detail screen.
     */
    private int page = 1;
    /**
     * Recomputed from the size of every non-empty page; it stays false until the first page
     * arrives.
     */
    boolean hasNextPage = false;
    /**
     * Accumulates every loaded page in order; the adapter is built over this list.
     */
    private ArrayList<WallpaperModel> wallpapers;
    FeaturedDeviationAdapter adapter;

    /**
     * Bound to the refresh button. The list is cleared rather than replaced, so an existing
     * adapter shows zero rows before page 1 is requested again. Nothing happens once the views are
     * unbound.
     */
    void onClickRefresh() {
        if (mProgressBar != null) {
            page = 1;
            if (wallpapers != null) {
                wallpapers.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                wallpapers = new ArrayList<>();
            }
            mProgressBar.setVisibility(View.VISIBLE);
            mLayoutNoResult.setVisibility(View.GONE);
            presenter.loadWallpapers(page);
        }
    }

    public static FeaturedFragment newInstance(Bundle bundle) {
        FeaturedFragment f = new FeaturedFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void readArguments(Bundle bundle) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_featured;
    }

    @Override
    public void setupViews() {
        // The column count comes from AppConfig; the span lookup and the scroll listener both
        // receive this fragment, and the scroll listener also gets this same layout manager.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), AppConfig.getInstance().getColumnCount());
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new FeaturedSpanSizeLookup(this));
        mRecyclerView.addOnScrollListener(new FeaturedScrollListener(this, layoutManager));

        // With no network nothing is requested here, and the no-result layout shows the network
        // message instead of the grid.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            mLayoutNoResult.setVisibility(View.GONE);
            presenter.loadWallpapers(page);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mLayoutNoResult.setVisibility(View.VISIBLE);
            mTvNoResult.setText(R.string.network_not_available);
        }

    }

    @Override
    public FeaturedPresenter createPresenter() {
        return new FeaturedPresenterImpl(getActivity(), this);
    }

    /**
     * Hides the spinner when a load ends without new rows. With an adapter already showing rows,
     * it only clears the loading-more state; with no adapter and no data, it shows the no-data
     * text.
     */
    @Override
    public void updateEmptyState() {
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);

        if (adapter != null) {
            mLayoutNoResult.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Posted so setLoadingMore runs on a later turn of the UI message queue rather than
            // inside this call.
            mRecyclerView.post(() -> adapter.setLoadingMore(false));
        } else {
            if (wallpapers == null || wallpapers.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mLayoutNoResult.setVisibility(View.VISIBLE);
                mTvNoResult.setText(R.string.no_data);
            }
        }
    }

    /**
     * Receives one page from the presenter; currentPage replaces the page counter even when the
     * page is empty.
     */
    @Override
    public void onWallpapersLoaded(ArrayList<WallpaperModel> wallpapers, int currentPage, int mature) {
        try {
            if (mProgressBar == null) {
                return;
            }

            mProgressBar.setVisibility(View.GONE);
            if (this.wallpapers == null) {
                this.wallpapers = new ArrayList<>();
            }

            this.page = currentPage;
            if (wallpapers != null && wallpapers.size() > 0) {
                int oldSize = this.wallpapers.size();
                this.wallpapers.addAll(wallpapers);
                mLayoutNoResult.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                int newSize = this.wallpapers.size();
                // Pages hold 25 items; more remain while the page came back full and fewer than 30 pages are loaded
                if (wallpapers.size() >= (25 - mature) && newSize / 25 < 30) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }

                // The first non-empty page builds the adapter over this.wallpapers; later pages
                // pass that list back through setWallpapers before notifying.
                if (adapter == null) {
                    adapter = new FeaturedDeviationAdapter(getActivity(), this.wallpapers);
                    mRecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(this);
                } else {
                    adapter.setWallpapers(this.wallpapers);
                    // The range starts at the old size (0 after a refresh) and spans this page.
                    adapter.notifyItemRangeInserted(oldSize, wallpapers.size());
                    adapter.setLoadingMore(false);
                }
            } else if (adapter != null && this.wallpapers.size() > 0) {
                mLayoutNoResult.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.post(() -> adapter.setLoadingMore(false));
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mLayoutNoResult.setVisibility(View.VISIBLE);
                mTvNoResult.setText(R.string.no_data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ignores positions outside the list. Otherwise it raises a click counter stored in the
     * PREF_APP preferences and, every Nth click (N from AppConfig), hands the detail opening to
     * showInterstitialAd as a callback. With N = 3, clicks 3, 6 and 9 take the ad path. An N of 0
     * or less skips the ad path, which also keeps the modulo from dividing by zero. The host must
     * be a MainActivity, or the cast throws and is printed by the catch.
     */
    @Override
    public void onPositionSelected(int position) {
        try {
            if (position >= 0 && wallpapers != null && position < wallpapers.size()) {
                SharedPreferences settings = getActivity().getSharedPreferences("PREF_APP", Context.MODE_PRIVATE);
                int numberClicked = settings.getInt("num_click_wallpaper", 0) + 1;
                // apply() saves in the background; the check below uses the local value and does
                // not wait for the save.
                settings.edit().putInt("num_click_wallpaper", numberClicked).apply();

                int numberShowInterstitialADS = AppConfig.getInstance().getInterstitialInterval();
                if (numberShowInterstitialADS > 0 && numberClicked % numberShowInterstitialADS == 0) {
                    ((MainActivity) getActivity()).showInterstitialAd(() -> {
                        ((MainActivity) getActivity()).openWallpaperDetail(wallpapers.get(position), wallpapers, page);
                    });
                } else {
                    ((MainActivity) getActivity()).openWallpaperDetail(wallpapers.get(position), wallpapers, page);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On reconnect, reloads only when nothing is shown yet, retrying the current page number.
     */
    @Override
    public void onConnectionChanged(boolean connected) {
        super.onConnectionChanged(connected);
        if (connected) {
            try {
                if (wallpapers == null || wallpapers.size() == 0) {
                    mLayoutNoResult.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    presenter.loadWallpapers(page);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
