/*
 * Static logging helper that passes each message to Android's error-level log.
 */
package com.garvinia;

import android.util.Log;

/**
 * The garvinia logger.
 */
public class log {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
