/*
 * Robolectric tests of the wallpaper detail pager: opening it at a tapped item, following the
 * snapped item, liking, downloading, sharing, and setting a wallpaper after a crop. Each test
 * starts the app with launch() from AppTestBase, opens the detail by tapping the featured grid or
 * by calling MainActivity directly, then presses the detail's buttons. It checks the toasts,
 * dialogs, FavoriteDao tables and the stub server's request log. WallpaperManager calls go to the
 * Wallpapers shadow, whose static fields carry state between the app and the test, so open()
 * resets them before each detail is shown.
 */
package com.lorberen.wallpapersatanic;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.WallpaperManager.FLAG_LOCK;
import static android.app.WallpaperManager.FLAG_SYSTEM;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.like.LikeButton;
import com.lorberen.wallpapersatanic.base.model.WallpaperModel;
import com.lorberen.wallpapersatanic.main.fragment.FeaturedFragment;
import com.lorberen.wallpapersatanic.main.fragment.ListDetailWallpaperFragment;
import com.lorberen.wallpapersatanic.main.fragment.MyWallpaperFragment;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import unnamed.FavoriteDao;
import unnamed.WallpaperFiles;

/**
 * Registering the shadow here makes every test in this class use it instead of Robolectric's own
 * WallpaperManager shadow.
 */
@Config(shadows = DetailTest.Wallpapers.class)
public class DetailTest extends AppTestBase {

    /** Robolectric 4.18.1's own WallpaperManager shadow can't load on SDK 35 (it names an SDK 36 class). */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * The which flags of each setBitmap call, in call order; static, so open() and tests clear
         * it before a phase whose calls they count.
         */
        static final List<Integer> SET = new ArrayList<>();
        /**
         * Returned as both desired minimum width and height; zero unless a test raises it, as the
         * lock test does with 100000.
         */
        static int desired;

        @Implementation
        protected int getDesiredMinimumWidth() {
            return desired;
        }

        @Implementation
        protected int getDesiredMinimumHeight() {
            return desired;
        }

