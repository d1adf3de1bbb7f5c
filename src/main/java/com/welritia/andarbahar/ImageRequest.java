/*
 * Describes one image load: the source, target size, config and priority are fixed at
 * construction, while the id and start time are set later. logId and toString format the request
 * for the loader's log lines.
 */
package com.welritia.andarbahar;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One banner image request, with its id and start time.
 */
public class ImageRequest {
    public final Uri uri;
    public final int resourceId, targetWidth, targetHeight;
    public final Bitmap.Config config;
    public final LoadPriority priority;
    public int id;
    public long started;

    public ImageRequest(Uri uri, int resourceId, int targetWidth, int targetHeight, Bitmap.Config config, LoadPriority priority) {
        this.uri = uri;
        this.resourceId = resourceId;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.config = config;
        this.priority = priority;
    }

    public boolean hasSize() {
        // A request counts as sized when either dimension is nonzero; 0 by 0 means no resize.
        return targetWidth != 0 || targetHeight != 0;
    }

    public String logId() {
        return "[R" + id + "]";
    }

    @Override
    public String toString() {
        // Falls back to the resource id when uri is null, e.g. a null uri, resource 5 and size 100
        // by 0 give Request{5 resize(100,0)}.
        return "Request{" + (uri != null ? uri : resourceId) + (hasSize() ? " resize(" + targetWidth + "," + targetHeight + ")" : "") + "}";
    }
}
