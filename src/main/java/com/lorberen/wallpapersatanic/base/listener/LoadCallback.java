package com.lorberen.wallpapersatanic.base.listener;

/**
 * Result of a download: onSuccess gets the saved file's path, onFailure is called when it failed.
 */
public interface LoadCallback {
    void onSuccess(String path);

    void onFailure();
}
