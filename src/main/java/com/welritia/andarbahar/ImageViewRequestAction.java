/*
 * Receives Picasso's result for one banner request. A loaded bitmap is stored in the loader's
 * memory cache under key, set on the image view and reported to the callback. A failure shows
 * Picasso's error drawable instead and passes the exception on. The loader keeps this action
 * strongly referenced while Picasso holds it only weakly.
 */
package com.welritia.andarbahar;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * A queued banner load: Picasso's target that caches the bitmap under its key, shows it and tells the callback.
 */
public class ImageViewRequestAction implements Target {
    public final ImageLoader loader;
    public final ImageView imageView;
    public final ImageRequest request;
    public final String key;
    public final ImageLoadCallback callback;

    public ImageViewRequestAction(ImageLoader loader, ImageView imageView, ImageRequest request, String key, ImageLoadCallback callback) {
        this.loader = loader;
        this.imageView = imageView;
        this.request = request;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Cached before it is displayed, so a later read of the same key finds it; a repeated key
        // replaces the older entry.
        loader.memoryCache.cache.put(key, new CachedBitmap(bitmap));
        imageView.setImageBitmap(bitmap);
        if (loader.loggingEnabled) {
            LoaderUtils.log("Main", "completed", request.logId(), "from " + from);
        }
        callback.onSuccess();
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // The error drawable may be null, which clears the view.
        imageView.setImageDrawable(errorDrawable);
        if (loader.loggingEnabled) {
            LoaderUtils.log("Main", "errored", request.logId(), String.valueOf(e));
        }
        callback.onError(e);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // A null placeholder clears the view until the result arrives.
        imageView.setImageDrawable(placeHolderDrawable);
    }
}
