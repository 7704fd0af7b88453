/*
 * Requests one featured page through ApiClient and reports it to the view on the main thread,
 * always with 0 as the third argument.
 */
package unnamed;

import android.content.Context;

import com.lorberen.wallpapersatanic.base.model.GetWallpaperModel;

/**
 * Loads the featured wallpapers page by page (25 a page) from the API.
 */
public class FeaturedPresenterImpl implements FeaturedPresenter {
    private final FeaturedView view;

    public FeaturedPresenterImpl(Context context, FeaturedView view) {
        this.view = view;
    }

    @Override
    public void loadWallpapers(int page) {
        // Same as loadPage; page goes into the query string unchanged.
        loadPage(page);
    }

    /**
     * A failed request leaves the list as it is and only settles the empty state.
     */
    @Override
    public void loadPage(int page) {
        ApiClient.get("wallpapers?page=" + page, GetWallpaperModel.class, model -> {
            if (model != null && model.isSuccess()) {
                view.onWallpapersLoaded(model.getListWallpaper(), page, 0);
            } else {
                view.updateEmptyState();
            }
        });
    }
}
