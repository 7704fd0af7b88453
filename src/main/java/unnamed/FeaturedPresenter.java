/*
 * Loading contract for the featured grid, implemented by FeaturedPresenterImpl.
 */
package unnamed;

public interface FeaturedPresenter {
    void loadWallpapers(int page);

    void loadPage(int page);
}
