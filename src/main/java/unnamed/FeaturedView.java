/*
 * Callbacks that FeaturedPresenterImpl makes on the main thread with a page or a failure.
 */
package unnamed;

import com.lorberen.wallpapersatanic.base.model.WallpaperModel;

import java.util.ArrayList;

public interface FeaturedView {
    void onWallpapersLoaded(ArrayList<WallpaperModel> wallpapers, int currentPage, int mature);

    void updateEmptyState();
}
