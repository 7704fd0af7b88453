/*
 * Forwards each dismissal of the update dialog to the listener last registered with UpdateChecker.
 */
package com.lorberen.wallpapersatanic.constant;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final UpdateCheckTask task;

    DismissListener(UpdateCheckTask task) {
        this.task = task;
    }

    public void onDismiss(DialogInterface dialog) {
        UpdateChecker.listener.onDismissed();
    }
}
