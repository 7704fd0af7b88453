/*
 * Drives the main activity end to end against the stub server: featured loading with and without a
 * connection, category and search paging, the favourites and downloads lists fed by the device
 * store and broadcasts, and the interstitial counters kept in preferences. Several tests hold the
 * single background thread, close a screen and then release its request, checking that a late
 * result reaching a finished screen is dropped without a crash.
 */
package com.lorberen.wallpapersatanic;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.lorberen.wallpapersatanic.base.broadcast.BroadcastSender;
import com.lorberen.wallpapersatanic.base.model.WallpaperModel;
import com.lorberen.wallpapersatanic.main.fragment.CategoryFragment;
import com.lorberen.wallpapersatanic.main.fragment.FeaturedFragment;
import com.lorberen.wallpapersatanic.main.fragment.ListDetailWallpaperFragment;
import com.lorberen.wallpapersatanic.main.fragment.MyWallpaperFragment;
import com.lorberen.wallpapersatanic.main.fragment.SearchResultFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import unnamed.ListDetailPresenter;

public class BrowseTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    private void online(boolean on) {
        // A null active network makes the app see itself offline; the online case reports a
        // connected Wi-Fi network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    private FeaturedFragment launchOffline() {
        online(false);
        start();
        waitFor(() -> fragment(FeaturedFragment.class) != null);
        FeaturedFragment featured = fragment(FeaturedFragment.class);
        assertEquals(app.getString(R.string.network_not_available), text(featured, R.id.tv_no_data));
        assertTrue(shown(featured.getView().findViewById(R.id.btn_refresh)));
        // Offline at start, the Featured screen must not even request page 1.
        assertFalse(server.requests().contains("/api/wallpapers?page=1"));
        return featured;
    }

    private <T extends Fragment> T tab(int index, Class<T> type) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(index);
        waitFor(() -> fragment(type) != null);
        return fragment(type);
    }

    private void search(String query) {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search view exists only once its menu item is expanded; setQuery with true also
        // submits the query.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
    }

    private Fragment top() {
        // The screen pushed over the tabs, or null when only the tabs are shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static String name(RecyclerView grid, int position, int id) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private WallpaperModel wallpaper(long id) {
        WallpaperModel wallpaper = new WallpaperModel();
        wallpaper.setId(id);
        wallpaper.setName("Wallpaper " + id);
        // Swaps the "api/" tail of the server's API address for images/wallpapers/<id>.jpg, so
        // wallpaper 7 points at images/wallpapers/7.jpg on the same server.
        wallpaper.setUrlImage(server.apiUrl().replace("api/", "images/wallpapers/" + id + ".jpg"));
        return wallpaper;
    }

    /** Taps the item and checks the detail opens at it, then goes back. */
    private void opensDetail(RecyclerView grid, int position) {
        tap(grid, position);
        waitFor(() -> fragment(ListDetailWallpaperFragment.class) != null);
        // The detail receives the tapped index as its "position" argument.
        assertEquals(position, fragment(ListDetailWallpaperFragment.class).getArguments().getInt("position"));
        activity.onBackPressed();
        waitFor(() -> fragment(ListDetailWallpaperFragment.class) == null);
    }

    private void opensCategory(RecyclerView categories, int position, String title) {
        tap(categories, position);
        // The categories opened through this helper show 10 items each.
        waitFor(() -> itemCount(grid(top())) == 10);
        assertEquals(title, activity.getSupportActionBar().getTitle());
        activity.onBackPressed();
        waitFor(() -> top() == null);
    }

    @Test
    public void featuredOfflineAtStartLoadsWhenConnectionReturns() {
        FeaturedFragment featured = launchOffline();
        online(true);
        // The connectivity broadcast is what makes the screen retry; 25 items is one full page.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> itemCount(grid(featured)) == 25);
        assertTrue(shown(grid(featured)));
        assertFalse(shown(featured.getView().findViewById(R.id.layout_no_result)));
    }

    @Test
    public void featuredRefreshButtonLoadsPageOne() {
        FeaturedFragment featured = launchOffline();
        online(true);
        featured.getView().findViewById(R.id.btn_refresh).performClick();
        waitFor(() -> itemCount(grid(featured)) == 25);
        assertTrue(server.requests().contains("/api/wallpapers?page=1"));
        assertFalse(shown(featured.getView().findViewById(R.id.layout_no_result)));
    }

    @Test
    public void featuredPageThatFailsAfterTheAppClosedIsDropped() {
        FeaturedFragment featured = launchOffline();
        online(true);
        // Holding the background thread queues the refresh's request, so the activity can end
        // before the request runs.
        CountDownLatch hold = holdBackground();
        featured.getView().findViewById(R.id.btn_refresh).performClick();
        shadowOf(getMainLooper()).idle();
        finish();
        // The URL is read at request time, so the queued request goes to a path that fails.
        System.setProperty("wallpaper.api.url", server.apiUrl() + "gone/");
        hold.countDown();
        waitFor(() -> server.requests().contains("/api/gone/wallpapers?page=1"));
        // The test passes if the failure reaching the destroyed screen throws nothing.
        settle();
    }

    @Test
    public void categoryTapOpensItsWallpapersPageByPageUntilAShortOne() {
        launch();
        RecyclerView categories = grid(tab(1, CategoryFragment.class));
        assertEquals(4, itemCount(categories));
        waitFor(() -> categories.findViewHolderForAdapterPosition(3) != null);
        assertEquals("Animals", name(categories, 3, R.id.tv_category_title));
        // Category 0 is Nature with id 1, as the page-2 request below shows.
        tap(categories, 0);
        waitFor(() -> itemCount(grid(top())) == 25);
        assertEquals("Nature", activity.getSupportActionBar().getTitle());
        RecyclerView grid = grid(top());
        // Scrolling to the last item asks for page 2, which brings 5 more, 30 in all.
        grid.scrollToPosition(24);
        waitFor(() -> itemCount(grid) == 30);
        assertTrue(server.requests().contains("/api/wallpapers?page=2&category=1"));
        // Page 2 held fewer than 25 items, so reaching its end must not ask for page 3.
        grid.scrollToPosition(29);
        settle();
        assertEquals(30, itemCount(grid));
        assertFalse(server.requests().contains("/api/wallpapers?page=3&category=1"));
        // Position 27 lies in the second page, so this checks that the detail sees appended items.
        opensDetail(grid, 27);
    }

    @Test
    public void categoryClosedBeforeItsPageOrItsFailureArrivesDropsIt() {
        launch();
        RecyclerView categories = grid(tab(1, CategoryFragment.class));
        // In the first round the page arrives after the screen has closed; in the second round the
        // failure does, through the gone/ path.
        for (String api : new String[]{server.apiUrl(), server.apiUrl() + "gone/"}) {
            CountDownLatch hold = holdBackground();
            tap(categories, 0);
            waitFor(() -> top() != null);
            activity.onBackPressed();
            waitFor(() -> top() == null);
            System.setProperty("wallpaper.api.url", api);
            hold.countDown();
            // The server logs paths from /api/ on, for example
            // /api/gone/wallpapers?page=1&category=1.
            waitFor(() -> server.requests().contains(api.substring(api.indexOf("/api/")) + "wallpapers?page=1&category=1"));
            settle();
        }
    }

    @Test
    public void searchOpensTheMatchesUnderTheQueryTitle() {
        launch();
        search("sunset");
        // The stub has 5 matches for sunset, fewer than a page.
        waitFor(() -> itemCount(grid(top())) == 5);
        assertEquals("sunset", activity.getSupportActionBar().getTitle());
        assertTrue(server.requests().contains("/api/wallpapers?page=1&q=sunset"));
    }

    @Test
    public void newQueryRestartsFromPageOneInTheShownResultsAndNoMatchSaysSo() {
        launch();
        search("in");
        // "in" matches 44: a full page of 25, then 19 more after scrolling to item 24.
        waitFor(() -> itemCount(grid(top())) == 25);
        SearchResultFragment results = (SearchResultFragment) top();
        grid(results).scrollToPosition(24);
        waitFor(() -> itemCount(grid(results)) == 44);
        // A new query from the results screen reuses that screen: the list resets to the 2 galaxy
        // matches, and the back stack keeps one entry.
        search("galaxy");
        waitFor(() -> itemCount(grid(results)) == 2);
        assertTrue(server.requests().contains("/api/wallpapers?page=1&q=galaxy"));
        assertEquals("galaxy", activity.getSupportActionBar().getTitle());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // A query without matches swaps the grid for the no-result text in the same fragment.
        search("zzz");
        waitFor(() -> shown(results.getView().findViewById(R.id.tv_no_data)));
        assertEquals(app.getString(R.string.title_no_result_found), text(results, R.id.tv_no_data));
        assertSame(results, top());
    }

    @Test
    public void favouritesShowTheLikedWallpapers() {
        // The presenter writes to the store without a view, so the favourites exist before the app
        // starts.
        ListDetailPresenter store = new ListDetailPresenter(app, null);
        store.setFavourite(wallpaper(7), true);
        store.setFavourite(wallpaper(2), true);
        launch();
        SearchResultFragment favourites = favourites();
        assertEquals(app.getString(R.string.my_favourited), activity.getSupportActionBar().getTitle());
        waitFor(() -> itemCount(grid(favourites)) == 2);
        waitFor(() -> grid(favourites).findViewHolderForAdapterPosition(1) != null);
        // Wallpaper 7 was liked first, so 2 comes second in the added order.
        assertEquals("Wallpaper 2", name(grid(favourites), 1, R.id.tv_name));
        opensDetail(grid(favourites), 1);
        // The first back press closed the detail inside opensDetail; this one closes the
        // favourites.
        activity.onBackPressed();
        waitFor(() -> top() == null);
        assertEquals(app.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void favouritesFollowLikesAndUnlikes() {
        launch();
        SearchResultFragment favourites = favourites();
        waitFor(() -> shown(favourites.getView().findViewById(R.id.tv_no_data)));
        // Favourites are local, so a connectivity change must not start a search request.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertFalse(server.requests().contains("/api/wallpapers?page=1&q="));
        // Like broadcasts update the open list directly: liking 3 and 5 gives two items, and
        // unliking 3 leaves only Wallpaper 5.
        BroadcastSender.sendLikeChanged(activity, wallpaper(3), true);
        waitFor(() -> itemCount(grid(favourites)) == 1);
        BroadcastSender.sendLikeChanged(activity, wallpaper(5), true);
        waitFor(() -> itemCount(grid(favourites)) == 2);
        assertTrue(shown(grid(favourites)));
        BroadcastSender.sendLikeChanged(activity, wallpaper(3), false);
        waitFor(() -> itemCount(grid(favourites)) == 1);
        waitFor(() -> grid(favourites).findViewHolderForAdapterPosition(0) != null);
        assertEquals("Wallpaper 5", name(grid(favourites), 0, R.id.tv_name));
        // Unliking the last one brings back the empty text.
        BroadcastSender.sendLikeChanged(activity, wallpaper(5), false);
        waitFor(() -> shown(favourites.getView().findViewById(R.id.tv_no_data)));
    }

    @Test
    public void myWallpapersShowTheDownloads() {
        ListDetailPresenter store = new ListDetailPresenter(app, null);
        // Saved in the order 8 then 12, so Wallpaper 8 comes first.
        store.saveDownloaded(wallpaper(8));
        store.saveDownloaded(wallpaper(12));
        launch();
        MyWallpaperFragment mine = tab(2, MyWallpaperFragment.class);
        waitFor(() -> itemCount(grid(mine)) == 2);
        waitFor(() -> grid(mine).findViewHolderForAdapterPosition(0) != null);
        assertEquals("Wallpaper 8", name(grid(mine), 0, R.id.tv_name));
        opensDetail(grid(mine), 1);
    }

    @Test
    public void myWallpapersAppendNewDownloadsAndKeepKnownOnes() {
        launch();
        MyWallpaperFragment mine = tab(2, MyWallpaperFragment.class);
        waitFor(() -> shown(mine.getView().findViewById(R.id.tv_no_data)));
        BroadcastSender.sendDownloadDone(activity, wallpaper(8));
        waitFor(() -> itemCount(grid(mine)) == 1);
        assertTrue(shown(grid(mine)));
        assertFalse(shown(mine.getView().findViewById(R.id.tv_no_data)));
        // A second download of the same wallpaper must not add a duplicate.
        BroadcastSender.sendDownloadDone(activity, wallpaper(8));
        settle();
        assertEquals(1, itemCount(grid(mine)));
        // With the background thread held, wallpaper 12 must still appear, so the list is updated
        // from the broadcast alone.
        CountDownLatch hold = holdBackground();
        BroadcastSender.sendDownloadDone(activity, wallpaper(12));
        waitFor(() -> itemCount(grid(mine)) == 2 && grid(mine).findViewHolderForAdapterPosition(1) != null);
        // Releases the hold so the blocked task ends.
        hold.countDown();
    }

    @Test
    public void interstitialCountersCountEveryTapAndTheNthStillOpens() {
        SharedPreferences prefs = app.getSharedPreferences("PREF_APP", Context.MODE_PRIVATE);
        // The counters start at 3 wallpaper taps and 1 category opening, so the coming taps reach
        // the fifth wallpaper and the third category, where AppConfig places an interstitial.
        prefs.edit().putInt("num_click_wallpaper", 3).putInt("num_open_category", 1).commit();
        launch();
        RecyclerView featured = grid(fragment(FeaturedFragment.class));
        opensDetail(featured, 1);
        opensDetail(featured, 2);
        // Taps 4 and 5 were both counted, and the fifth still opened the detail.
        assertEquals(5, prefs.getInt("num_click_wallpaper", 0));
        RecyclerView categories = grid(tab(1, CategoryFragment.class));
        opensCategory(categories, 1, "Space");
        assertEquals(2, prefs.getInt("num_open_category", 0));
        // The third opening, an interstitial one, still shows Abstract.
        opensCategory(categories, 2, "Abstract");
        online(false);
        // Offline, tapping Animals shows a toast and opens nothing, yet the counter still goes to
        // 4.
        tap(categories, 3);
        settle();
        assertEquals(app.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(top());
        assertEquals(4, prefs.getInt("num_open_category", 0));
    }
}
