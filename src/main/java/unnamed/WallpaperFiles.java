/*
 * Resolves a folder under the shared pictures directory and streams a remote image into it on the
 * background executor, reporting the saved path to the main thread. Downloads share the single
 * background thread with API requests, so a long download delays every load queued behind it.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lorberen.wallpapersatanic.base.listener.LoadCallback;
import com.lorberen.wallpapersatanic.base.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloaded wallpapers, kept in a folder of the public pictures directory.
 */
public final class WallpaperFiles {

    private WallpaperFiles() {
    }

    /**
     * Null when external storage has no pictures directory or the folder can't be made.
     */
    public static File getDownloadDirectory() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (pictures == null) {
            return null;
        }
        File dir = new File(pictures, "SatanicWallpapers");
        // An existing folder is used as is; otherwise mkdirs must succeed, or the result is null.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /**
     * Fetches url off the main thread into fileName in the download directory. On success the
     * callback's onSuccess gets the file's absolute path on the main thread; on any failure
     * onFailure is called and no file is left. The picture is saved as it comes; typeFormat names
     * its kind (".jpg" or ".png").
     */
    public static void download(Context context, String url, String fileName, String typeFormat, LoadCallback callback) {
        AppExecutors.getInstance().getBackgroundExecutor().execute(() -> {
            File file = new File(getDownloadDirectory(), fileName);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Any status other than 200 goes to the failure path before a file is opened.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                // Both streams close before the success post, so the reported path names a
                // complete file.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    // Copies in 8 KiB chunks, writing only the n bytes that each read returned.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(file.getAbsolutePath()));
            } catch (Exception e) {
                Logger.error("WallpaperFiles", "download of " + url + " (" + typeFormat + ") failed: " + e);
                // Removes whatever part of the file was written before the failure.
                file.delete();
                callback.onFailure();
            } finally {
                // Runs on success and failure alike, releasing the connection.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
