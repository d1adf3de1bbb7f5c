/*
 * Creates one app-wide loader on first use, with the AppManager instance as its context.
 * enqueueAndSubmit logs the request when logging is on and hands its uri to Picasso, with the
 * ImageViewRequestAction as the target. That action fills memoryCache itself once the bitmap
 * arrives, and stats holds the hit and miss counters.
 */
package com.welritia.andarbahar;

import android.content.Context;
import android.util.LruCache;
import android.widget.ImageView;

import com.garvinia.AppManager;
import com.squareup.picasso.Picasso;

/**
 * The banner image loader: a memory cache read first, and the fetch and decode handed to Picasso.
 */
public class ImageLoader {
    private static ImageLoader instance;
    public final Context context;
    public boolean indicatorsEnabled, loggingEnabled;
    public final MemoryCache memoryCache = new MemoryCache();
    public final LoaderStats stats = new LoaderStats();
    private ImageViewRequestAction inFlight;

    private ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two threads that call it first at the same moment still get the same
     * instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader(AppManager.getInstance());
        }
        return instance;
    }

    public void cancelRequest(ImageView view) {
        Picasso.get().cancelRequest(view);
    }

    /** Loads the action's uri through Picasso; Picasso holds targets weakly, so the action is kept here. */
    public void enqueueAndSubmit(ImageViewRequestAction action) {
        // Kept in a field because Picasso holds its targets weakly. A newer call replaces it, so
        // only the latest action stays strongly held.
        inFlight = action;
        if (loggingEnabled) {
            LoaderUtils.log("Main", "enqueued", action.request.logId(), action.request.toString());
        }
        // Every request is tagged with this one loader, so Picasso groups all of them under a
        // single tag.
        Picasso.get().load(action.request.uri).tag(this).into(action);
    }

    /** Decoded bitmaps by request key, sized by their bytes up to an eighth of the heap. */
    public static class MemoryCache {
        /**
         * The maximum is counted in bytes, because sizeOf returns each bitmap's byte count. With a
         * 256 MB heap the cache holds at most 32 MB before it evicts the least recently used
         * entries.
         */
        public final LruCache<String, CachedBitmap> cache =
                new LruCache<String, CachedBitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                    @Override
                    protected int sizeOf(String key, CachedBitmap value) {
                        return value.bitmap.getByteCount();
                    }
                };
    }
}
