/*
 * Static helpers for the image loader: a debug log line in fixed-width columns, and a test of the
 * memory-policy bit.
 */
package com.welritia.andarbahar;

import android.util.Log;

/**
 * Banner image loader helpers: the shared key builder, logging and the memory-policy test.
 */
public class LoaderUtils {
    public static final StringBuilder keyBuilder = new StringBuilder();

    public static void log(String owner, String verb, String logId, String extras) {
        // Pads owner to 11 characters and verb to 12, so the columns of lines such as Main,
        // enqueued, [R3] stay aligned.
        Log.d("ImageLoader", String.format("%1$-11s %2$-12s %3$s %4$s", owner, verb, logId, extras));
    }

    /** Policy bit 1 means "skip the memory cache on read". */
    public static boolean shouldReadFromMemoryCache(int policy) {
        // Only bit 0 is tested, so a policy of 0 or 2 reads the cache and a policy of 1 or 3 skips
        // it.
        return (policy & 1) == 0;
    }
}
