/*
 * Runnable meant to be posted, where the mode picks the step: 0 writes the stored chip count into
 * DashboardActivity's binding, and 1 starts a frame animation.
 */
package com.welritia.andarbahar;

import android.graphics.drawable.AnimationDrawable;

import com.garvinia.AppManager;

/**
 * Posted lobby steps: 1 starts the chip animation, 0 refreshes DashboardActivity's chip count.
 */
public class DelayedRunnable implements Runnable {
    /**
     * Must be a DashboardActivity for mode 0; for mode 1 it can be one, or the AnimationDrawable
     * itself.
     */
    private final Object host;
    private final int mode;

    public DelayedRunnable(Object host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ((DashboardActivity) host).binding.chipCountText.setText(String.valueOf(AppManager.getCHIPS()));
                break;
            case 1:
                // Any host that isn't a DashboardActivity is cast to AnimationDrawable, so another
                // type throws ClassCastException.
                AnimationDrawable animation = host instanceof DashboardActivity
                        ? ((DashboardActivity) host).chipAnimation : (AnimationDrawable) host;
                animation.start();
                break;
        }
    }
}
