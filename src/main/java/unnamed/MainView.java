/*
 * Callbacks that ListDetailPresenter makes on the main thread with a fetched page or a failure.
 */
package unnamed;

import com.lorberen.wallpapersatanic.base.model.WallpaperModel;

import java.util.ArrayList;

public interface MainView {
    void appendDeviations(ArrayList<WallpaperModel> deviations, int offset);

    void updateEmptyState();
}
