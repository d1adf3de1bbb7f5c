// Stand-in for Google Mobile Ads, which no registry here serves: the switches that tell it which loads fail.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Control of the ad stand-in: which unit ids fail, which were requested, how long a load takes. */
public final class StandInAds {
    public static final Set<String> failingUnitIds = ConcurrentHashMap.newKeySet();
    public static final List<String> requestedUnitIds = new CopyOnWriteArrayList<>();
    public static long loadDelayMs = 100;

    private StandInAds() {
    }

    public static void reset() {
        failingUnitIds.clear();
        requestedUnitIds.clear();
        loadDelayMs = 100;
    }

    /** Records the request and, after loadDelayMs on the main looper, reports it loaded or failed with "No fill.". */
    public static void load(String unitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        requestedUnitIds.add(unitId);
        boolean fails = failingUnitIds.contains(unitId);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (fails) {
                onFailed.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            } else {
                onLoaded.run();
            }
        }, loadDelayMs);
    }

    /** Runs a full-screen ad's callbacks in order: shown, the reward if any, dismissed. */
    public static void show(FullScreenContentCallback callback, Runnable reward) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        if (reward != null) {
            reward.run();
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
