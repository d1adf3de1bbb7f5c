// Stand-in for Google Mobile Ads, which no registry here serves: loads one native ad for a unit id.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** On success the native-ad listener gets a new NativeAd, then the AdListener hears onAdLoaded. */
    public void loadAd(AdRequest request) {
        // The AdRequest is ignored, and the result comes after the StandInAds delay instead of
        // from the ad network as in the SDK.
        StandInAds.load(builder.unitId, () -> {
            builder.nativeAdListener.onNativeAdLoaded(new NativeAd());
            builder.adListener.onAdLoaded();
        }, error -> builder.adListener.onAdFailedToLoad(error));
    }

    public static class Builder {
        private final String unitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
