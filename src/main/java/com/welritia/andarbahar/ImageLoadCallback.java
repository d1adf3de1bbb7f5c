/*
 * Ends a banner load for DashboardActivity: Picasso's target calls onSuccess or onError, and in
 * mode 16 a success sets the host's bannerLoaded flag, while either outcome hides the progress
 * bar.
 */
package com.welritia.andarbahar;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;

/**
 * End of the banner image load (case 16): success marks the banner loaded; either way the progress bar hides.
 */
public class ImageLoadCallback implements Callback {
    public final DashboardActivity host;
    public final ProgressBar view;
    private final int mode;

    public ImageLoadCallback(DashboardActivity host, ProgressBar view, TextView note, int mode) {
        this.host = host;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onSuccess() {
        // Any mode other than 16 does nothing, on success or on failure.
        switch (mode) {
            case 16:
                host.bannerLoaded = true;
                view.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        switch (mode) {
            case 16:
                view.setVisibility(View.GONE);
                break;
        }
    }
}
