/*
 * Loads one native ad at a time and keeps it in a process-wide singleton reached through
 * getInstance. refreshAdNative picks an ad unit id by stage, stores the delivered ad in
 * nativeAdnew, and forwards click, failure and load events to the listener set through
 * setOnAdsShowingListner. On failure it retries on its own with the medium and low ids; it tracks
 * these retries in retryStage, not in the stage argument. destroyed_ads releases the held ad.
 */
package com.garvinia;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.welritia.andarbahar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import org.jetbrains.annotations.NotNull;

public class Admobe_netive_controller {


    //////////////////////////////////////////////////
    ////////////--------Fields------ ///////////////
    ////////// ////////////////////////////////////

    public static Admobe_netive_controller admobe_native_controler = null;

    /**
     * Set when the loader delivers an ad and cleared on a failed load or by destroyed_ads;
     * checkAddviewNull reports whether it is empty.
     */
    public NativeAd nativeAdnew = null;
    AdmobeAdsListner listener = null;
    /**
     * Counts automatic retries within one failure chain; set back to 0 by a load, by a click or
     * after the third failure.
     */
    int retryStage = 0;


    //////////////////////////////////////////////////
    ////////////--------- Admob Native Ads --------////////////////
    //////////////////////////////////////////////////

    private Admobe_netive_controller() {
    }



    public static Admobe_netive_controller getInstance() {
        if (admobe_native_controler == null) {
            admobe_native_controler = new Admobe_netive_controller();
        }
        return admobe_native_controler;
    }



    public boolean checkAddviewNull() {
        return nativeAdnew == null;
    }


    public void destroyed_ads() {
        if (nativeAdnew != null) {
            nativeAdnew.destroy();
            nativeAdnew = null;
        }

    }


    public void refreshAdNative(Activity activity, int stage) {
        try {

            String adUnitId;

            // Stages 0, 1 and 2 read the high, medium and low keys; any other value uses the id in
            // the app's string resources.
            if (stage == 0) {
                adUnitId = AppManager.native_Ads.getString("high");
            } else if (stage == 1) {
                adUnitId = AppManager.native_Ads.getString("medium");
            } else if (stage == 2) {
                adUnitId = AppManager.native_Ads.getString("low");
            } else {
                adUnitId = activity.getResources().getString(R.string.native_advance_id);
            }


            AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull @NotNull NativeAd nativeAd) {
                    // Overwrites the reference; the previous ad is not destroyed here.
                    nativeAdnew = nativeAd;
                }
            });

            builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    retryStage = 0;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    nativeAdnew = null;
                    if (listener != null) {
                        listener.onAdFailedToLoad(loadAdError.getCode());
                    }

                    // Example: with retryStage at 0, a first failure sets it to 1 and loads
                    // medium, a second sets 2 and loads low, a third sets it back to 0 and stops,
                    // so one call makes at most three load attempts.
                    if (retryStage == 0) {
                        retryStage = 1;
                        refreshAdNative(activity, 1);
                    } else if (retryStage == 1) {
                        retryStage = 2;
                        refreshAdNative(activity, 2);
                    } else if (retryStage == 2) {
                        retryStage = 0;
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // A successful load ends the retry chain, so the next failure starts again
                    // with the medium retry.
                    retryStage = 0;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            // A missing ad id or a loader that throws is reported as a failed load.
            e.printStackTrace();
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }
        }

    }


    //////////////////////////////////////////////////
    ////////////--------- Call Back Interafce.. --------////////////////
//////////////////////////////////////////////////
    public interface AdmobeAdsListner {
        void onAdClicked();

        void onAdFailedToLoad(int errorCode);

        void onAdLoaded();
    }

    public void setOnAdsShowingListner(AdmobeAdsListner listner) {
        this.listener = listner;

    }


}
