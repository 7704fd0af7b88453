/*
 * Callbacks from SearchResultPresenterImpl: appendWallpapers adds a page, setWallpapers replaces
 * the list, and onLoadFinished follows a failed page.
 */
package unnamed;

import com.lorberen.wallpapersatanic.base.model.WallpaperModel;

import java.util.ArrayList;

public interface SearchResultView {
    void appendWallpapers(ArrayList<WallpaperModel> wallpapers, int page, int limit);

    void onLoadFinished();

    void setWallpapers(ArrayList<WallpaperModel> wallpapers);

    boolean isRefreshable();
}
