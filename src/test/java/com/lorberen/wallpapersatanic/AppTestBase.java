/*
 * Base for Robolectric UI tests: each test gets a fresh stub server, system properties aimed at
 * it, and at most one MainActivity driven through an ActivityController. The app finishes work on
 * a real background thread and posts back to a paused main looper, so tests poll with waitFor,
 * which alternates idling the looper with short sleeps. holdBackground and settle let tests order
 * or drain that work.
 */
package com.lorberen.wallpapersatanic;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lorberen.wallpapersatanic.main.activity.MainActivity;
import com.lorberen.wallpapersatanic.main.fragment.SearchResultFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.AppExecutors;

/**
 * Starts the stub API server for each test, points the app's settings at it (the update check
 * asks for an app id the server doesn't know, so no dialog unless a test says otherwise) and
 * helps to wait for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void startServer() {
        server = StubServer.start();
        // AppConfig reads this property on each request, so it must be set before the activity
        // starts loading.
        System.setProperty("wallpaper.api.url", server.apiUrl());
        System.setProperty("wallpaper.update.url", server.updateUrl(99));
    }

    @After
    public void stopServer() {
        // Ends the activity first, so no screen outlives the server it was loading from.
        finish();
        server.stop();
    }

    /** Starts MainActivity as the launcher does and waits for the Featured grid's first page. */
    protected MainActivity launch() {
        start();
        // Polls until the Featured grid has items; fragment, grid and itemCount all tolerate nulls
        // while the screen is still being built.
        waitFor(() -> itemCount(grid(fragment(com.lorberen.wallpapersatanic.main.fragment.FeaturedFragment.class))) > 0);
        return activity;
    }

    /** Ends the activity, so that its screens unregister from the app-wide broadcast manager. */
    protected void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** Starts MainActivity as the launcher does. */
    protected MainActivity start() {
        finish();
        // setup() runs create, start, postCreate, resume and visible in turn.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return activity = controller.get();
    }

    /** Runs the main looper, with short pauses for background threads, until condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds; each round idles the main looper first, so posted results
        // are delivered before the condition is checked.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Gives background threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last check after the deadline, failing with a message if the condition still does
        // not hold.
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Keeps the app's background executor (its loads and downloads) busy until the latch opens. */
    protected static CountDownLatch holdBackground() {
        CountDownLatch hold = new CountDownLatch(1);
        // The executor has one thread, so every later background task queues behind this one until
        // countDown or the 30-second timeout.
        AppExecutors.getInstance().executor().execute(() -> {
            try {
                hold.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        return hold;
    }

    /** Lets background work that should not change anything finish. */
    protected void settle() {
        // Ten rounds of looper idling and 20 ms sleeps, about 200 ms in all, give stray background
        // results time to arrive and be handled.
        for (int i = 0; i < 10; i++) {
            waitFor(() -> true);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the favourites from the toolbar's action, as a tap on it does. */
    protected SearchResultFragment favourites() {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_favourites, 0);
        waitFor(() -> fragment(SearchResultFragment.class) != null);
        return fragment(SearchResultFragment.class);
    }

    /** The shown fragment of that class, or null. */
    protected <T extends Fragment> T fragment(Class<T> type) {
        T found = null;
        // Later matches overwrite earlier ones, so the last fragment of the type in the manager's
        // list is returned; fragments without a view are skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                found = type.cast(fragment);
            }
        }
        return found;
    }

    protected static RecyclerView grid(Fragment fragment) {
        return fragment == null ? null : (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    protected static int itemCount(RecyclerView grid) {
        // Returns 0 rather than throwing while the grid or its adapter does not yet exist, so
        // waitFor conditions can poll early.
        return grid == null || grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    /** Taps the grid's item at position once it is laid out, and lets the tap be handled. */
    protected void tap(RecyclerView grid, int position) {
        // Scrolling first makes the grid bind a holder for position, which
        // findViewHolderForAdapterPosition needs.
        grid.scrollToPosition(position);
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
