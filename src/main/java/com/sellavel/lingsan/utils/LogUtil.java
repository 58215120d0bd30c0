package com.sellavel.lingsan.utils;

import android.util.Log;

/**
 * Log lines of the app.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
