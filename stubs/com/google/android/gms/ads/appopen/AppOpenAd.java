// Stand-in for Google Mobile Ads, which no registry here serves: an app-open ad.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInAds;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

    private FullScreenContentCallback callback;

    private AppOpenAd() {
    }

    public static void load(Context context, String unitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        StandInAds.load(unitId, () -> loadCallback.onAdLoaded(new AppOpenAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // Displays nothing and calls shown and then dismissed at once; in the SDK, dismissed comes
        // only when the user closes the ad.
        StandInAds.show(callback, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
