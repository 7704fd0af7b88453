/*
 * Enumerates wallpaper actions: download, share, or set on lock, home or both screens.
 */
package com.lorberen.wallpapersatanic.constant;

public interface IWallpaperConstant {
    public enum Action {
        DOWNLOAD,
        SHARE,
        SET_AS_LOCK_SCREEN,
        SET_AS_HOME_SCREEN,
        SET_AS_LOCK_AND_HOME_SCREEN
    }
}
