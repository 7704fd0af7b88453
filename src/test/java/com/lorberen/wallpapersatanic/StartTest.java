/*
 * Tests of the app's start: MainActivity is the launcher entry, shows the app title and three
 * tabs, and the featured grid pages in 25 items at a time from the stub server until it gets a
 * short page.
 */
package com.lorberen.wallpapersatanic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.lorberen.wallpapersatanic.main.fragment.FeaturedFragment;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsTabsAndFeaturedFirstPage() {
        launch();
        // The package's launch intent must resolve to MainActivity itself.
        assertEquals(activity.getComponentName(), activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent());
        assertEquals("Satanic Wallpapers", activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Featured", tabs.getTabAt(0).getText());
        assertEquals("My wallpapers", tabs.getTabAt(2).getText());
        assertEquals(25, itemCount(grid(fragment(FeaturedFragment.class))));
    }

    @Test
    public void everyTabKeepsTheAppTitleAndFeaturedKeepsItsGrid() {
        launch();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Visits the other tabs and returns to Featured, so the grid checked below has been
        // off-screen and back.
        for (int tab : new int[]{1, 2, 0}) {
            pager.setCurrentItem(tab);
            settle();
            assertEquals("Satanic Wallpapers", activity.getSupportActionBar().getTitle());
        }
        RecyclerView grid = grid(fragment(FeaturedFragment.class));
        assertEquals(25, itemCount(grid));
        assertTrue(grid.getChildCount() > 0);
    }

    @Test
    public void scrollingToTheEndLoadsNextPagesUntilAShortOne() {
        launch();
        RecyclerView grid = grid(fragment(FeaturedFragment.class));
        grid.scrollToPosition(24);
        // Reaching the last of the first 25 items loads page 2.
        waitFor(() -> itemCount(grid) == 50);
        assertTrue(server.requests().contains("/api/wallpapers?page=2"));
        grid.scrollToPosition(49);
        // Page 3 brings only 10 items, a short page.
        waitFor(() -> itemCount(grid) == 60);
        grid.scrollToPosition(59);
        settle();
        assertEquals(60, itemCount(grid));
        // After a short page, scrolling to the end requests nothing more.
        assertFalse(server.requests().contains("/api/wallpapers?page=4"));
    }
}
