/*
 * Handles the end of a wallpaper download started from the detail fragment, for download, share or
 * any other action, which crops the image. On success it closes the progress dialog and, while the
 * fragment is attached, records a first download. It then uses the returned file path as the
 * action requires, and an empty path counts as failure. onFailure only closes the dialog and shows
 * a failure toast on the UI thread.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lorberen.wallpapersatanic.R;
import com.lorberen.wallpapersatanic.base.broadcast.BroadcastSender;
import com.lorberen.wallpapersatanic.base.listener.LoadCallback;
import com.lorberen.wallpapersatanic.base.model.WallpaperModel;
import com.lorberen.wallpapersatanic.constant.IWallpaperConstant;
import com.lorberen.wallpapersatanic.main.activity.MainActivity;

import java.io.File;

class DownloadCallback implements LoadCallback {
  final IWallpaperConstant.Action action;
  final WallpaperModel wallpaper;
  /**
   * True when the wallpaper was already stored as downloaded, so the record and the broadcast are
   * skipped.
   */
  final boolean alreadyDownloaded;
  final ListDetailWallpaperFragment fragment;

  DownloadCallback(ListDetailWallpaperFragment fragment, boolean alreadyDownloaded,
      WallpaperModel wallpaper, IWallpaperConstant.Action action) {
    this.fragment = fragment;
    this.alreadyDownloaded = alreadyDownloaded;
    this.wallpaper = wallpaper;
    this.action = action;
  }

  @Override
  public void onSuccess(String result) {
    try {
      if (fragment.progressDialog != null) {
        fragment.progressDialog.dismiss();
      }
      // No UI work is done once the fragment has detached; the dialog is still dismissed first.
      if (fragment.attached) {
        // A first download marks the wallpaper downloaded, keeps its liked state, stores it and
        // broadcasts it.
        if (!alreadyDownloaded) {
          wallpaper.setDownloaded(true);
          boolean isLiked = fragment.presenter.isLiked(String.valueOf(wallpaper.getId()));
          wallpaper.setLiked(isLiked);
          fragment.presenter.addDownloaded(wallpaper);
          //Save to download
          BroadcastSender.sendDownloadDone(fragment.getActivity(), wallpaper);
        }

        // The result is only acted on while mBtnSetHomeScreen is bound. When it is null, no toast,
        // share or crop happens.
        if (fragment.mBtnSetHomeScreen != null) {
          // result is the saved file path. A non-empty path means success and hides the download
          // button.
          if (!TextUtils.isEmpty(result)) {
            fragment.mBtnDownload.setVisibility(View.GONE);
            if (action == IWallpaperConstant.Action.DOWNLOAD) {
              Toast.makeText(fragment.getActivity(), fragment.getString(R.string.download_success_format, result),
                  Toast.LENGTH_LONG).show();
            } else if (action == IWallpaperConstant.Action.SHARE) {
              ((MainActivity) fragment.getActivity()).shareWallpaper(wallpaper, result);
            } else {
              // Any action other than DOWNLOAD or SHARE goes on to crop the saved file.
              fragment.cropImage(new File(result));
            }
          } else {
            fragment.mBtnDownload.setVisibility(View.VISIBLE);
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.download_fail),
                Toast.LENGTH_SHORT).show();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure() {
    try {
      // runOnUiThread posts the dialog and toast work to the main thread, whatever thread calls
      // onFailure. A null activity throws here and is caught below.
      fragment.getActivity().runOnUiThread(() -> {
        if (fragment.progressDialog != null) {
          fragment.progressDialog.dismiss();
        }
        Toast.makeText(fragment.getActivity(), R.string.download_fail, Toast.LENGTH_SHORT).show();
      });
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
