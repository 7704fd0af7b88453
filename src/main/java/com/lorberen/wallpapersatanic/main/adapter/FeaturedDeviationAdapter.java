package com.lorberen.wallpapersatanic.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorberen.wallpapersatanic.R;
import com.lorberen.wallpapersatanic.base.listener.PositionListener;
import com.lorberen.wallpapersatanic.base.model.WallpaperModel;
import com.lorberen.wallpapersatanic.base.utils.ImageLoader;
import com.lorberen.wallpapersatanic.base.widget.progress.CircularProgressDrawable;

import java.util.ArrayList;

/**
 * Grid of wallpapers (view type 1). While loading more, a loading row (view type 2) follows the
 * last wallpaper.
 */
public class FeaturedDeviationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private ArrayList<WallpaperModel> wallpapers;
    private boolean loadingMore;
    private PositionListener listener;

    public FeaturedDeviationAdapter(Context context, ArrayList<WallpaperModel> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    public void setWallpapers(ArrayList<WallpaperModel> wallpapers) {
        this.wallpapers = wallpapers;
    }

    public void setOnItemClickListener(PositionListener listener) {
        this.listener = listener;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Adds or removes the loading row at the end.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadingMore) {
            notifyItemInserted(wallpaperCount());
        } else {
            notifyItemRemoved(wallpaperCount());
        }
    }

    private int wallpaperCount() {
        return wallpapers != null ? wallpapers.size() : 0;
    }

    @Override
    public int getItemCount() {
        return wallpaperCount() + (loadingMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < wallpaperCount() ? 1 : 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 2) {
            return new LoadingViewHolder(inflater.inflate(R.layout.item_deviation_loading, parent, false));
        }
        return new WallpaperViewHolder(inflater.inflate(R.layout.item_featured_deviation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WallpaperViewHolder) {
            WallpaperModel wallpaper = wallpapers.get(position);
            WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
            viewHolder.tvName.setText(wallpaper.getName());
            viewHolder.imgDeviation.setContentDescription(wallpaper.getName());
            ImageLoader.loadImage(context, wallpaper.getUrlImage(), viewHolder.imgDeviation, R.drawable.img_empty);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).spinner.start();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).spinner.progressiveStop();
        }
    }

    class WallpaperViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgDeviation;
        final TextView tvName;

        WallpaperViewHolder(View itemView) {
            super(itemView);
            imgDeviation = itemView.findViewById(R.id.img_deviation);
            tvName = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onPositionSelected(getAdapterPosition());
                }
            });
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        final CircularProgressDrawable spinner;

        LoadingViewHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            spinner = new CircularProgressDrawable(new int[]{
                    ContextCompat.getColor(context, R.color.colorAccent),
                    ContextCompat.getColor(context, R.color.colorPrimary),
                    Color.WHITE}, 4 * context.getResources().getDisplayMetrics().density);
            ((ImageView) itemView.findViewById(R.id.progress_loading)).setImageDrawable(spinner);
        }
    }
}
