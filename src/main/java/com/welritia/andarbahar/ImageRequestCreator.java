/*
 * Pairs a loader with fresh request data for one uri. nextId is a single atomic counter shared by
 * every creator.
 */
package com.welritia.andarbahar;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts a banner image request: the loader and the request's data.
 */
public class ImageRequestCreator {
    public static final AtomicInteger nextId = new AtomicInteger();
    public final ImageLoader loader;
    public final ImageRequestData data;

    public ImageRequestCreator(ImageLoader loader, Uri uri) {
        this.loader = loader;
        this.data = new ImageRequestData(uri);
    }
}
