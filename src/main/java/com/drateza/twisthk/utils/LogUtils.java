/*
 * Logs msg at debug level under tag; a null msg logs as "null".
 */
package com.drateza.twisthk.utils;

import android.util.Log;

public class LogUtils {

    public static void setTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
