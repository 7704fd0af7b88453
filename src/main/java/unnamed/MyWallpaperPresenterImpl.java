/*
 * Reads the downloads table through Db.list, which works off the main thread and delivers the
 * rows, oldest added first, to the view on the main thread.
 */
package unnamed;

import android.content.Context;

/**
 * Reads the downloaded wallpapers kept on the device.
 */
public class MyWallpaperPresenterImpl implements MyWallpaperPresenter {
    private final MyWallpaperView view;
    private final Context context;

    public MyWallpaperPresenterImpl(MyWallpaperView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadWallpapers() {
        FavoriteDao.Db.list(context, FavoriteDao.Db.DOWNLOADS, view::onWallpapersLoaded);
    }
}
