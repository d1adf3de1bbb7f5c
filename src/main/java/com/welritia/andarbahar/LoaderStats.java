/*
 * Counts memory-cache hits and misses from messages posted to its main-looper handler. A what of 0
 * adds a hit and any other value adds a miss, so both counters change only on the main thread.
 */
package com.welritia.andarbahar;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts the banner loader's memory-cache hits (what 0) and misses (what 1) on the main looper.
 */
public class LoaderStats {
    public int cacheHits, cacheMisses;
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 0) {
            cacheHits++;
        } else {
            cacheMisses++;
        }
        return true;
    });
}
