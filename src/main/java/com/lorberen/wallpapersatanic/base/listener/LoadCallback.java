package com.lorberen.wallpapersatanic.base.listener;

/**
 * Result of a download: onError gets the saved file's path when it worked, onComplete is called
 * when it failed (see DownloadCallback, which reads them that way).
 */
public interface LoadCallback {
    void onError(String result);

    void onComplete();
}
