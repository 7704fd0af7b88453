/*
 * The binding constructor has to run on an inflated layout, because each lookup throws when its id
 * is absent or the view is the wrong class. unbind may run only once: it clears target first, so a
 * second call finds it null and throws.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberen.wallpapersatanic.R;

/**
 * Injects FeaturedFragment's views and wires the refresh button to onClickRefresh.
 */
public class FeaturedFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; null marks the bindings as released.
   */
  private FeaturedFragment target;

  /**
   * Kept so unbind can detach the listener from the refresh button.
   */
  private View viewBtnRefresh;

  @UiThread
  public FeaturedFragment_ViewBinding(final FeaturedFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoResult = Utils.findRequiredViewAsType(source, R.id.layout_no_result, "field 'mLayoutNoResult'", LinearLayout.class);
    target.mTvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoResult'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // The quoted description only appears in the exception thrown when the button id is missing.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClickRefresh'");
    viewBtnRefresh = view;
    // Clicks go to FeaturedMoreClickListener, which is given both this binding and the fragment.
    view.setOnClickListener(new FeaturedMoreClickListener(
      this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment's mProgressBar null checks detect that its views are gone.
    target.mRecyclerView = null;
    target.mLayoutNoResult = null;
    target.mTvNoResult = null;
    target.mProgressBar = null;

    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
  }
}
