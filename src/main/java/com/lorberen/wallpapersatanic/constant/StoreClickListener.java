/*
 * Handles the dialog's accept button: notifies the registered update listener, then opens the
 * store page for the package read from the server.
 */
package com.lorberen.wallpapersatanic.constant;

import android.content.DialogInterface;

class StoreClickListener implements DialogInterface.OnClickListener {
    final UpdateCheckTask task;
    final String storePackage;

    StoreClickListener(UpdateCheckTask task, String storePackage) {
        this.task = task;
        this.storePackage = storePackage;
    }

    public void onClick(DialogInterface dialog, int which) {
        UpdateChecker.listener.onAccepted();
        UpdateChecker.openStore(task.context, storePackage);
    }
}
