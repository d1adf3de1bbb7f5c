/*
 * Mutable holder for what a request asks for. Only the uri is set by the constructor, so the
 * resource id stays 0 and the priority and config stay null until assigned.
 */
package com.welritia.andarbahar;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What a banner image request asks for: a uri or a resource, its priority and bitmap config.
 */
public class ImageRequestData {
    public Uri uri;
    public int resourceId;
    public LoadPriority priority;
    public Bitmap.Config config;

    public ImageRequestData(Uri uri) {
        this.uri = uri;
    }
}
