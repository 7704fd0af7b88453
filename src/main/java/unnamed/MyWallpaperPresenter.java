/*
 * Contract for loading the downloaded wallpapers into MyWallpaperView.
 */
package unnamed;

public interface MyWallpaperPresenter {
    void loadWallpapers();
}
