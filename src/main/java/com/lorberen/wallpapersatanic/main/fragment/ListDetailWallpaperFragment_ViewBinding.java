/*
 * Binds ListDetailWallpaperFragment to its layout. The constructor finds each required view by id,
 * stores it in a fragment field, and gives each clickable view its own debounced listener class
 * that calls one fragment method. The home-screen and lock-screen actions each have two clickable
 * views, a button and a label, that reach the same method through different listener classes.
 * unbind nulls every fragment field and detaches every listener; a second call throws.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberen.wallpapersatanic.R;
import com.like.LikeButton;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

public class ListDetailWallpaperFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which checks it to reject a second call.
   */
  private ListDetailWallpaperFragment target;

  /**
   * The ten view fields below mirror the clickable views so unbind can remove their listeners
   * after the fragment's own fields are nulled.
   */
  private View viewBtnClose;

  private View viewBtnDownload;

  private View viewBtnShareDeviation;

  private View viewBtnFloatingMenu;

  private View viewBtnSetHomeScreen;

  private View viewLabelSetHomeScreen;

  private View viewBtnSetLockScreen;

  private View viewLabelSetLockScreen;

  private View viewLabelSetHomeAndLockScreen;

  private View viewLayoutBlur;

  @UiThread
  public ListDetailWallpaperFragment_ViewBinding(final ListDetailWallpaperFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, makes findRequiredViewAsType throw with the quoted
    // description, so the layout must contain every id bound here.
    target.mTvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'mTvNoResult'", TextView.class);
    target.mTvDeviationTitle = Utils.findRequiredViewAsType(source, R.id.tv_deviation_title, "field 'mTvDeviationTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar'", ProgressBar.class);
    // The grid must be a MultiSnapRecyclerView in the layout, or the type check fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MultiSnapRecyclerView.class);
    // The close and download views are stored as plain View, so any view class works under these
    // ids.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onClickBtnClose'");
    target.mBtnClose = view;
    viewBtnClose = view;
    view.setOnClickListener(new CloseClickListener(
      this, target));
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload' and method 'onClickDownload'");
    target.mBtnDownload = view;
    viewBtnDownload = view;
    view.setOnClickListener(new MoreClickListener(
      this, target));
    view = Utils.findRequiredView(source, R.id.btn_share_deviation, "field 'mBtnShareDeviation' and method 'onClickShareDeviation'");
    // First found as a plain View so the same reference can take the listener, then cast to
    // ImageView for the fragment field; castView throws if the view is another class.
    target.mBtnShareDeviation = Utils.castView(view, R.id.btn_share_deviation, "field 'mBtnShareDeviation'", ImageView.class);
    viewBtnShareDeviation = view;
    view.setOnClickListener(new ShareClickListener(
      this, target));
    view = Utils.findRequiredView(source, R.id.btn_floating_menu, "field 'mBtnFloatingMenu' and method 'onClickBtnFloatingMenu'");
    target.mBtnFloatingMenu = view;
    viewBtnFloatingMenu = view;
    view.setOnClickListener(new FloatingMenuClickListener(
      this, target));
    view = Utils.findRequiredView(source, R.id.btn_set_home_screen, "field 'mBtnSetHomeScreen' and method 'onClickSetHomeScreen'");
    target.mBtnSetHomeScreen = view;
    viewBtnSetHomeScreen = view;
    view.setOnClickListener(new SetHomeScreenClickListener(
      this, target));
    // This label mirrors the home-screen button above: both end in onClickSetHomeScreen, this one
    // through LabelSetHomeScreenClickListener.
    view = Utils.findRequiredView(source, R.id.label_set_as_home_screen, "field 'mLabelSetHomeScreen' and method 'onClickSetHomeScreen'");
    target.mLabelSetHomeScreen = view;
    viewLabelSetHomeScreen = view;
    view.setOnClickListener(new LabelSetHomeScreenClickListener(
      this, target));
    view = Utils.findRequiredView(source, R.id.btn_set_as_lock_screen, "field 'mBtnSetLockScreen' and method 'onClickSetLockScreen'");
    target.mBtnSetLockScreen = view;
    viewBtnSetLockScreen = view;
    view.setOnClickListener(new SetLockScreenClickListener(
      this, target));
    // This label mirrors the lock-screen button above: both end in onClickSetLockScreen, this one
    // through LabelSetLockScreenClickListener.
    view = Utils.findRequiredView(source, R.id.label_set_lock_screen, "field 'mLabelSetLockScreen' and method 'onClickSetLockScreen'");
    target.mLabelSetLockScreen = view;
    viewLabelSetLockScreen = view;
    view.setOnClickListener(new LabelSetLockScreenClickListener(
      this, target));
    // The combined home-and-lock action has only this label, with no separate button.
    view = Utils.findRequiredView(source, R.id.label_set_home_and_lock_screen, "field 'mLabelSetHomeAndLockScreen' and method 'onClickSetLockAndHomeScreen'");
    target.mLabelSetHomeAndLockScreen = view;
    viewLabelSetHomeAndLockScreen = view;
    view.setOnClickListener(new SetLockAndHomeScreenClickListener(
      this, target));
    view = Utils.findRequiredView(source, R.id.layout_blur, "field 'mLayoutBlur' and method 'onClickBlur'");
    target.mLayoutBlur = view;
    viewLayoutBlur = view;
    view.setOnClickListener(new BlurClickListener(
      this, target));
    // These two views get no listener, so unbind only nulls their fields.
    target.mImgFloatingMenu = Utils.findRequiredViewAsType(source, R.id.img_floating_menu, "field 'mImgFloatingMenu'", ImageView.class);
    target.mBtnAddToFavourite = Utils.findRequiredViewAsType(source, R.id.btn_add_to_favourite, "field 'mBtnAddToFavourite'", LikeButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDetailWallpaperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are nulled first; the listeners are then removed through this binding's
    // own view fields, which still hold the views.
    target.mTvNoResult = null;
    target.mTvDeviationTitle = null;
    target.mTvAuthor = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.mBtnClose = null;
    target.mBtnDownload = null;
    target.mBtnShareDeviation = null;
    target.mBtnFloatingMenu = null;
    target.mBtnSetHomeScreen = null;
    target.mLabelSetHomeScreen = null;
    target.mBtnSetLockScreen = null;
    target.mLabelSetLockScreen = null;
    target.mLabelSetHomeAndLockScreen = null;
    target.mLayoutBlur = null;
    target.mImgFloatingMenu = null;
    target.mBtnAddToFavourite = null;

    // Clearing each listener lets the views drop the listener's references to this binding and the
    // fragment.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewBtnShareDeviation.setOnClickListener(null);
    viewBtnShareDeviation = null;
    viewBtnFloatingMenu.setOnClickListener(null);
    viewBtnFloatingMenu = null;
    viewBtnSetHomeScreen.setOnClickListener(null);
    viewBtnSetHomeScreen = null;
    viewLabelSetHomeScreen.setOnClickListener(null);
    viewLabelSetHomeScreen = null;
    viewBtnSetLockScreen.setOnClickListener(null);
    viewBtnSetLockScreen = null;
    viewLabelSetLockScreen.setOnClickListener(null);
    viewLabelSetLockScreen = null;
    viewLabelSetHomeAndLockScreen.setOnClickListener(null);
    viewLabelSetHomeAndLockScreen = null;
    viewLayoutBlur.setOnClickListener(null);
    viewLayoutBlur = null;
  }
}
