package com.lorberen.wallpapersatanic.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorberen.wallpapersatanic.R;
import com.lorberen.wallpapersatanic.base.listener.PositionListener;
import com.lorberen.wallpapersatanic.base.model.CategoryModel;
import com.lorberen.wallpapersatanic.base.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of categories, each with its image and title.
 */
public class ListCategoryAdapter extends RecyclerView.Adapter<ListCategoryAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<CategoryModel> categories;
    private PositionListener listener;

    public ListCategoryAdapter(Context context, ArrayList<CategoryModel> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setOnItemClickListener(PositionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoryModel category = categories.get(position);
        holder.tvTitle.setText(category.getTitle());
        ImageLoader.loadImage(context, category.getImage(), holder.imgCategory, R.drawable.img_empty);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgCategory;
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            imgCategory = itemView.findViewById(R.id.img_category);
            tvTitle = itemView.findViewById(R.id.tv_category_title);
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onPositionSelected(getAdapterPosition());
                }
            });
        }
    }
}
