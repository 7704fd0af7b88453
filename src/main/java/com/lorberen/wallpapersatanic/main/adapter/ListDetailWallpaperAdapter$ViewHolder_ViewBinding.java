/*
 * Binds the single image view of a wallpaper row holder and releases it on unbind. The lookup
 * throws if img_deviation is missing or is not an ImageView, and a second unbind throws
 * IllegalStateException.
 */
package com.lorberen.wallpapersatanic.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberen.wallpapersatanic.R;

public class ListDetailWallpaperAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListDetailWallpaperAdapter.ViewHolder target;

  @UiThread
  public ListDetailWallpaperAdapter$ViewHolder_ViewBinding(ListDetailWallpaperAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImgDeviation = Utils.findRequiredViewAsType(source, R.id.img_deviation, "field 'mImgDeviation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDetailWallpaperAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.mImgDeviation = null;
  }
}
