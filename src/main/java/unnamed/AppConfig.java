/*
 * Holds process-wide settings in one eager singleton: the screen size and category list, written
 * at start and read by the screens, plus fixed grid and ad-pacing numbers. Nothing here is
 * synchronized.
 */
package unnamed;

import com.lorberen.wallpapersatanic.base.model.CategoryModel;

import java.util.ArrayList;

/**
 * App-wide settings, filled at start by MainActivity: the screen size and the categories from the
 * API. The API base URL is read from the "wallpaper.api.url" system property.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private int screenWidth;
    private int screenHeight;
    /**
     * This is the same list object for the app's lifetime; setCategories refills it in place, so a
     * reference obtained from getCategories sees later updates.
     */
    private final ArrayList<CategoryModel> categories = new ArrayList<>();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The property is read on every call rather than cached, so changing it redirects the next
     * request; the tests switch APIs mid-run this way.
     */
    public String getApiUrl() {
        return System.getProperty("wallpaper.api.url", "https://media.example/wallpaper/api/");
    }

    /**
     * Until this is called, both sizes are 0, and so is getItemWidth.
     */
    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * A wallpaper in the detail pager takes the whole screen width.
     */
    public int getItemWidth() {
        return screenWidth;
    }

    /**
     * A null list just empties the categories; the caller's list is copied, so later changes to it
     * are not seen here.
     */
    public void setCategories(ArrayList<CategoryModel> list) {
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
    }

    public ArrayList<CategoryModel> getCategories() {
        return categories;
    }

    public int getColumnCount() {
        return 2;
    }

    public int getSpanCount() {
        return 2;
    }

    /**
     * Every third category opened shows an interstitial first.
     */
    public int getInterstitialFrequency() {
        return 3;
    }

    /**
     * Every fifth wallpaper opened from the featured or downloaded grids shows an interstitial.
     */
    public int getInterstitialInterval() {
        return 5;
    }

    /**
     * Every fifth wallpaper opened from a search, category or favourites grid shows an
     * interstitial.
     */
    public int getClickInterval() {
        return 5;
    }

    public String getDefaultQuery() {
        return "";
    }
}
