/*
 * Holds one bitmap, fixed when the object is constructed.
 */
package com.welritia.andarbahar;

import android.graphics.Bitmap;

/**
 * A bitmap held in the banner image memory cache.
 */
public class CachedBitmap {
    public final Bitmap bitmap;

    public CachedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
