package com.lorberen.wallpapersatanic.base.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lorberen.wallpapersatanic.base.model.WallpaperModel;

/**
 * In-app broadcasts that keep the Favourites and My wallpapers screens in step with the detail
 * screen. The wallpaper travels as the "deviation" extra.
 */
public final class BroadcastSender {
    private static final String ACTION_DOWNLOAD_DONE = "com.app.wallpapergraffiti.NOTIFY_DOWNLOAD_DONE";
    private static final String ACTION_LIKE_CHANGED = "com.app.wallpapergraffiti.NOTIFY_CHANGE_LIKE";

    private BroadcastSender() {
    }

    public static void sendDownloadDone(Context context, WallpaperModel wallpaper) {
        Intent intent = new Intent(ACTION_DOWNLOAD_DONE).putExtra("deviation", wallpaper);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendLikeChanged(Context context, WallpaperModel wallpaper, boolean liked) {
        Intent intent = new Intent(ACTION_LIKE_CHANGED).putExtra("deviation", wallpaper).putExtra("is_like", liked);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
