/*
 * Tests of features around the main screens: the update prompt and its store link, the
 * interstitial ad callback, the native ad row in the detail pager, MyJobService and the
 * loading-row spinner. The update tests point the wallpaper.update.url property at the stub
 * server; updateDialog then either launches the app, whose start shows the prompt, or calls
 * UpdateChecker with a listener. The app id in the URL chooses the server's answer, and only 15
 * leads to a dialog.
 */
package com.lorberen.wallpapersatanic;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorberen.wallpapersatanic.base.model.WallpaperModel;
import com.lorberen.wallpapersatanic.base.widget.progress.CircularProgressDrawable;
import com.lorberen.wallpapersatanic.constant.UpdateChecker;
import com.lorberen.wallpapersatanic.firebasemsg.MyJobService;
import com.lorberen.wallpapersatanic.main.fragment.FeaturedFragment;
import com.lorberen.wallpapersatanic.main.fragment.ListDetailWallpaperFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

public class ExtrasTest extends AppTestBase {
    /**
     * The store path of the app the update names; the app prefixes it with the market scheme and,
     * as a fallback, with the web store address.
     */
    private static final String STORE = "details?id=com.example.newwallpapers";

    private AlertDialog updateDialog(UpdateChecker.UpdateListener listener) {
        // Remembering the current dialog lets the wait detect a new one even when an earlier
        // dialog is still the latest.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        System.setProperty("wallpaper.update.url", server.updateUrl(15));
        if (listener == null) {
            launch();
        } else {
            UpdateChecker.checkForUpdate(activity, listener);
        }
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String answer(int button) {
        StringBuilder heard = new StringBuilder();
        AlertDialog dialog = updateDialog(new UpdateChecker.UpdateListener() {
            public void onAccepted() { heard.append('A'); }
            public void onDismissed() { heard.append('D'); }
        });
        // Button 0 stands for cancelling the dialog rather than pressing one of its buttons.
        if (button == 0) dialog.cancel(); else dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Each callback appends a letter, 'A' for accepted and 'D' for dismissed, so the string
        // shows which ran and in what order.
        return heard.toString();
    }

    @Test
    public void updateDialogForAnotherAppOpensTheMarket() {
        AlertDialog dialog = updateDialog(null);
        assertEquals("UPGRADE", shadowOf(dialog).getTitle());
        assertEquals("CANCELAR", dialog.getButton(BUTTON_NEGATIVE).getText());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("market://" + STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noUpdateDialogWhenServerNamesThisAppOrNothing() {
        // 16 makes the server name this app and 99 makes it name none; neither may show a dialog.
        for (int id : new int[]{16, 99}) {
            System.setProperty("wallpaper.update.url", server.updateUrl(id));
            launch();
            // Waiting for the request proves the check ran before the test concludes that no
            // dialog came.
            waitFor(() -> server.requests().contains("/update_package/api.php?getPackage&id_app=" + id));
            settle();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storeFallsBackToWebAndListenerHearsEachAnswer() {
        launch();
        // With activity checks on, starting an intent nothing resolves fails, so the market link
        // fails and the app must fall back to the web address registered for the browser.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + STORE));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Accepting hears onAccepted and then onDismissed; declining or cancelling hears only
        // onDismissed.
        assertEquals("AD", answer(BUTTON_POSITIVE));
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals("D", answer(BUTTON_NEGATIVE));
        assertEquals("D", answer(0));
    }

    @Test
    public void interstitialWithoutLoadedAdRunsCallbackOnceAtOnce() {
        launch();
        int[] runs = {0};
        // With no ad loaded the callback runs at once, inside the call, and settling proves it
        // does not run a second time.
        activity.showInterstitialAd(() -> runs[0]++);
        assertEquals(1, runs[0]);
        settle();
        assertEquals(1, runs[0]);
        assertTrue(ShadowLog.getLogsForTag("MainActivity").get(0).msg.startsWith("interstitial not loaded"));
    }

    @Test
    public void detailAdRowLoadsTheAdAndHidesButtonsWhenSnapped() {
        launch();
        // A list with the ad placeholder at 0 and a wallpaper at 1; the detail opens on the
        // wallpaper.
        ArrayList<WallpaperModel> list = new ArrayList<>(Arrays.asList(new WallpaperModel(true), new WallpaperModel()));
        activity.openWallpaperDetail(list.get(1), list, 1);
        waitFor(() -> fragment(ListDetailWallpaperFragment.class) != null);
        RecyclerView pager = grid(fragment(ListDetailWallpaperFragment.class));
        assertTrue(shown(activity.findViewById(R.id.btn_share_deviation)));
        pager.smoothScrollToPosition(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.id.adNative, pager.findViewHolderForAdapterPosition(0).itemView.getId());
        // Snapping to the ad row hides the share button, and the adapter logs its failed ad load.
        assertFalse(shown(activity.findViewById(R.id.btn_share_deviation)));
        assertTrue(ShadowLog.getLogsForTag("ListDetailWallpaperAdapter").get(0).msg.contains("fail to load"));
    }

    @Test
    public void myJobServiceIsDeclaredAndStopsAfterItsJob() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, MyJobService.class), 0));
        // Start id 1 with no flags; the service must stop itself once its work is done.
        MyJobService service = Robolectric.buildService(MyJobService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    // The spinner's sweeps never end, so idle() would not return while it runs: step the looper.
    private void step(BooleanSupplier done) {
        // Bounded by ten seconds of wall-clock time, so a condition that never holds ends in the
        // failing assertion below instead of hanging.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void spinnerRunsInTheLoadingRowWhileThePageLoads() {
        launch();
        RecyclerView grid = grid(fragment(FeaturedFragment.class));
        // Holding background work keeps the next page pending while the loading row is shown.
        CountDownLatch hold = holdBackground();
        grid.scrollToPosition(24);
        // 25 wallpapers plus the loading row make 26 items.
        step(() -> itemCount(grid) == 26);
        grid.scrollToPosition(25);
        step(() -> grid.findViewHolderForAdapterPosition(25) != null);
        ImageView row = grid.findViewHolderForAdapterPosition(25).itemView.findViewById(R.id.progress_loading);
        CircularProgressDrawable spinner = (CircularProgressDrawable) row.getDrawable();
        assertTrue(spinner.isRunning());
        hold.countDown();
        // After release the second page arrives (50 items) and the row is gone, so its spinner has
        // stopped.
        step(() -> itemCount(grid) == 50 && !spinner.isRunning());
    }
}
