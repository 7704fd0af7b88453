/*
 * Single-method callback that signals some operation has completed.
 */
package com.lorberen.wallpapersatanic.constant;

public interface Callback {
    void onComplete();
}
