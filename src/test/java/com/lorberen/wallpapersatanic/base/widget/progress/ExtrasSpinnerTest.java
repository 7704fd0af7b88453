/*
 * Unit test of CircularProgressDrawable through its package-visible sweepAnimator, paint and
 * colorIndex, which is why it sits in the same package. Ending the sweep animator by hand steps
 * the colour cycle; run() advances the clock so progressiveStop() can finish.
 */
package com.lorberen.wallpapersatanic.base.widget.progress;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExtrasSpinnerTest {
    // The sweeps never end, so idle() would not return: step the frames on a bounded clock.
    private static void run(long ms) {
        // The clock moves 1 ms per task, so run(ms) covers about ms of animation time however many
        // frames are queued.
        for (long end = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < end; ) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            shadowOf(getMainLooper()).runOneTask();
        }
    }

    @Test
    public void sweepsCycleColoursAndStopsEndTheAnimators() {
        CircularProgressDrawable spinner = new CircularProgressDrawable(new int[]{1, 2, 3}, 4);
        spinner.start();
        // Ending one sweep moves from the first colour to the second, so the paint colour is 2.
        spinner.sweepAnimator.end();
        assertEquals(2, spinner.paint.getColor());
        spinner.sweepAnimator.end();
        spinner.sweepAnimator.end();
        // Two more sweeps step the index 1 to 2, then wrap to 0.
        assertEquals(0, spinner.colorIndex);
        spinner.progressiveStop();
        run(100);
        // progressiveStop() lets the current sweep finish: still running after 100 ms, stopped
        // after 300 in all.
        assertTrue(spinner.isRunning());
        run(200);
        assertFalse(spinner.isRunning() || spinner.sweepAnimator.isRunning());
        spinner.start();
        spinner.progressiveStop();
        // Starting again after progressiveStop() cancels the pending stop, so it still runs 300 ms
        // later.
        spinner.start();
        run(300);
        assertTrue(spinner.isRunning());
        spinner.stop();
        // stop() ends the drawable and its animator at once.
        assertFalse(spinner.isRunning() || spinner.sweepAnimator.isRunning());
    }
}
