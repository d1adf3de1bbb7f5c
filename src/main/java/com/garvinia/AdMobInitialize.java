/*
 * Loads a rewarded video ad through the Google Mobile Ads SDK and reports each step to an
 * AdMobListener. The constructor builds one shared load callback and starts the first load. Each
 * load failure advances loadStage and loads again, so ad unit ids are tried in the order high,
 * medium, low and then high again. A loaded ad stays in rewardedAds until showVideo displays it.
 * Showing, dismissing, failing to show or earning a reward all set loadStage back to 0, and a
 * shown ad starts the next load at once.
 */
package com.garvinia;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.welritia.andarbahar.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.jetbrains.annotations.NotNull;

public class AdMobInitialize {
    final String className = getClass().getSimpleName();
    private Context context;
    private RewardedAd rewardedAds;
    private AdMobListener adMoblistener;
    private RewardedAdLoadCallback rewardedAdLoadCallback;

    /**
     * Chooses the ad unit key LoadAdMobAd reads: 0 is high, 1 medium, 2 low; the shown code only
     * stores these three values.
     */
    int loadStage = 0;


    public AdMobInitialize(Context context, AdMobListener adMoblistener) {
        this.context = context;
        this.adMoblistener = adMoblistener;
        SetUpAdMob();
    }

    private void SetUpAdMob() {
        // Built once and reused for every load, so all retries share the same loadStage and
        // listener.
        rewardedAdLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull @NotNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adMoblistener.onFailToLoadAds(loadAdError);
                rewardedAds = null;

                // Example: stage 0 fails, becomes 1 and medium is loaded; that fails, becomes 2
                // and low is loaded; that fails, becomes 0 and high is tried again. A value
                // outside 0 to 2 stops the retries.
                if (loadStage == 0) {
                    loadStage = 1;
                } else if (loadStage == 1) {
                    loadStage = 2;
                } else if (loadStage == 2) {
                    loadStage = 0;
                } else {
                    return;
                }

                // all time load id is rotate..
                LoadAdMobAd();
            }

            @Override
            public void onAdLoaded(@NonNull @NotNull RewardedAd rewardedAd) {
                super.onAdLoaded(rewardedAd);
                rewardedAds = rewardedAd;
                adMoblistener.onAdLoaded();
            }
        };
        LoadAdMobAd();
    }

    public void LoadAdMobAd() {
        // If the id lookup or the load call throws, the exception is only printed, so no callback
        // fires and no further retry starts.
        try {
            // Drops any held ad first, so isVideoLoaded reports false until onAdLoaded stores the
            // new one.
            if (rewardedAds != null)
                rewardedAds = null;

            String adUnitId;

            if (loadStage == 0) {
                adUnitId = AppManager.rewardedvideo.getString("high");
            } else if (loadStage == 1) {
                adUnitId = AppManager.rewardedvideo.getString("medium");
            } else if (loadStage == 2) {
                adUnitId = AppManager.rewardedvideo.getString("low");
            } else {
                adUnitId = context.getResources().getString(R.string.reward_video_id);
            }

            RewardedAd.load(context,
                    adUnitId,
                    new AdRequest.Builder().build(),
                    rewardedAdLoadCallback
            );
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public boolean isVideoLoaded() {
        return rewardedAds != null;
    }


    public void showVideo(Activity activity) {
        // With no ad held the call does nothing and no listener method runs.
        if (rewardedAds != null) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    adMoblistener.onAdClosed();
                    loadStage = 0;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    adMoblistener.onFailToLoadAds(adError);
                    loadStage = 0;
                    rewardedAds = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    adMoblistener.onAdStarted();
                    // Loading here, as soon as the ad appears, clears rewardedAds and starts the
                    // next ad from the high id while this one is still on screen.
                    loadStage = 0;
                    //after show add.. and again load new in loadstage 0
                    LoadAdMobAd();
                }
            };
            rewardedAds.setFullScreenContentCallback(fullScreenContentCallback);
            rewardedAds.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    loadStage = 0;
                    adMoblistener.onRewarded(rewardItem);
                }
            });
        }
    }
}
