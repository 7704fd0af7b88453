/*
 * Both page loads build a query path and share one ApiClient request; success appends a page to
 * the view, and failure only ends the loading. Favourites bypass the API and replace the view's
 * list with rows from the store.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.lorberen.wallpapersatanic.base.model.GetWallpaperModel;

/**
 * Loads a category's wallpapers or a search's matches page by page from the API, and the
 * favourites from the device.
 */
public class SearchResultPresenterImpl implements SearchResultPresenter {
    private final Context context;
    private final SearchResultView view;

    public SearchResultPresenterImpl(Context context, SearchResultView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadPage(int categoryId, int page) {
        load("wallpapers?page=" + page + "&category=" + categoryId, page);
    }

    @Override
    public void loadPage(String query, int page) {
        // Uri.encode escapes the query, so a search for "red car" is sent as q=red%20car.
        load("wallpapers?page=" + page + "&q=" + Uri.encode(query), page);
    }

    private void load(String path, int page) {
        ApiClient.get(path, GetWallpaperModel.class, model -> {
            if (model != null && model.isSuccess()) {
                // The third argument is always 0 from here.
                view.appendWallpapers(model.getListWallpaper(), page, 0);
            } else {
                view.onLoadFinished();
            }
        });
    }

    @Override
    public void loadFavorites() {
        FavoriteDao.Db.list(context, FavoriteDao.Db.FAVOURITES, view::setWallpapers);
    }
}
