package com.lorberen.wallpapersatanic.base.utils;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
