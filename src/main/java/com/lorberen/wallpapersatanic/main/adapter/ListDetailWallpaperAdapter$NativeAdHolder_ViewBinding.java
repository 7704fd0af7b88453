/*
 * Fills a NativeAdHolder's ad view fields from an inflated item layout, and clears them again on
 * unbind. The constructor looks up each view by its resource id, and every lookup is required. A
 * missing id, or a view of the wrong class in a typed lookup, makes Butter Knife throw with the
 * field name in its message. unbind drops the holder reference first and then nulls each field, so
 * a second unbind fails at once instead of silently doing nothing.
 */
package com.lorberen.wallpapersatanic.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.lorberen.wallpapersatanic.R;

public class ListDetailWallpaperAdapter$NativeAdHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private ListDetailWallpaperAdapter.NativeAdHolder target;

  @UiThread
  public ListDetailWallpaperAdapter$NativeAdHolder_ViewBinding(
      ListDetailWallpaperAdapter.NativeAdHolder target, View source) {
    this.target = target;

    // mNativeAdView and mTvAds use the untyped lookup, so the layout may give them any View class.
    target.mNativeAdView = Utils.findRequiredView(source, R.id.adNative, "field 'mNativeAdView'");
    target.mImgNativeAdIcon = Utils.findRequiredViewAsType(source, R.id.img_native_ad_icon, "field 'mImgNativeAdIcon'", ImageView.class);
    target.mTvNativeAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_title, "field 'mTvNativeAdTitle'", TextView.class);
    target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
    target.mImgNativeAdPrivacy = Utils.findRequiredViewAsType(source, R.id.img_native_ad_privacy, "field 'mImgNativeAdPrivacy'", ImageView.class);
    target.mTvNativeAdContent = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_content, "field 'mTvNativeAdContent'", TextView.class);
    // The cover is bound as the ad SDK's MediaView rather than an ImageView, so
    // img_native_ad_cover must be a MediaView in the layout or this lookup throws.
    target.mImgNativeAdCover = Utils.findRequiredViewAsType(source, R.id.img_native_ad_cover, "field 'mImgNativeAdCover'", MediaView.class);
    target.mTvNativeAdAction = Utils.findRequiredViewAsType(source, R.id.btn_native_ad_action, "field 'mTvNativeAdAction'", TextView.class);
    target.mTvAds = Utils.findRequiredView(source, R.id.tv_advertisement, "field 'mTvAds'");
    target.iconView = Utils.findRequiredViewAsType(source, R.id.img_native_ad, "field 'iconView'", AdIconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDetailWallpaperAdapter.NativeAdHolder target = this.target;
    // Unbinding twice is treated as a usage error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNativeAdView = null;
    target.mImgNativeAdIcon = null;
    target.mTvNativeAdTitle = null;
    target.mTvPrivacy = null;
    target.mImgNativeAdPrivacy = null;
    target.mTvNativeAdContent = null;
    target.mImgNativeAdCover = null;
    target.mTvNativeAdAction = null;
    target.mTvAds = null;
    target.iconView = null;
  }
}
