/*
 * Robolectric tests for the ad loading in Advertisement. Each test starts the app with an empty
 * remote-config file, pumps until the rewarded-video config has a high entry, then builds an
 * activity and resets StandInAds. Requests are recorded as a kind prefix plus a level, and marking
 * ids as failing drives the high, medium, low fallback; asked recovers, in order, the levels
 * requested for one kind. The tests check the fallback order, where each chain stops, the reload
 * from high after a show, and how results reach callers.
 */
package com.garvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.welritia.andarbahar.AppStart;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdsTest {
    Advertisement ad;
    Activity act;

    @Before
    public void start() throws Exception {
        // Points remoteconfig.source at a file holding an empty JSON object for the duration of
        // the start.
        File f = File.createTempFile("defaults", ".json");
        Files.writeString(f.toPath(), "{}");
        System.setProperty("remoteconfig.source", f.getPath());
        AppManager.rewardedvideo = new JSONObject();
        try {
            AppStart.start();
        } finally {
            // Cleared in finally, so a failed start does not leave the property set for later
            // tests.
            System.clearProperty("remoteconfig.source");
        }
        // Waits at most 50 pumps of 100, stopping as soon as rewardedvideo has a high entry.
        for (int i = 0; i < 50 && !AppManager.rewardedvideo.has("high"); i++) AppStart.pump(100);
        act = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.reset();
        ad = Advertisement.getInstance(act);
        // Nulls both ad slots, so each test begins with nothing loaded.
        ad.rewarded = null;
        ad.interstitial = null;
    }

    static List<String> asked(String kind) {
        List<String> l = new ArrayList<>();
        // Keeps only ids of this kind and strips the prefix, so reward-medium under the kind
        // reward- yields medium.
        for (String s : StandInAds.requestedUnitIds) if (s.startsWith(kind)) l.add(s.substring(kind.length()));
        return l;
    }

    static void fail(String kind, String... levels) {
        for (String s : levels) StandInAds.failingUnitIds.add(kind + s);
    }

    /** Rewarded video falls back high, medium, low; its reward reaches the caller and the next load starts at high. */
    @Test
    public void rewardedFallsBackShowsAndRewards() {
        // high and medium fail, so low is the first level that loads.
        fail("reward-", "high", "medium");
        ad.loadAds();
        AppStart.pump(1000);
        assertTrue(ad.rewarded.isVideoLoaded());
        assertEquals(Arrays.asList("high", "medium", "low"), asked("reward-"));
        String[] got = {null};
        ad.showRewardedAd(act, r -> got[0] = r);
        // The callback ran at once with the reward value 1.
        assertEquals("1", got[0]);
        // Showing used up the ad, and a new load began again at high.
        assertEquals(Arrays.asList("high", "medium", "low", "high"), asked("reward-"));
        assertFalse(ad.rewarded.isVideoLoaded());
        // With nothing loaded, the second show never calls back, so got still holds 1.
        ad.showRewardedAd(act, r -> got[0] = "again");
        assertEquals("1", got[0]);
    }

    /** Interstitial stops after low fails, shows only with ads on, reloads from high after dismissal, tells its listener. */
    @Test
    public void interstitialFallsBackStopsAndShowsWithAdsOn() {
        fail("interstitial-", "high", "medium", "low");
        ad.loadAds();
        AppStart.pump(1000);
        assertEquals(Arrays.asList("high", "medium", "low"), asked("interstitial-"));
        // Only low recovers, so the second load again walks through high and medium before low
        // succeeds.
        StandInAds.failingUnitIds.remove("interstitial-low");
        ad.loadAds();
        AppStart.pump(1000);
        assertEquals(Arrays.asList("high", "medium", "low", "high", "medium", "low"), asked("interstitial-"));
        List<String> heard = new ArrayList<>();
        ad.interstitial.setlistner(new Admobinresttilal() {
            public void onShow() { }
            public void onLoaded() { }
            public void onAdOpened() { heard.add("open"); }
            public void onAdClosed() { heard.add("close"); }
            public void onAdNotLoad() { }
            public void onFailtoLoadAds(int i) { heard.add("fail"); }
        });
        // With ADSSTATUS false the show is suppressed and the listener hears nothing.
        AppManager.prefs.edit().putBoolean("ADSSTATUS", false).commit();
        ad.interstitial.showAd(act);
        assertTrue(heard.isEmpty());
        AppManager.prefs.edit().putBoolean("ADSSTATUS", true).commit();
        ad.interstitial.showAd(act);
        assertEquals(Arrays.asList("open", "close"), heard);
        // The seventh request, at index 6, is the reload from high that follows the close.
        assertEquals("high", asked("interstitial-").get(6));
    }

    /** Native stops after three failed requests, falls back to low, is released by pauseAds and loaded again by loadAds. */
    @Test
    public void nativeFallsBackReleasesAndReloads() {
        Admobe_netive_controller n = Admobe_netive_controller.getInstance();
        // Clears any native ad and retry stage left over from earlier tests.
        n.destroyed_ads();
        n.retryStage = 0;
        fail("native-", "high", "medium", "low");
        ad.loadAds();
        AppStart.pump(1000);
        assertEquals(Arrays.asList("high", "medium", "low"), asked("native-"));
        // After all three levels fail, no ad view is held.
        assertTrue(n.checkAddviewNull());
        StandInAds.failingUnitIds.remove("native-low");
        ad.loadAds();
        AppStart.pump(1000);
        NativeAd shown = n.nativeAdnew;
        assertNotNull(shown);
        // pauseAds destroys the shown ad and clears the held view.
        ad.pauseAds();
        assertTrue(n.checkAddviewNull());
        assertTrue(shown.isDestroyed());
        ad.loadAds();
        AppStart.pump(1000);
        // Three full walks: the failed one, the one that recovers at low, and the reload after the
        // pause.
        assertEquals(Arrays.asList("high", "medium", "low", "high", "medium", "low", "high", "medium", "low"), asked("native-"));
        assertNotNull(n.nativeAdnew);
    }
}
