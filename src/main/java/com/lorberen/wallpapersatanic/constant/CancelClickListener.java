package com.lorberen.wallpapersatanic.constant;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final UpdateCheckTask task;

    CancelClickListener(UpdateCheckTask task) {
        this.task = task;
    }

    /**
     * Handles the CANCELAR button: closes the dialog, whose dismiss listener reports the dismissal.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
