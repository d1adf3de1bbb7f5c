/*
 * Keeps one shared instance that loads and shows three kinds of ads and receives all of their
 * callbacks. loadAds creates the rewarded and interstitial loaders on its first call and reloads
 * them on later calls, and registers this object with the native controller. showRewardedAd stores
 * a one-shot callback: onRewarded runs it, and both onRewarded and onAdClosed clear it. The native
 * ad only refreshes when getInstance(Activity) has stored an activity before loadAds runs.
 */
package com.garvinia;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * The ad facade the lobbies use, over the rewarded video (AdMobInitialize), the interstitial
 * (InterstitialAdMob) and the native ad (Admobe_netive_controller); it listens to all three.
 */
public class Advertisement implements AdMobListener, Admobinresttilal, Admobe_netive_controller.AdmobeAdsListner {
    private static final String TAG = "Advertisement";
    /**
     * Created lazily by getInstance; both overloads return this same object.
     */
    private static Advertisement instance;
    /**
     * Null until getInstance(Activity) runs; while it is null, loadAds skips the native refresh.
     */
    private Activity activity;
    AdMobInitialize rewarded;
    InterstitialAdMob interstitial;
    /**
     * Callback waiting for the reward of the video now showing, or null when nothing is waiting.
     */
    private ICallback onReward;

    public static Advertisement getInstance() {
        if (instance == null) {
            instance = new Advertisement();
        }
        return instance;
    }

    /**
     * The activity is kept for the native ad, which loads into an activity.
     */
    public static Advertisement getInstance(Activity activity) {
        // Goes through getInstance() so the instance exists before the field is set; a later call
        // replaces the stored activity.
        getInstance().activity = activity;
        return instance;
    }

    /**
     * Loads whichever ad isn't loaded.
     */
    public void loadAds() {
        if (rewarded == null) {
            // On the first call the loader is created with this object as its listener. On later
            // calls a new load is asked for only when no video is ready, so a loaded video is
            // kept.
            rewarded = new AdMobInitialize(AppManager.getInstance(), this);
        } else if (!rewarded.isVideoLoaded()) {
            rewarded.LoadAdMobAd();
        }
        if (interstitial == null) {
            interstitial = new InterstitialAdMob(AppManager.getInstance());
            interstitial.setlistner(this);
        } else {
            // Unlike the rewarded video, the interstitial is reinitialized on every later call,
            // with no loaded check.
            interstitial.initializeAdd(AppManager.getInstance());
        }
        // Registered again on every call so that the native callbacks reach this object.
        Admobe_netive_controller.getInstance().setOnAdsShowingListner(this);
        // refreshAdNative runs only when an activity is stored and checkAddviewNull returns true.
        if (activity != null && Admobe_netive_controller.getInstance().checkAddviewNull()) {
            Admobe_netive_controller.getInstance().refreshAdNative(activity, 0);
        }
    }

    /**
     * Releases the native ad that a hidden screen holds.
     */
    public void pauseAds() {
        // Only the native ad is released; the rewarded and interstitial loaders stay for the next
        // loadAds.
        Admobe_netive_controller.getInstance().destroyed_ads();
    }

    /**
     * Shows the rewarded video when one is loaded; its reward goes to onReward.
     */
    public void showRewardedAd(Activity activity, ICallback onReward) {
        // With no loaded video nothing happens: onReward isn't stored, so the given callback never
        // runs.
        if (rewarded != null && rewarded.isVideoLoaded()) {
            // Stored before showVideo, so a reward that arrives during the show finds it.
            this.onReward = onReward;
            rewarded.showVideo(activity);
        }
    }

    @Override
    public void onAdLoaded() {
        log.e(TAG, "ad loaded");
    }

    @Override
    public void onFailToLoadAds(AdError loadAdError) {
        log.e(TAG, "rewarded video failed: " + loadAdError.getMessage());
    }

    @Override
    public void onAdStarted() {
        log.e(TAG, "rewarded video started");
    }

    @Override
    public void onAdClosed() {
        // Cleared on close, so a reward callback that comes after the close finds nothing to run.
        onReward = null;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (onReward != null) {
            // The amount reaches the callback as text, for example an amount of 10 arrives as
            // "10".
            onReward.run(String.valueOf(rewardItem.getAmount()));
            // Cleared after one run, so one video credits at most once.
            onReward = null;
        }
    }

    @Override
    public void onShow() {
        log.e(TAG, "interstitial shown");
    }

    @Override
    public void onLoaded() {
        log.e(TAG, "interstitial loaded");
    }

    @Override
    public void onAdOpened() {
        log.e(TAG, "interstitial opened");
    }

    @Override
    public void onAdNotLoad() {
        log.e(TAG, "interstitial not loaded");
    }

    @Override
    public void onFailtoLoadAds(int i) {
        log.e(TAG, "interstitial failed: " + i);
    }

    @Override
    public void onAdClicked() {
        log.e(TAG, "native ad clicked");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        log.e(TAG, "native ad failed: " + errorCode);
    }
}
