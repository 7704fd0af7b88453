/*
 * Fetches the update response off the main thread, then parses it as JSON on the main thread. If
 * the response names a package other than the running app's, it shows a dialog offering to open
 * that package's store page. Button clicks and dismissal go through the listener classes back to
 * UpdateChecker.
 */
package com.lorberen.wallpapersatanic.constant;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import org.json.JSONObject;

final class UpdateCheckTask extends AsyncTask<String, Void, String> {

    /**
     * Used to build the dialog and, through StoreClickListener, to launch the store.
     */
    final Context context;

    UpdateCheckTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... sUrl) {
        // Only the first URL is used; a failed fetch yields null.
        return UpdateChecker.fetchUrl(sUrl[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // A null or non-JSON result throws here, and the catch only logs it, so no dialog
            // appears.
            JSONObject json = new JSONObject(result);
            if (!json.isNull("package_app")) {
                final String storePackage = json.getString("package_app");
                if (!storePackage.equals(context.getPackageName())) {
                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                    else
                        builder = new AlertDialog.Builder(context);
                    builder.setTitle("UPGRADE")
                            .setMessage("To continue enjoying our content, please download our new app")
                            .setPositiveButton("ACEPTAR", new StoreClickListener(this, storePackage))
                            .setNegativeButton("CANCELAR", new CancelClickListener(this))
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setOnDismissListener(new DismissListener(this)).show();
                    // Set only after the dialog has been shown.
                    UpdateChecker.updateAvailable = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
