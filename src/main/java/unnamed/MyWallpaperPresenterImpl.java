package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorberen.wallpapersatanic.base.model.WallpaperModel;

import java.util.ArrayList;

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
        AppExecutors.getInstance().getBackgroundExecutor().execute(() -> {
            ArrayList<WallpaperModel> downloads = new FavoriteDao.Db(context).list(FavoriteDao.Db.DOWNLOADS);
            new Handler(Looper.getMainLooper()).post(() -> view.onWallpapersLoaded(downloads));
        });
    }
}
