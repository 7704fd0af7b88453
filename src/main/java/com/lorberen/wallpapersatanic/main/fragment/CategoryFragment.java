/*
 * Shows the app's categories in a two-column grid and opens a search result screen for the tapped
 * one. initViews takes the category list from AppConfig and registers the fragment as the
 * adapter's position listener. onPositionSelected counts taps in shared preferences and requires a
 * network connection. On every Nth tap, where N is the interstitial frequency, it shows an
 * interstitial before opening the category. MainActivity hosts both the ad and the new fragment.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.lorberen.wallpapersatanic.R;
import com.lorberen.wallpapersatanic.base.fragment.BaseFragment;
import com.lorberen.wallpapersatanic.base.listener.PositionListener;
import com.lorberen.wallpapersatanic.base.model.CategoryModel;
import com.lorberen.wallpapersatanic.base.utils.NetworkUtils;
import com.lorberen.wallpapersatanic.main.activity.MainActivity;
import com.lorberen.wallpapersatanic.main.adapter.ListCategoryAdapter;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.CategoryPresenter;
import unnamed.CategoryPresenterImpl;
import unnamed.CategoryView;

public class CategoryFragment extends BaseFragment<CategoryPresenter> implements CategoryView, PositionListener {
  public static CategoryFragment newInstance(Bundle bundle) {
    CategoryFragment fragment = new CategoryFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  RecyclerView mRecyclerView;

  /**
   * The same list is given to the adapter, so adapter positions index into it directly.
   */
  private ArrayList<CategoryModel> categories;
  @Override
  public void readArguments(Bundle arguments) {
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_category;
  }

  @Override
  public void initViews() {
    mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
    categories = AppConfig.getInstance().getCategories();
    ListCategoryAdapter adapter = new ListCategoryAdapter(getActivity(),categories);
    adapter.setOnItemClickListener(this);
    mRecyclerView.setAdapter(adapter);
  }

  @Override
  public CategoryPresenter createPresenter() {
    return new CategoryPresenterImpl(this);
  }

  private void openSearchResult(int position) {
    try {
      // An out-of-range position or a missing list does nothing. The search starts with an empty
      // query and the chosen category.
      if (categories != null && position>=0 && position<categories.size()) {
        SearchResultFragment searchResultFragment = SearchResultFragment.newInstance("",categories.get(position));
        if (getActivity() != null) {
          ((MainActivity) getActivity()).showFragment(searchResultFragment, "TAG_FRAGMENT_DETAIL_CAT");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPositionSelected(int position) {
    try {
      SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PREF_APP", Context.MODE_PRIVATE);
      int time = sharedPreferences.getInt("num_open_category", 0);
      // The count is saved before the network check, so taps made offline still advance it.
      time++;
      sharedPreferences.edit().putInt("num_open_category", time).apply();
      if (NetworkUtils.isNetworkAvailable(getActivity())) {
        int frequency = AppConfig.getInstance().getInterstitialFrequency();
        // Example: with frequency 3, taps 3, 6 and 9 show the interstitial and open the category
        // from its callback, while other taps open at once. A frequency of 0 or less never shows
        // the ad.
        if (frequency > 0 && time % frequency == 0) {
          ((MainActivity) getActivity()).showInterstitialAd(() -> {
            openSearchResult(position);
          });
        } else {
          openSearchResult(position);
        }
      }else{
        Toast.makeText(getActivity(),R.string.network_not_available,Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
