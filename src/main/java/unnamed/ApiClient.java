/*
 * Fetches one API path on the shared single-thread background executor, parses the body with Gson
 * into the requested class, and posts the result to the main looper. Callers therefore only ever
 * see results on the main thread, and each request waits behind any background work queued before
 * it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lorberen.wallpapersatanic.base.utils.Logger;
import com.lorberen.wallpapersatanic.constant.UpdateChecker;

/**
 * Reads one JSON answer of the API (AppConfig.getApiUrl() + path) off the main thread and hands the
 * parsed model to the main thread: null when the request or the parsing failed.
 */
public final class ApiClient {

    /**
     * Callback that receives the parsed model on the main thread.
     */
    public interface Result<T> {
        void done(T model);
    }

    private ApiClient() {
    }

    public static <T> void get(String path, Class<T> type, Result<T> result) {
        AppExecutors.getInstance().getBackgroundExecutor().execute(() -> {
            T model = null;
            try {
                String json = UpdateChecker.fetchUrl(AppConfig.getInstance().getApiUrl() + path);
                if (json != null) {
                    model = new Gson().fromJson(json, type);
                }
            } catch (Exception e) {
                Logger.error("ApiClient", "bad answer for " + path + ": " + e);
            }
            // model is reassigned above, so it is copied into an effectively final local that the
            // posted lambda can capture.
            T answer = model;
            new Handler(Looper.getMainLooper()).post(() -> result.done(answer));
        });
    }
}
