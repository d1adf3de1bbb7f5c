package com.garvinia;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Receives callbacks from AdMobInitialize. onFailToLoadAds also receives show failures.
 */
public interface AdMobListener {
    /**
     * All AddMob callback are implements here
     * else setUp your own custom callback on your need
     */
    void onAdLoaded();

    void onFailToLoadAds(AdError loadAdError);

    void onAdStarted();

    void onAdClosed();

    void onRewarded(RewardItem rewardItem);

}
