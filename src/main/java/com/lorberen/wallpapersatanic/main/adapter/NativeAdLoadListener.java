/*
 * Fills one native ad holder's views when the ad SDK reports a loaded ad, and logs load errors.
 * Each listener is tied to the holder that created it. onAdLoaded sets the texts, registers the
 * cover, icon and title as clickable, and wires the privacy icon to open the ad choices link. The
 * click, impression and media callbacks do nothing.
 */
package com.lorberen.wallpapersatanic.main.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.lorberen.wallpapersatanic.base.utils.Logger;

import java.util.ArrayList;
import java.util.List;

class NativeAdLoadListener implements NativeAdListener {
    final ListDetailWallpaperAdapter.NativeAdHolder holder;

    NativeAdLoadListener(ListDetailWallpaperAdapter.NativeAdHolder nativeAdHolder) {
        holder = nativeAdHolder;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            // An ad that the holder has since replaced is not shown; the newer one's load fills it.
            if (ad != holder.nativeAd) {
                return;
            }
            // Clears any view registration this ad already has before it is registered again
            // below.
            if (holder.nativeAd != null) {
                // Unregister last ad
                holder.nativeAd.unregisterView();
            }

            if (holder.mTvAds != null) {
                // mTvAds is hidden once an ad has loaded into the holder.
                holder.mTvAds.setVisibility(View.GONE);
            }

            // Setting the Text
            holder.mTvNativeAdTitle.setText(holder.nativeAd.getAdHeadline());
            holder.mTvNativeAdContent.setText(holder.nativeAd.getAdBodyText());
            holder.mTvNativeAdAction.setText(holder.nativeAd.getAdCallToAction());
            // Views are registered for clicks only when the ad has an icon. Without one, the texts
            // are still set but nothing is registered.
            if (holder.nativeAd.getAdIcon() != null) {
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(holder.mImgNativeAdCover);
                clickableViews.add(holder.iconView);
                clickableViews.add(holder.mTvNativeAdTitle);

                // clickableViews: These are the only views that will have click events.
                holder.nativeAd.registerViewForInteraction(holder.view, holder.mImgNativeAdCover, holder.iconView, clickableViews);
            }

            // The privacy text keeps its layout value unless the ad has both a cover image and
            // non-empty choices text.
            if (holder.nativeAd.getAdCoverImage() != null && !TextUtils.isEmpty(holder.nativeAd.getAdChoicesText())) {
                holder.mTvPrivacy.setText(holder.nativeAd.getAdChoicesText());
            }
            holder.mImgNativeAdIcon.setOnClickListener(view -> {
                try {
                    if (holder.nativeAd.getAdChoicesLinkUrl() != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.nativeAd.getAdChoicesLinkUrl()));
                        // NEW_TASK lets startActivity work from the adapter's context even when
                        // that context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        holder.adapter.context.startActivity(intent);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A null error is logged with an empty message.
        Logger.error(ListDetailWallpaperAdapter.TAG, "=======> fail to load: " + (adError != null ? adError.getErrorMessage() : ""));
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

}
