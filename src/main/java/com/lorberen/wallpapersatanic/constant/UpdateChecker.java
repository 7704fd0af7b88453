/*
 * Checks a remote endpoint for a replacement app. checkForUpdate stores the listener statically
 * and starts an UpdateCheckTask, which calls fetchUrl in the background and may show a dialog.
 * That dialog's buttons call back into the listener and openStore.
 */
package com.lorberen.wallpapersatanic.constant;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateChecker {

	public static boolean updateAvailable;
	/**
	 * Shared by the dialog listeners; each checkForUpdate call replaces it.
	 */
	static UpdateListener listener;

	public static String fetchUrl(String url) {
		HttpURLConnection connection = null;
		try {
			URL u = new URL(url);
			connection = (HttpURLConnection) u.openConnection();
			// Any status other than 200 falls through to return null.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				int ch;
				while ((ch = in.read()) != -1)
					bout.write(ch);
				byte[] b = bout.toByteArray();
				// The body is read one byte at a time and decoded with the platform default
				// charset.
				return new String(b);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return null;
	}

	public static void checkForUpdate(Context context, UpdateListener listener) {
		UpdateChecker.listener = listener;
		startUpdateCheck(context);
	}

	private static void startUpdateCheck(Context context) {
		// The URL comes from the system property wallpaper.update.url, with a built-in default;
		// execute runs the fetch in the background.
		new UpdateCheckTask(context).execute(System.getProperty("wallpaper.update.url", "https://updates.example/update_package/api.php?getPackage&id_app=15"));
	}

	static void openStore(Context context, String storePackage) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + storePackage)));
		} catch (ActivityNotFoundException anfe) {
			// Falls back to the web store page when no app handles the store URI.
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + storePackage)));
		}
	}

	/**
	 * The dialog's buttons and dismissal report to the single listener held in the static field.
	 */
	public interface UpdateListener {
		/**
		 * called when user press "ACEPTAR" option of the dialog
		 */
		void onAccepted();

		/**
		 * called when dialog be dismissed, or "CANCELAR" button pressed
		 */
		void onDismissed();
	}
}