        /**
         * Records the flags and returns the running count, so the first call in a phase returns 1.
         */
        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect hint, boolean backup, int which) {
            SET.add(which);
            return SET.size();
        }
    }

    /**
     * The detail fragment that view() and click() read; it must be reassigned whenever a new
     * detail is shown, or they reach a detached fragment.
     */
    private ListDetailWallpaperFragment detail;

    /**
     * The reset comes after launch() so that shadow state left by an earlier test cannot leak into
     * this one. Without grant the app must ask for storage permission itself.
     */
    private void open(int position, boolean grant) {
        launch();
        Wallpapers.SET.clear();
        Wallpapers.desired = 0;
        if (grant) {
            grant();
        }
        openAt(position);
    }

    private void openAt(int position) {
        // Positions are adapter positions in the featured grid; the stored detail is the one the
        // wait finds, not one held from before.
        tap(grid(fragment(FeaturedFragment.class)), position);
        waitFor(() -> (detail = fragment(ListDetailWallpaperFragment.class)) != null);
    }

    private void grant() {
        // Grants both storage permissions at application level, so later permission checks by the
        // app pass.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
    }

    private View view(int id) {
        return detail.getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Runs 500 ms of the main looper's clock so delayed posts and animations started by the
        // click finish before the test asserts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private boolean liked() {
        return ((LikeButton) view(R.id.btn_add_to_favourite)).isLiked();
    }

    private void waitToast(int res, Object... args) {
        // The expected text is formatted with the same arguments as the app's, for example the
        // saved file's absolute path.
        String text = activity.getString(res, args);
        // Only the latest toast counts, so an earlier toast with different text never satisfies
        // the wait.
        waitFor(() -> ShadowToast.getLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static File file(String name) {
        // Downloads are named wall_<id> plus the image's extension, for example wall_1.jpg for the
        // first featured item.
        return new File(WallpaperFiles.getDownloadDirectory(), name);
    }

    private void put(String table, long id) {
        WallpaperModel w = new WallpaperModel();
        w.setId(id);
        // Try-with-resources closes the database after the single put, so the app sees the row
        // when it next reads.
        try (FavoriteDao.Db db = new FavoriteDao.Db(activity)) {
            db.put(table, w);
        }
    }

    private boolean has(String table, long id) {
        try (FavoriteDao.Db db = new FavoriteDao.Db(activity)) {
            // The DAO looks rows up by the id as a string, so the long is converted first.
            return db.has(table, String.valueOf(id));
        }
    }

    private int requests(String path) {
        // Counts exact matches, query string included, so "/api/wallpapers?page=1" does not count
        // a page 2 request.
        return Collections.frequency(server.requests(), path);
    }

    private void tab(int index) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(index);
        // Idling lets the pager create and load the selected tab's fragment before the test looks
        // it up.
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the crop activity the app started for a result and hands its result back to MainActivity. */
    private void crop() {
        // A one-element array lets the lambda hand the found intent back out of waitFor.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, started[0].requestCode);
        // Builds the crop screen from the very intent the app sent, so it crops the same image URI
        // the app passed.
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, started[0].intent).setup().get();
        // RESULT_OK right after setup shows that the crop finished without any input.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Hands the result to MainActivity as if the crop screen had returned; the idle then lets
        // it set the wallpaper and show its dialog.
        shadowOf(activity).receiveResult(started[0].intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    private void assertDialog(int res) {
        // The latest alert dialog is the one the last action showed, so this compares only that
        // dialog's message.
        assertEquals(activity.getString(res), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void pagerOpensAtTappedItemFollowsSnapAndCloses() {
        launch();
        // Item 4 is a favourite and item 7 a download, so opening position 3 (id 4) and later
        // snapping to position 6 (id 7) flips both buttons.
        put(FavoriteDao.Db.FAVOURITES, 4);
        put(FavoriteDao.Db.DOWNLOADS, 7);
        openAt(3);
        RecyclerView pager = (RecyclerView) view(R.id.recycler_view);
        assertEquals(25, itemCount(pager));
        // No holder at position 2 shows the pager opened directly on the tapped page rather than
        // scrolling through earlier ones.
        assertTrue(pager.findViewHolderForAdapterPosition(3) != null && pager.findViewHolderForAdapterPosition(2) == null);
        assertTrue(liked());
        assertTrue(shown(view(R.id.btn_download)));

        pager.smoothScrollToPosition(6);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, pager.getScrollState());
        // After snapping to id 7 the like button and download button follow the new item: not a
        // favourite, already downloaded.
        assertFalse(liked());
        assertFalse(shown(view(R.id.btn_download)));

        click(R.id.btn_close);
        assertNull(fragment(ListDetailWallpaperFragment.class));
        // Closing pops the detail completely, leaving no back stack entry that Back would restore.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        CountDownLatch hold = holdBackground();
        // A detail with empty arguments and no list is opened while background work is held, so
        // its page cannot have arrived yet.
        activity.showFragment(ListDetailWallpaperFragment.newInstance("", 0, null, null, 0, false), "detail");
        waitFor(() -> (detail = fragment(ListDetailWallpaperFragment.class)) != null);
        click(R.id.btn_floating_menu);
        click(R.id.btn_set_home_screen);
        // With no wallpaper loaded, set-as-home-screen starts no crop.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        hold.countDown();
        waitFor(() -> itemCount(grid(fragment(ListDetailWallpaperFragment.class))) == 25);
        // Page 1 was fetched twice: once by the featured grid at launch and once by the empty
        // detail after the latch was released.
        assertEquals(2, requests("/api/wallpapers?page=1"));
    }

    @Test
    public void unlikeAndLikeKeepTheStoreAndTheFavouritesTheDetailOpenedFrom() {
        launch();
        put(FavoriteDao.Db.FAVOURITES, 3);
        // The favourites grid is kept across the detail, so its count shows whether the detail's
        // changes reach the list it was opened from.
        RecyclerView favourites = grid(favourites());
        waitFor(() -> itemCount(favourites) == 1);
        tap(favourites, 0);
        waitFor(() -> (detail = fragment(ListDetailWallpaperFragment.class)) != null);
        assertTrue(liked());

        // performClick without idling: the like state and the store change at once, while the list
        // updates later.
        view(R.id.btn_add_to_favourite).performClick();
        assertFalse(liked());
        assertFalse(has(FavoriteDao.Db.FAVOURITES, 3));
        waitFor(() -> itemCount(favourites) == 0);

        view(R.id.btn_add_to_favourite).performClick();
        assertTrue(has(FavoriteDao.Db.FAVOURITES, 3));
        waitFor(() -> itemCount(favourites) == 1);
    }

    @Test
    public void downloadAsksStoragePermissionThenSavesRecordsAndToasts() {
        open(0, false);
        click(R.id.btn_download);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The support library packs a fragment's request code into the activity's, so only the low
        // 16 bits hold the code 2 that was asked for.
        assertEquals(2, request.requestCode & 0xffff);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(WRITE_EXTERNAL_STORAGE));
        // Settling before the grant proves that nothing is saved while the permission is still
        // pending.
        settle();
        assertFalse(file("wall_1.jpg").exists());

        grant();
        // Zero is PERMISSION_GRANTED for both permissions, which resumes the pending download.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        waitToast(R.string.download_success_format, file("wall_1.jpg").getAbsolutePath());
        assertTrue(file("wall_1.jpg").length() > 0);
        assertTrue(has(FavoriteDao.Db.DOWNLOADS, 1));
        // A successful download records id 1 in DOWNLOADS and hides the download button for that
        // item.
        assertFalse(shown(view(R.id.btn_download)));

        click(R.id.btn_close);
        tab(2);
        // The My wallpapers tab lists the recorded download.
        waitFor(() -> itemCount(grid(fragment(MyWallpaperFragment.class))) == 1);
    }

    @Test
    public void pngNameAndCachedFileReusedWithoutNetwork() {
        // Position 3 is id 4, whose image is a PNG, so the saved name keeps the .png extension.
        open(3, true);
        click(R.id.btn_download);
        File png = file("wall_4.png");
        waitToast(R.string.download_success_format, png.getAbsolutePath());
        assertTrue(png.exists());
        settle();
        // Settling first lets every fetch finish, so the count is final before the second click.
        int fetched = requests("/images/wallpapers/4.png");

        click(R.id.btn_download);
        waitToast(R.string.deviation_already_downloaded, png.getAbsolutePath());
        settle();
        // The second download finds the file on disk, shows the already-downloaded toast and
        // fetches nothing.
        assertEquals(fetched, requests("/images/wallpapers/4.png"));
    }

    @Test
    public void offlineAndFailedDownloadsSayWhy() {
        open(0, true);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the download stops before any request and says so.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.btn_download);
        waitToast(R.string.network_not_available);
        assertFalse(file("wall_1.jpg").exists());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WallpaperModel missing = new WallpaperModel();
        missing.setId(99);
        // The image URL points at a path on the stub server that this test expects to fail;
        // nothing may be saved or recorded for id 99.
        missing.setUrlImage(server.apiUrl().replace("/api/", "/images/wallpapers/99.gif"));
        activity.openWallpaperDetail(missing, new ArrayList<>(Collections.singletonList(missing)), 0);
        waitFor(() -> (detail = fragment(ListDetailWallpaperFragment.class)) != null && view(R.id.recycler_view) != null);
        click(R.id.btn_download);
        waitToast(R.string.download_fail);
        assertFalse(file("wall_99.jpg").exists());
        assertFalse(has(FavoriteDao.Db.DOWNLOADS, 99));

        WallpaperModel noUrl = new WallpaperModel();
        noUrl.setId(98);
        activity.openWallpaperDetail(noUrl, new ArrayList<>(Collections.singletonList(noUrl)), 0);
        waitFor(() -> (detail = fragment(ListDetailWallpaperFragment.class)) != null && view(R.id.recycler_view) != null);
        // The previous download_fail toast is still the latest, so it must be cleared or the wait
        // would pass without a new failure.
        ShadowToast.reset();
        click(R.id.btn_download);
        // A wallpaper with no image URL fails the same way.
        waitToast(R.string.download_fail);
    }

    @Test
    public void shareSendsTheDownloadedFileThroughAChooser() throws Exception {
        // Position 1 is id 2, so the shared file is wall_2.jpg.
        open(1, true);
        // As on a device, public pictures sit under external storage; FileProvider caches its roots across tests.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();

        // Share downloads the file first, then offers it through a chooser.
        click(R.id.btn_share_deviation);
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from FileProvider, not a file path.
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/wall_2.jpg"));
        assertTrue(file("wall_2.jpg").exists());
    }

    @Test
    public void setAsHomeScreenCropsThenSetsAndConfirms() {
        open(0, true);
        click(R.id.btn_floating_menu);
        // The floating menu reveals the set buttons and their labels.
        assertTrue(shown(view(R.id.btn_set_home_screen)) && shown(view(R.id.label_set_home_and_lock_screen)));
        click(R.id.btn_set_home_screen);
        crop();
        assertEquals(1, Wallpapers.SET.size());
        // Checked as a bit mask, so a call that sets both screens also passes.
        assertTrue((Wallpapers.SET.get(0) & FLAG_SYSTEM) != 0);
        assertDialog(R.string.msg_set_as_home_screen_success);
        // After success the floating menu is closed again.
        assertFalse(shown(view(R.id.btn_set_home_screen)));
    }

    @Test
    public void lockSetsOnlyTheLockScreenAndMenuTappedTwiceSetsBoth() {
        open(0, true);
        // A desired size far above the image's; only the lock screen must still be set, once.
        Wallpapers.desired = 100000;
        click(R.id.btn_floating_menu);
        click(R.id.btn_set_as_lock_screen);
        crop();
        assertEquals(Collections.singletonList(FLAG_LOCK), Wallpapers.SET);
        assertDialog(R.string.msg_set_as_lock_screen_success);

        Wallpapers.SET.clear();
        Wallpapers.desired = 0;
        click(R.id.btn_floating_menu);
        // A second tap on the floating menu itself sets both screens; the calls are recorded in
        // order as FLAG_SYSTEM|FLAG_LOCK, then FLAG_LOCK.
        click(R.id.btn_floating_menu);
        crop();
        assertEquals(Arrays.asList(FLAG_SYSTEM | FLAG_LOCK, FLAG_LOCK), Wallpapers.SET);
        assertDialog(R.string.msg_set_as_lock_home_screen_success);
    }
}
