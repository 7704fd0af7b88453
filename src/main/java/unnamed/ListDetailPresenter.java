/*
 * Serves both the detail screen's paging, through ApiClient and MainView, and synchronous reads
 * and writes of the device store through one Db helper kept for the presenter's life. The view is
 * used only by loadWallpapers, so a presenter with a null view can still manage favourites and
 * downloads.
 */
package unnamed;

import android.content.Context;

import com.lorberen.wallpapersatanic.base.model.GetWallpaperModel;
import com.lorberen.wallpapersatanic.base.model.WallpaperModel;

/**
 * The detail screen's presenter: loads featured pages from the API when the screen was opened
 * without a list, and keeps likes and downloads in the device store.
 */
public class ListDetailPresenter implements FavoriteDao {
    private final MainView view;
    private final FavoriteDao.Db db;

    public ListDetailPresenter(Context context, MainView view) {
        this.view = view;
        this.db = new FavoriteDao.Db(context);
    }

    /**
     * offset counts pages from 0, so offset 0 reads the API's page 1.
     */
    @Override
    public void loadWallpapers(int offset) {
        // For example, offset 2 requests page=3, and offset 2 is handed back to appendDeviations
        // unchanged.
        ApiClient.get("wallpapers?page=" + (offset + 1), GetWallpaperModel.class, model -> {
            if (model != null && model.isSuccess()) {
                view.appendDeviations(model.getListWallpaper(), offset);
            } else {
                view.updateEmptyState();
            }
        });
    }

    @Override
    public boolean isFavourite(String id) {
        // Queries the store on the caller's thread; nothing in these store methods moves to the
        // executor.
        return db.has(Db.FAVOURITES, id);
    }

    @Override
    public boolean isLiked(String id) {
        return isFavourite(id);
    }

    @Override
    public void setFavourite(WallpaperModel wallpaper, boolean liked) {
        if (liked) {
            db.put(Db.FAVOURITES, wallpaper);
        } else {
            // The table is keyed on the numeric id, so the wallpaper's id is turned into text for
            // the delete's argument.
            db.remove(Db.FAVOURITES, String.valueOf(wallpaper.getId()));
        }
    }

    @Override
    public boolean isDownloaded(String id) {
        return db.has(Db.DOWNLOADS, id);
    }

    @Override
    public void saveDownloaded(WallpaperModel wallpaper) {
        db.put(Db.DOWNLOADS, wallpaper);
    }

    @Override
    public void addDownloaded(WallpaperModel wallpaper) {
        saveDownloaded(wallpaper);
    }
}
