/*
 * Hands out one single-thread executor under both getters, so all background work runs one task at
 * a time in submission order, and a task that blocks stalls everything behind it.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One background executor for work off the main thread, reachable under two names.
 */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    private final Executor background = Executors.newSingleThreadExecutor();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor getBackgroundExecutor() {
        return background;
    }

    public Executor executor() {
        return background;
    }
}
