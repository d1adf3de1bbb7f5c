/*
 * Loads and shows one Google Mobile Ads interstitial at a time, taking the ad unit ID for a
 * priority tier from AppManager.interstatial. The constructor starts the first load. A failed load
 * steps the tier from 0 to 1 to 2 and retries, while a failed tier-2 load resets the tier to 0
 * without retrying. showAd plays the held ad only when AppManager.getADSSTATUS() allows it, and
 * forwards the show outcomes to the listener set by setlistner. A dismissal clears the ad and
 * starts a fresh load from tier 0. mInterstitial and adPriority are shared between the load and
 * show callbacks.
 */
package com.garvinia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.welritia.andarbahar.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.json.JSONObject;

public class InterstitialAdMob {
    /**
     * Null when no ad is loaded, and again once the held ad has been shown, dismissed or has
     * failed to show.
     */
    private InterstitialAd mInterstitial;
    private Admobinresttilal admobinresttilal;
    /**
     * Tier of the current load attempt (0 high, 1 medium, 2 low); the failure callback reads it to
     * pick the next tier.
     */
    int adPriority = 0;

    public Context context;

    public InterstitialAdMob(Context applicationContext) {
        log.e("Ads Class", "InterstitialAdMob ");
        this.context = applicationContext;
        initializeAdd(applicationContext);
    }

    /**
     * Every call here passes the current adPriority. For example, priority 1 reads "medium", and
     * any value outside 0 to 2 uses the string resource. A missing key or null JSON throws inside
     * the try, so no load starts and only a stack trace is printed.
     */
    private void loadAd(Context context, int priority) {
        try {

            String adUnitId;
            JSONObject interstatial = AppManager.interstatial;

            if (priority == 0) {
                adUnitId = interstatial.getString("high");
            } else if (priority == 1) {
                adUnitId = interstatial.getString("medium");
            } else if (priority == 2) {
                adUnitId = interstatial.getString("low");
            } else {
                adUnitId = context.getResources().getString(R.string.interstitial_id);
            }

            log.e("Ads Class", "mInterstitial " + adUnitId + " priority " + priority);
            InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitial = interstitialAd;
                            Log.e("Ads Class", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Fall back to the next lower priority ad unit
                            Log.e("Ads Class", loadAdError.getMessage());
                            mInterstitial = null;

                            // The next tier is chosen from the field, not from the priority
                            // argument, so the field must be set before each retry.
                            if (adPriority == 0) {
                                adPriority = 1;
                                loadAd(context, 1);
                            } else if (adPriority == 1) {
                                adPriority = 2;
                                loadAd(context, 2);
                            } else if (adPriority == 2) {
                                adPriority = 0;
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips loading while an ad is held. A call made while a load is still pending finds
     * mInterstitial null and starts a second load.
     */
    public void initializeAdd(Context context) {
        try {
            log.e("Ads Class", "initializeAdd ");
            if (mInterstitial == null) {
                loadAd(context, adPriority);
            }
        } catch (Exception e) {
            log.e("Ads Class", "initializeAdd() == EXP == " + e);
        }

    }

    /**
     * May be null; every callback checks for null before calling it.
     */
    public void setlistner(Admobinresttilal admobinresttilal) {
        this.admobinresttilal = admobinresttilal;
    }

    public void showAd(Activity activity) {
        try {
            log.e("Ads Class", "mInterstitial " + mInterstitial);
            // The callback is attached before show() so that the dismiss, fail and shown events
            // all reach this object.
            if (AppManager.getADSSTATUS() && mInterstitial != null) {

                log.e("Ads Class", "called this parag ");
                mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("Ads Class", "The ad was dismissed.");
                        // The slot is cleared and a tier-0 load starts before the listener's
                        // onAdClosed runs.
                        mInterstitial = null;
                        adPriority = 0;
                        loadAd(activity, adPriority);
                        if (admobinresttilal != null) {
                            admobinresttilal.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("Ads Class", "The ad failed to show.");
                        // No reload starts here; mInterstitial stays null until initializeAdd is
                        // called again.
                        mInterstitial = null;
                        if (admobinresttilal != null) {
                            admobinresttilal.onFailtoLoadAds(adError.getCode());
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitial = null;
                        // Because the ad was cleared just above, a second showAd call before the
                        // ad is dismissed does nothing.
                        Log.d("Ads Class", "The ad was shown.");
                        if (admobinresttilal != null) {
                            admobinresttilal.onAdOpened();
                        }
                    }
                });
                mInterstitial.show(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
