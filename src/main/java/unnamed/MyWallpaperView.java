/*
 * Receives the downloaded wallpapers that MyWallpaperPresenterImpl reads from the store.
 */
package unnamed;

import com.lorberen.wallpapersatanic.base.model.WallpaperModel;

import java.util.ArrayList;

public interface MyWallpaperView {
    void onWallpapersLoaded(ArrayList<WallpaperModel> wallpapers);
}
