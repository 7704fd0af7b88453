/*
 * One Robolectric run of the real start against the stub server, used to look at the first screen
 * rather than to assert. It polls the main looper on the wall clock until the featured grid has
 * laid-out rows, gives image loads more looper time, then prints the title, tabs, any dialog and
 * every grid item's name. The screen is then drawn into a bitmap twice and written as a PNG.
 */
package com.lorberen.wallpapersatanic;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorberen.wallpapersatanic.main.activity.MainActivity;
import com.lorberen.wallpapersatanic.main.fragment.FeaturedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The app's start under Robolectric, its host here: serves the API from the stub server on
 * loopback, points the app's settings at it, starts MainActivity as the launcher does, waits for
 * the first screen's data, prints what the screen shows and saves it to target/start-screen.png.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        // The properties must be set before the activity is built, because the app reads them
        // while it starts.
        System.setProperty("wallpaper.api.url", server.apiUrl());
        System.setProperty("wallpaper.update.url", server.updateUrl(15));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView grid = null;
        // Up to 30 seconds with real sleeps, since the network calls run on background threads and
        // only post their results to the looper.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(getMainLooper()).idle();
            // The fragments are scanned again on each pass, since the featured fragment's view may
            // exist only after later passes.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FeaturedFragment && fragment.getView() != null) {
                    grid = fragment.getView().findViewById(R.id.recycler_view);
                }
            }
            // Stops once the adapter has rows on screen; if it never does, grid may stay null and
            // the report below shows zero items.
            if (grid != null && grid.getAdapter() != null && grid.getChildCount() > 0) {
                break;
            }
        }
        // Lets Glide put the pictures in and fade them in on the looper's clock.
        for (int i = 0; i < 20; i++, Thread.sleep(50)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
        }
        // At start this may be the update prompt, which the 15 in the update URL leads to.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        }
        RecyclerView.Adapter adapter = grid != null ? grid.getAdapter() : null;
        System.out.println("Featured grid: " + (adapter != null ? adapter.getItemCount() : 0) + " items");
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each position gets a freshly bound holder, so items never laid out on screen are
            // printed too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            System.out.println("  " + ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText());
        }

        View window = activity.getWindow().getDecorView();
        // Sized to the decor view as laid out under the screen qualifiers configured on the class.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // The first frame starts Glide's cross-fades; the second, later on the looper's clock,
        // shows the pictures.
        window.draw(new Canvas(bitmap));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality of 100 changes nothing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start-screen.png");
        server.stop();
    }
}
