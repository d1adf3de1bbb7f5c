/*
 * Checks what starting the app and fetching remote config do to AppManager's static fields, and
 * also covers the app-open ad, the game-server login and sync, and the lobby's analytics event.
 * Config comes from whatever path or URL the remoteconfig.source property holds, here a temp JSON
 * file or a path that doesn't exist. Every wait goes through until, which pumps the main looper in
 * 100 ms steps so that background fetch and login callbacks can land. The @After hook fetches an
 * empty config and clears the property, so one test's file is never read by the next.
 */
package com.garvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.StandInAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welritia.andarbahar.AppStart;
import com.welritia.andarbahar.DashboardActivity;
import com.welritia.andarbahar.R;

import gameserver.GameServerStandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppManagerStartTest {
    /**
     * RC is the property the config fetch reads its source from. PORT picks the port the game
     * server is started on.
     */
    static final String RC = "remoteconfig.source", PORT = "game.server.port";

    /**
     * Polls at most 100 times and pumps 100 ms of looper time between polls, which is about 10 s
     * of looper time in all. It returns the last check so the caller can assert on it instead of
     * hanging.
     */
    static boolean until(BooleanSupplier c) {
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) AppStart.pump(100);
        return c.getAsBoolean();
    }

    /**
     * Writes json.toString() to a new temp file that is deleted when the JVM exits, and returns
     * its path. A String argument is written as it stands, which lets a test pass hand-written
     * JSON holding a value that doesn't parse.
     */
    static String file(Object json) throws Exception {
        File f = File.createTempFile("rcfg", ".json");
        f.deleteOnExit();
        Files.writeString(f.toPath(), json.toString());
        return f.getPath();
    }

    /**
     * Points the source at src, runs one fetch and returns the listener calls in order, such as
     * "success;" or "error;". The extra 100 ms pump after the first call gives any second callback
     * time to arrive before the string is read.
     */
    static String fetch(String src) {
        System.setProperty(RC, src);
        StringBuilder calls = new StringBuilder();
        FirebaseConfigHelper.getInstance().fetchAllRemoteFlags(new FirebaseConfigHelper.OnFireBaseConfigFetchListener() {
            public void onError(Exception e) { calls.append("error;"); }
            public void onSuccess() { calls.append("success;"); }
        });
        assertTrue(until(() -> calls.length() > 0));
        AppStart.pump(100);
        return calls.toString();
    }

    /**
     * Fetching "{}" leaves the config helper on an empty source after every test. Clearing the
     * property afterwards keeps a later test that sets no source from reading this test's file.
     */
    @After
    public void defaults() throws Exception {
        fetch(file("{}"));
        System.clearProperty(RC);
    }

    /** Version, version code and device id come from the package and the device. */
    @Test
    public void startReadsPackageAndDevice() {
        // The 1.0 and 1 come from the package info. "device-1" is the ANDROID_ID that
        // AppStart.start writes before the Application is fetched.
        AppStart.start();
        assertEquals("1.0", AppManager.version);
        assertEquals(1, AppManager.versionCode);
        assertEquals("device-1", AppManager.deviceId);
    }

    /** A fetched config fills the ad ids, filtered more-games list, flags and lists, and seeds chips only at 0. */
    @Test
    public void fetchedConfigFillsFieldsAndSeedsChipsOnce() throws Exception {
        JSONObject ads = new JSONObject();
        for (String k : new String[]{"reward_Ads", "interstitial_Ads", "native_Ads", "app_open_Ads"})
            ads.put(k, new JSONObject().put("high", k + 1).put("medium", k + 2).put("low", k + 3));
        JSONArray apps = new JSONArray().put(new JSONObject().put("packageName", "a.seen"))
                .put(new JSONObject().put("packageName", "b.new"));
        // Each ad kind gets ids like "reward_Ads1", "reward_Ads2" and "reward_Ads3" for high,
        // medium and low, so every assert below can tell which slot an id was read from.
        System.setProperty(RC, file(new JSONObject().put("admob_ads_details", ads)
                .put("other_apps_ad", new JSONObject().put("apps", apps)).put("Init_defult_coin", 777)
                .put("leaderboard_display", 1).put("welritia_more_games_launch", 1)
                .put("daily_rivals_notification_time", 9).put("result_ads_prob", 3).put("result_back_lobby", 0)));
        AppStart.start();
        // The stored shown list holds "A.SEEN" in upper case, yet "a.seen" is still dropped from
        // bannerAdsId below, so the filter ignores case. The list is set before the wait so the
        // filtering applied during the fetch sees it.
        AppManager.setShowedBannerIds("[\"A.SEEN\"]");
        // Chips reach 777 from Init_defult_coin because they are 0 at this point.
        assertTrue(until(() -> AppManager.getCHIPS() == 777));
        assertEquals("reward_Ads1", AppManager.rewardedvideo.getString("high"));
        assertEquals("interstitial_Ads2", AppManager.interstatial.getString("medium"));
        assertEquals("native_Ads3", AppManager.native_Ads.getString("low"));
        assertEquals("app_open_Ads1", AppManager.app_open_Ads.getString("high"));
        JSONArray shown = AppManager.bannerAdsId;
        assertEquals(1, shown.length());
        assertEquals("b.new", shown.getJSONObject(0).getString("packageName"));
        assertEquals(1, AppManager.isBannerShow);
        assertEquals(1, AppManager.leaderboard_display);
        // daily_rivals_notification_time ends up in prefs under NotificationTime rather than in a
        // field.
        assertEquals(9, AppManager.prefs.getInt("NotificationTime", 0));
        // result_ads_prob 3 yields three entries of 1, and result_back_lobby 0 yields the single
        // entry 0.
        assertEquals(Arrays.asList(1, 1, 1), AppManager.mindiAdsList);
        assertEquals(Collections.singletonList(0), AppManager.mindiAdsbackList);

        // In the second round chips are already 50. The cleared ads list refilling shows that a
        // new apply has finished, and chips staying at 50 shows the coin value is not applied
        // again.
        AppManager.setCHIPS(50);
        AppManager.mindiAdsList.clear();
        AppManager.requestBanners();
        assertTrue(until(() -> !AppManager.mindiAdsList.isEmpty()));
        assertEquals(50, AppManager.getCHIPS());
    }

    /** An unparsable value ends the apply where it stands; an unreadable source changes nothing and reports only the error. */
    @Test
    public void badValueStopsApplyAndUnreadableSourceChangesNothing() throws Exception {
        // The sentinel 7s show which fields the failed apply never reached.
        AppManager.leaderboard_display = 7;
        AppManager.isBannerShow = 7;
        AppManager.mindiAdsList.clear();
        AppManager.mindiAdsList.add(7);
        // The apply sets the coin to 888 and then stops at the unparsable "abc".
        // leaderboard_display, isBannerShow and mindiAdsList therefore all keep their 7s, even
        // though the last two have valid values in the file.
        System.setProperty(RC, file("{\"Init_defult_coin\":888,\"leaderboard_display\":\"abc\",\"welritia_more_games_launch\":1,\"result_ads_prob\":5}"));
        AppStart.start();
        assertTrue(until(() -> AppManager.getCHIPS() == 888));
        assertEquals(7, AppManager.leaderboard_display);
        assertEquals(7, AppManager.isBannerShow);
        assertEquals(Collections.singletonList(7), AppManager.mindiAdsList);

        // Chips are reset to 0 so a coin value from any apply would show. A missing file must
        // produce only "error;" and leave chips and leaderboard_display untouched.
        AppManager.setCHIPS(0);
        assertEquals("error;", fetch(new File("no-such-config.json").getAbsolutePath()));
        assertEquals(0, AppManager.getCHIPS());
        assertEquals(7, AppManager.leaderboard_display);
    }

    /** The fetched app-open ad shows when the app comes to the foreground with ads on, and a new one is fetched. */
    @Test
    public void appOpenAdShowsOnForegroundOnlyWithAdsOn() throws Exception {
        // Clears the recorded ad requests so the counts below start from zero.
        StandInAds.reset();
        AppManager app = AppStart.start();
        ProcessLifecycleOwner p = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        // ProcessLifecycleOwner is a process-wide singleton that earlier tests may have moved.
        // Zeroing its counters and setting its sent flags puts it in the background state, so the
        // next activity start counts as a return to the foreground.
        for (String n : new String[]{"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
            Field f = ProcessLifecycleOwner.class.getDeclaredField(n);
            f.setAccessible(true);
            f.set(p, f.getType() == int.class ? (Object) 0 : true);
        }
        ProcessLifecycleOwner.Companion.init$lifecycle_process_release(app);
        String id = app.getString(R.string.app_open_ads);
        // appOpenManager is private, so it is read by reflection to poll whether an ad is loaded.
        Field f = AppManager.class.getDeclaredField("appOpenManager");
        f.setAccessible(true);
        AppOpenManager m = (AppOpenManager) f.get(app);
        // The first app-open ad is requested during start. Its arrival is the baseline for this
        // test.
        assertTrue(until(m::isAdAvailable));
        // With ADSSTATUS false, a foreground and background round must keep the loaded ad and send
        // no new request.
        AppManager.prefs.edit().putBoolean("ADSSTATUS", false).commit();
        int n = Collections.frequency(StandInAds.requestedUnitIds, id);
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        // Pumps a full second so the lifecycle's delayed background events are dispatched before
        // the checks.
        AppStart.pump(1000);
        assertTrue(m.isAdAvailable());
        assertEquals(n, Collections.frequency(StandInAds.requestedUnitIds, id));

        // With ADSSTATUS true, coming to the foreground shows the ad, so none is loaded. A new
        // request goes out at once and that ad loads later.
        AppManager.prefs.edit().putBoolean("ADSSTATUS", true).commit();
        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(m.isAdAvailable());
        assertTrue(Collections.frequency(StandInAds.requestedUnitIds, id) > n);
        assertTrue(until(m::isAdAvailable));
    }

    /** The start logs in (server's id, latest version, update flag), then sync stores game_data on the server. */
    @Test
    public void loginStoresIdAndVersionThenSyncStoresGameData() throws Exception {
        // Port 0 when the property is unset lets the server pick a free port. It then advertises
        // version 2.5 with update flag 1, and the finally block puts back 1.0 and 0 so that later
        // tests see no update.
        GameServerStandIn s = GameServerStandIn.start(Integer.getInteger(PORT, 0));
        s.setLatestVersion("2.5", 1);
        try {
            AppStart.start();
            // GetFirstTimeApi reaching 1 marks a finished login. Its answer is what stores Version
            // and fdownload in prefs.
            assertTrue(until(() -> AppManager.GetFirstTimeApi() == 1));
            assertEquals("2.5", AppManager.prefs.getString("Version", ""));
            assertEquals(1, AppManager.prefs.getInt("fdownload", 0));
            AppManager.setCHIPS(4321);
            // The sync sends the current chips. The wait lasts until the server's game_data for
            // this device reports Chips 4321.
            ApiCall.syncDataToServer();
            assertTrue(until(() -> s.gameData(AppManager.deviceId) != null
                    && s.gameData(AppManager.deviceId).optLong("Chips") == 4321));
            // A one-element array lets the callback hand back the raw answer. Its unique_id must
            // match the id stored at login.
            String[] r = {null};
            ApiCall.FirstTimeEventSync(null, x -> r[0] = x);
            assertTrue(until(() -> r[0] != null));
            assertEquals(new JSONObject(r[0]).getString("unique_id"), AppManager.getUniqueId());
        } finally {
            s.setLatestVersion("1.0", 0);
        }
    }

    /** With the server down the login answers {"err":1} and no id is stored. */
    @Test
    public void unreachableServerGivesErrAndNoId() throws Exception {
        // Starting and stopping a server on the configured port leaves nothing listening there.
        // The property is 0 only while start runs, so start's own server comes up on another free
        // port and is stopped straight after.
        String p = System.getProperty(PORT);
        GameServerStandIn.start(Integer.parseInt(p)).stop();
        System.setProperty(PORT, "0");
        try {
            AppStart.start();
        } finally {
            System.setProperty(PORT, p);
            AppStart.server.stop();
        }
        try {
            String[] r = {null};
            ApiCall.FirstTimeEventSync(null, x -> r[0] = x);
            assertTrue(until(() -> r[0] != null));
            // The failed login answers {"err":1}. The 300 ms pump lets any late handling run
            // before the test checks that no id was stored and the first-time flag is still 0.
            assertEquals(1, new JSONObject(r[0]).getInt("err"));
            AppStart.pump(300);
            assertEquals("", AppManager.getUniqueId());
            assertEquals(0, AppManager.GetFirstTimeApi());
        } finally {
            // Brings the server back on the configured port for the tests that follow.
            GameServerStandIn.start(Integer.parseInt(p));
        }
    }

    /** Opening the lobby logs its select_content event. */
    @Test
    public void lobbyOpenIsLogged() {
        AppManager app = AppStart.start();
        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(app);
        // Counts the events already logged so only those from this lobby open are searched. Each
        // event pairs a name (first) with its parameter Bundle (second).
        int n = fa.getLoggedEvents().size();
        Robolectric.buildActivity(DashboardActivity.class).setup();
        assertTrue(fa.getLoggedEvents().subList(n, fa.getLoggedEvents().size()).stream().anyMatch(e ->
                e.first.equals("select_content") && "DashboardActivity".equals(e.second.getString("group_id"))));
    }
}
