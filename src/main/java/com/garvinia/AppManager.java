/*
 * Application subclass that, on create, sets up the preferences, device id and version fields,
 * then starts Firebase, the app-open ad, the remote-config fetch and the first login call. The
 * static fields are state for the whole process. prefs backs every get/set pair at the end of the
 * class, so none of them may run before onCreate has assigned it, and getInstance also returns
 * null until then. The JSON objects, lists and banner fields are not written anywhere in this
 * class after their initializers.
 */
package com.garvinia;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Application. Keeps the player's values in SharedPreferences and the values the remote config
 * sets, and on create starts the remote config fetch, the app-open ad and the login.
 */
public class AppManager extends Application {
    private static final String TAG = "AppManager";
    /**
     * Assigned in onCreate; null before the Application is created.
     */
    private static AppManager instance;

    public static SharedPreferences prefs;
    public static String deviceId, version;
    public static int versionCode;
    /**
     * These start as empty objects, not null, so a read before any assignment finds no keys.
     */
    public static JSONObject rewardedvideo = new JSONObject(), interstatial = new JSONObject(),
            native_Ads = new JSONObject(), app_open_Ads = new JSONObject();
    public static List<Integer> mindiAdsList = new ArrayList<>(), mindiAdsbackList = new ArrayList<>();
    /**
     * bonusChipAmounts and bannerAdsId have no initializer and stay null until assigned.
     */
    public static JSONArray bonusChipAmounts;
    public static int leaderboard_display;
    public static int isBannerShow;
    public static JSONArray bannerAdsId;

    public boolean videoResultScreen;
    public long defultchips;
    /**
     * The lobby's bonus countdown writes timerRunning and remainingTime. Because they live on the
     * Application, they last as long as the process and outlive any one lobby activity.
     */
    public boolean timerRunning;
    public long remainingTime;
    private AppOpenManager appOpenManager;

    public static AppManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything created further down that calls getInstance gets this object.
        instance = this;
        // The preferences file is named after the package and is private to the app.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // If this fails, version stays null and versionCode stays 0, and onCreate carries on.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pi.versionName;
            versionCode = pi.versionCode;
        } catch (Exception e) {
            log.e(TAG, "version == EXP == " + e);
        }
        new ScreenSize(this);
        // Firebase is initialized before the remote-config fetch that follows.
        FirebaseApp.initializeApp(this);
        appOpenManager = new AppOpenManager(this);
        // Both outcomes only log, and onCreate doesn't wait for the fetch.
        FirebaseConfigHelper.getInstance().fetchAllRemoteFlags(new FirebaseConfigHelper.OnFireBaseConfigFetchListener() {
            @Override
            public void onError(Exception e) {
                log.e(TAG, "remote config == EXP == " + e);
            }

            @Override
            public void onSuccess() {
                log.e(TAG, "remote config applied");
            }
        });
        // Runs on every start; onLogin receives the answer as text.
        ApiCall.FirstTimeEventSync(null, this::onLogin);
    }

    /**
     * The login answer gives the unique id, the latest version and the mandatory-update flag.
     */
    private void onLogin(String st) {
        try {
            // getString throws on a missing key. If unique_id is present but version is missing,
            // the id is saved, the rest is skipped and the exception is only logged.
            JSONObject jo = new JSONObject(st);
            // An error answer returns before anything is saved.
            if (ApiCall.isErrorResponse(jo)) {
                return;
            }
            setUniqueId(jo.getString("unique_id"));
            // optInt gives 0 when fdownload is missing, while getString would throw.
            prefs.edit().putString("Version", jo.getString("version")).putInt("fdownload", jo.optInt("fdownload")).apply();
            // Set to 1 only after a successful answer, so GetFirstTimeApi stays 0 after a failed
            // or error login.
            SetFirstTimeApi(1);
        } catch (Exception e) {
            log.e(TAG, "login == EXP == " + e);
        }
    }

    public void appopenadsload() {
        appOpenManager.fetchAd();
    }

    public static void requestBanners() {
        // Passing a null listener means nobody is told the result.
        FirebaseConfigHelper.getInstance().fetchAllRemoteFlags(null);
    }

    /**
     * Scales a size given for a 1280-wide screen to this one.
     */
    public float getScaledSize(float size) {
        // Example: with ScreenSize.sw at 1920, a size of 40 becomes 40 * 1920 / 1280 = 60.
        return size * ScreenSize.sw / 1280f;
    }

    /**
     * Each getter and setter here reads or writes one key in prefs, and apply writes in the
     * background. A getter's second argument is returned when the key was never written, for
     * example 500 free chips, "Player" as the name, and sound on.
     */
    public static long getCHIPS() { return prefs.getLong("CHIPS", 0); }
    public static void setCHIPS(long chips) { prefs.edit().putLong("CHIPS", chips).apply(); }
    public static String getNAME() { return prefs.getString("NAME", "Player"); }
    public static void setNAME(String name) { prefs.edit().putString("NAME", name).apply(); }
    public static String getuserEmail() { return prefs.getString("EMAIL", ""); }
    public static int getDP() { return prefs.getInt("DP", 0); }
    public static void setDP(int dp) { prefs.edit().putInt("DP", dp).apply(); }
    public static String getNEWDP() { return prefs.getString("NEWDP", ""); }
    public static void setNEWDP(String path) { prefs.edit().putString("NEWDP", path).apply(); }
    public static boolean getSOUND() { return prefs.getBoolean("SOUND", true); }
    public static void setSOUND(boolean on) { prefs.edit().putBoolean("SOUND", on).apply(); }
    public static boolean getADSSTATUS() { return prefs.getBoolean("ADSSTATUS", true); }
    public static String getUniqueId() { return prefs.getString("UNIQUEID", ""); }
    public static void setUniqueId(String id) { prefs.edit().putString("UNIQUEID", id).apply(); }
    public static int GetFirstTimeApi() { return prefs.getInt("FIRSTTIMEAPI", 0); }
    public static void SetFirstTimeApi(int value) { prefs.edit().putInt("FIRSTTIMEAPI", value).apply(); }
    public static long getGW() { return prefs.getLong("GW", 0); }
    public static long getHCL() { return prefs.getLong("HCL", 0); }
    public static long getGP() { return prefs.getLong("GP", 0); }
    /**
     * JSON array text of package names, starting from "[]"; BannerClickListener appends to it.
     */
    public static String getShowedBannerIds() { return prefs.getString("ShowedBannerIds", "[]"); }
    public static void setShowedBannerIds(String ids) { prefs.edit().putString("ShowedBannerIds", ids).apply(); }
    /**
     * Index of the current bonus slot; DialogButtonListener advances it and wraps it back to 0.
     */
    public static int getBonusIndex() { return prefs.getInt("BonusIndex", 0); }
    public static void setBonusIndex(int index) { prefs.edit().putInt("BonusIndex", index).apply(); }
    public static long getFreeChips() { return prefs.getLong("FreeChips", 500); }
    public static int GetProbebility() { return prefs.getInt("Probebility", 0); }
    public static void SetProbebility(int value) { prefs.edit().putInt("Probebility", value).apply(); }
    public static int GetProbebilityback() { return prefs.getInt("Probebilityback", 0); }
    public static void SetProbebilityback(int value) { prefs.edit().putInt("Probebilityback", value).apply(); }
    public static void SetNotificationTime(int hour) { prefs.edit().putInt("NotificationTime", hour).apply(); }
}
