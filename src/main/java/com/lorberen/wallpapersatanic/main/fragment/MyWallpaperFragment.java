/*
 * Shows in a grid the list that MyWallpaperPresenter loads in one call, and keeps it current
 * through a DownloadDoneReceiver. That receiver edits this fragment's package-level list, adapter
 * and views directly. setupViews starts the load and registers the receiver; onDestroyView
 * unregisters it, so broadcasts reach the grid only while the view exists. Taps go through
 * onPositionSelected, which shares the PREF_APP click counter with the featured grid and opens the
 * detail screen with page 0.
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
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorberen.wallpapersatanic.R;
import com.lorberen.wallpapersatanic.base.fragment.BaseFragment;
import com.lorberen.wallpapersatanic.base.listener.PositionListener;
import com.lorberen.wallpapersatanic.base.model.WallpaperModel;
import com.lorberen.wallpapersatanic.main.activity.MainActivity;
import com.lorberen.wallpapersatanic.main.adapter.FeaturedDeviationAdapter;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.MyWallpaperPresenter;
import unnamed.MyWallpaperPresenterImpl;
import unnamed.MyWallpaperView;

public class MyWallpaperFragment extends BaseFragment<MyWallpaperPresenter> implements MyWallpaperView, PositionListener {

    /**
     * These views are set by MyWallpaperFragment_ViewBinding; DownloadDoneReceiver also toggles
     * mRecyclerView and mTvNoData.
     */
    RecyclerView mRecyclerView;

    TextView mTvNoData;

    ProgressBar mProgressBar;

    /**
     * Replaced wholesale by each load and appended to by the receiver; the adapter is built over
     * it.
     */
    ArrayList<WallpaperModel> wallpapers;
    FeaturedDeviationAdapter adapter;
    /**
     * Non-null only between registerDownloadReceiver and onDestroyView.
     */
    private BroadcastReceiver downloadReceiver;

    public static MyWallpaperFragment newInstance() {
        return new MyWallpaperFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_wallpaper;
    }

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent through that manager inside
     * this app's process arrive.
     */
    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.app.wallpapergraffiti.NOTIFY_DOWNLOAD_DONE");
        downloadReceiver = new DownloadDoneReceiver(this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a later onDestroyView, or one before setupViews, do nothing.
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void onWallpapersLoaded(ArrayList<WallpaperModel> wallpaperModels) {
        try {
            // A result arriving while the inherited attached flag is false is dropped.
            if (!attached) {
                return;
            }

            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            // Takes the presenter's list object itself, so later edits by the receiver change that
            // same list.
            this.wallpapers = wallpaperModels;
            if (this.wallpapers != null && this.wallpapers.size() > 0) {
                mTvNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // A fresh adapter is built on every load because the whole list is replaced,
                // unlike the featured grid, which extends its list.
                adapter = new FeaturedDeviationAdapter(getActivity(), this.wallpapers);
                mRecyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            } else {
                // A null or empty result hides the grid and shows only the no-data text.
                mRecyclerView.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public MyWallpaperPresenter createPresenter() {
        return new MyWallpaperPresenterImpl(this, getActivity());
    }

    @Override
    public void setupViews() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), AppConfig.getInstance().getColumnCount());
        mRecyclerView.setLayoutManager(layoutManager);
        // The spinner stays visible until onWallpapersLoaded hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        presenter.loadWallpapers();
        registerDownloadReceiver();
    }

    /**
     * Uses the same click counter and interstitial rule as FeaturedFragment: with an interval of
     * 4, clicks 4 and 8 take the ad path. The detail screen always receives page 0 here, since
     * this list is not paged.
     */
    @Override
    public void onPositionSelected(int position) {
        try {
            if (position >= 0 && wallpapers != null && position < wallpapers.size()) {
                SharedPreferences settings = getActivity().getSharedPreferences("PREF_APP", Context.MODE_PRIVATE);
                int numberClicked = settings.getInt("num_click_wallpaper", 0) + 1;
                settings.edit().putInt("num_click_wallpaper", numberClicked).apply();

                int numberShowInterstitialADS = AppConfig.getInstance().getInterstitialInterval();
                if (numberShowInterstitialADS > 0 && numberClicked % numberShowInterstitialADS == 0) {
                    ((MainActivity) getActivity()).showInterstitialAd(() -> {
                        ((MainActivity) getActivity()).openWallpaperDetail(wallpapers.get(position), wallpapers, 0);
                    });
                } else {
                    ((MainActivity) getActivity()).openWallpaperDetail(wallpapers.get(position), wallpapers, 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void readArguments(Bundle bundle) {
    }

}
