/*
 * Shows a landscape app open ad when the app process comes to the foreground. The constructor
 * registers for activity callbacks, which keep currentActivity on the last started or resumed
 * activity. It also observes the process lifecycle, whose ON_START calls onStart. fetchAd loads an
 * ad into appOpenAd unless one is already held. showAdIfAvailable shows the held ad on
 * currentActivity and, once it is dismissed, clears it and fetches the next; when nothing can be
 * shown it fetches one. With AppManager.getADSSTATUS() false, neither onStart nor
 * showAdIfAvailable does anything.
 */
package com.garvinia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.welritia.andarbahar.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.jetbrains.annotations.NotNull;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver{

    private static final String TAG = "AppOpenManager";
    private final AppManager appManager;
    /**
     * Static, so it is shared by all instances; it turns true when an ad appears and false only
     * after that ad is dismissed.
     */
    private static boolean isShowingAd = false;
    private Activity currentActivity;
    private AppOpenAd appOpenAd = null;


    public AppOpenManager(AppManager appManager){
        this.appManager = appManager;
        appManager.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void fetchAd() {

        try {
            String adUnitId = appManager.getString(R.string.app_open_ads);
            // Have unused ad, no need to fetch another.
            if (isAdAvailable()) {
                return;
            }

            AdRequest request = getAdRequest();
            // Loading runs asynchronously; until onAdLoaded stores the ad, isAdAvailable stays
            // false and further calls start further loads.
            AppOpenAd.load(
                    appManager,
                    adUnitId,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull @NotNull AppOpenAd appOpenAd) {
                            super.onAdLoaded(appOpenAd);
                            AppOpenManager.this.appOpenAd = appOpenAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull @NotNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            Log.e(TAG, "onAppOpenAdFailedToLoad: ");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void onActivityCreated(@NonNull @NotNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull @NotNull Activity activity) {
        currentActivity = activity;

    }


    @Override
    public void onActivityResumed(@NonNull @NotNull Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityPaused(@NonNull @NotNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull @NotNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull @NotNull Activity activity, @NonNull @NotNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull @NotNull Activity activity) {
        // Cleared when any activity is destroyed, even one that is not current, and stays null
        // until the next start or resume.
        currentActivity = null;

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.e(TAG, "onStart: onResumeApp ");

        if (AppManager.getADSSTATUS()) {
            showAdIfAvailable();
        }


    }


    public void showAdIfAvailable() {

        if (!AppManager.getADSSTATUS()){
            return;
        }
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Log.e(TAG, "onAdDismissedFullScreenContent: ");
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            // Fetching after dismissal gets an ad ready for the next return to the
                            // foreground.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            Log.e(TAG, "onAdFailedToShowFullScreenContent: ");

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            Log.e(TAG, "onAdShowedFullScreenContent: ");
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            // Reached while an ad is showing or when none is held; fetchAd returns at once if an
            // ad is held, so only the empty case starts a load.
            Log.e(TAG, "showAdIfAvailable: cannot Show ");
            fetchAd();
        }


    }
}
