/*
 * Shows wallpaper thumbnails mixed with native ad rows, all drawn from one list of WallpaperModel.
 * getItemViewType gives entries flagged as native ads type 3 and all others type 1, and
 * onCreateViewHolder inflates the layout that matches. onBindViewHolder either loads the image or
 * tells the ad holder to load a fresh ad, then forces every item to the width configured in
 * AppConfig. An ad is destroyed when its row leaves the window and recreated on the next bind, and
 * NativeAdLoadListener fills the ad views once loading completes.
 */
package com.lorberen.wallpapersatanic.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.lorberen.wallpapersatanic.R;
import com.lorberen.wallpapersatanic.base.model.WallpaperModel;
import com.lorberen.wallpapersatanic.base.utils.ImageLoader;

import java.util.ArrayList;

import unnamed.AppConfig;

public class ListDetailWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final String TAG = "ListDetailWallpaperAdapter";

    /**
     * Used for inflation, image loading and ad creation. NativeAdLoadListener also starts the ad
     * choices link through it.
     */
    Context context;
    ArrayList<WallpaperModel> wallpapers;

    public ListDetailWallpaperAdapter(Context context, ArrayList<WallpaperModel> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. The other methods index the list directly, so they only run
        // when the count is above zero.
        return wallpapers != null ? wallpapers.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (wallpapers.get(position).isNativeAds()) {
            // native ad item
            return 3;
        } else {
            // wallpaper item
            return 1;
        }
    }

    /**
     * Swaps the list reference only; nothing here tells the RecyclerView to redraw.
     */
    public void setWallpapers(ArrayList<WallpaperModel> wallpapers) {
        this.wallpapers = wallpapers;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WallpaperModel item = wallpapers.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // A null entry leaves the recycled holder's image unchanged.
            if (item != null) {
                String url = item.getUrlImage();
                if (!TextUtils.isEmpty(url)) {
                    // img_empty is passed to the loader as its placeholder, and is set directly
                    // below when the entry has no URL.
                    ImageLoader.loadImage(context, url, viewHolder.mImgDeviation, R.drawable.img_empty);
                } else {
                    viewHolder.mImgDeviation.setImageResource(R.drawable.img_empty);
                }
            }
        } else if (holder instanceof NativeAdHolder) {
            ((NativeAdHolder) holder).loadAd();
        }

        // Applied to every holder type, so ad rows get the same column width as wallpapers. The
        // cast relies on the item view being inflated with the RecyclerView as parent, which the
        // inflate calls below do.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.width = AppConfig.getInstance().getItemWidth();
        holder.itemView.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 inflates the loading row, 3 the native ad row, and any other value the wallpaper
        // row.
        if (viewType == 2) {
            return new LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_deviation_loading, parent, false));
        } else {
            if (viewType == 3) {
                return new NativeAdHolder(LayoutInflater.from(context).inflate(R.layout.item_native_ads, parent, false));
            } else {
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_detail_deviation, parent, false));
            }
        }

    }

    /**
     * Destroying the ad here frees it when its row scrolls away. loadAd on the next bind builds a
     * new one, so a recycled ad row never keeps an old ad.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            if (holder instanceof NativeAdHolder) {
                ((NativeAdHolder) holder).destroyAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImgDeviation;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class NativeAdHolder extends RecyclerView.ViewHolder {
        View mNativeAdView;
        ImageView mImgNativeAdIcon;
        TextView mTvNativeAdTitle;
        TextView mTvPrivacy;
        ImageView mImgNativeAdPrivacy;
        TextView mTvNativeAdContent;
        MediaView mImgNativeAdCover;
        TextView mTvNativeAdAction;
        View mTvAds;

        AdIconView iconView;

        /**
         * Root item view, handed to the ad SDK as the container registered for interaction.
         */
        View view;
        /**
         * The holder's current ad. NativeAdLoadListener compares each loaded ad against it and
         * skips any ad that has since been replaced.
         */
        NativeAd nativeAd;

        /**
         * Outer adapter, kept so the load listener can reach its context.
         */
        final ListDetailWallpaperAdapter adapter = ListDetailWallpaperAdapter.this;

        public NativeAdHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void destroyAd() {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        }

        /**
         * Each bind destroys the holder's earlier ad, then creates a fresh one and starts loading
         * it. NativeAdLoadListener fills this holder's views when loading finishes, and creation
         * errors are only printed.
         */
        public void loadAd() {
            try {
                destroyAd();
                // Create the nativeAd
                nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID");
                // The listener keeps this holder rather than the ad, so on load it can check
                // whether the ad is still the current one.
                nativeAd.setAdListener(new NativeAdLoadListener(this));
                nativeAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
