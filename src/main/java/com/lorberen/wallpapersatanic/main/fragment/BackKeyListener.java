/*
 * Dialog key listener that consumes the back key by returning true, so the dialog's default back
 * handling does not run. Every other key returns false and is handled as usual.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
  final ListDetailWallpaperFragment fragment;

  BackKeyListener(ListDetailWallpaperFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return false;
  }
}
