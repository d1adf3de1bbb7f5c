/*
 * Dismiss listener that cancels every Picasso request tagged with the shared ImageLoader instance,
 * so a pending banner image load is dropped once the dialog is gone.
 */
package com.welritia.andarbahar;

import android.content.DialogInterface;

import com.squareup.picasso.Picasso;

/**
 * On the banner dialog's dismissal, cancels the banner image request still in flight.
 */
public class BannerDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        Picasso.get().cancelTag(ImageLoader.getInstance());
    }
}
