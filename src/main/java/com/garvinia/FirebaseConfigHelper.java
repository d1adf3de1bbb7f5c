/*
 * Loads Firebase Remote Config and copies its values into AppManager's static and instance fields.
 * getInstance creates one shared helper and registers XML defaults. fetchAllRemoteFlags then
 * fetches and activates values asynchronously. On success it filters the other-apps list, stores
 * the ad id objects, seeds the starting chips, parses integer flags and rebuilds two shuffled
 * ad-flag lists, in that order, before notifying the listener.
 */
package com.garvinia;

import android.util.Log;

import androidx.annotation.NonNull;

import com.welritia.andarbahar.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class FirebaseConfigHelper {
    private FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Single shared instance, created lazily by getInstance; all remote reads go through its
     * firebaseRemoteConfig.
     */
    private static FirebaseConfigHelper helper;
    /**
     * Captured once when the helper is built; fetch results write videoResultScreen and
     * defultchips into this object.
     */
    private AppManager appData = AppManager.getInstance();

    private static String TAG = FirebaseConfigHelper.class.getSimpleName();
    /**
     * Remote Config keys: a boolean flag and a JSON string holding an "apps" array.
     */
    public String WATCH_VIDEO_KEY = "Result_Watch_Video";
    public String APPS="other_apps_ad";

    /**
     * onSuccess fires only after every value has been applied; onError receives any exception from
     * the fetch or from parsing.
     */
    public interface OnFireBaseConfigFetchListener{
        void onError(Exception e);
        void onSuccess();
    }


    public static FirebaseConfigHelper getInstance() {
        if (helper == null) {
            helper = new FirebaseConfigHelper();
            helper.firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Registering the XML defaults means the getters return those values even before a
            // fetch completes or when a fetch fails.
            helper.firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        }
        return helper;
    }

    /**
     * Returns true when pn matches any entry of array, ignoring case; any exception while reading
     * the array counts as no match.
     */
    private boolean checkPN(String pn,JSONArray array){
        try {
            for (int i = 0; i < array.length(); i++) {
                if (pn.equalsIgnoreCase(array.getString(i))) {
                    return true;
                }
            }
        }catch(Exception exp){exp.printStackTrace();}
        return false;
    }

    /**
     * The listener may be null; every callback checks it before use.
     */
    public void fetchAllRemoteFlags(OnFireBaseConfigFetchListener anyConfigListener) {
        try {
            Log.e(TAG, "fetchAllRemoteFlags: ");
            firebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            Log.e(TAG, "onComplete ");
                            try {
                                // onSuccess is called only once the values are applied; a
                                // failed task is reported by the failure listener below.
                                if (task.isSuccessful()) {
                                    Log.e(TAG, "task.isSuccessful() ");
                                    appData.videoResultScreen = helper.firebaseRemoteConfig.getBoolean(WATCH_VIDEO_KEY);


                                    // more games data
                                    JSONArray array;
                                    // The other_apps_ad value must be a JSON object with an "apps"
                                    // array, or parsing throws and onError is called instead of
                                    // onSuccess.
                                    JSONObject jsonObject = new JSONObject(helper.firebaseRemoteConfig.getValue(APPS).asString());
                                    array = jsonObject.getJSONArray("apps");
                                    // filter apps data
                                    JSONArray bannerArrayData = new JSONArray(AppManager.getShowedBannerIds());
                                    JSONArray unshownApps = new JSONArray();
                                    // Apps are filtered only when some banner ids were already
                                    // shown. For example, with shown ["com.a"], the apps com.a,
                                    // COM.A and com.b reduce to com.b; with no shown ids the full
                                    // list is kept.
                                    if (bannerArrayData.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject app = array.getJSONObject(i);
                                            if (!checkPN(app.getString("packageName"), bannerArrayData)) {
                                                unshownApps.put(app);
                                            }
                                        }
                                        array = unshownApps;
                                    }
                                    //end

                                    // ids  of native Ad,interstitial ad, reward ad, app open ad

                                    JSONObject adIds = new JSONObject(helper.firebaseRemoteConfig.getString("admob_ads_details"));
                                    Log.e(TAG, "adIds print  " + adIds.toString());
                                    AppManager.rewardedvideo = new JSONObject(adIds.getString("reward_Ads"));
                                    AppManager.interstatial = new JSONObject(adIds.getString("interstitial_Ads"));
                                    AppManager.native_Ads = new JSONObject(adIds.getString("native_Ads"));
                                    AppManager.app_open_Ads = new JSONObject(adIds.getString("app_open_Ads"));

                                    // app open
                                    AppManager.getInstance().appopenadsload();

                                    AppManager.bannerAdsId = array;


                                    // initial coins
                                    appData.defultchips = helper.firebaseRemoteConfig.getLong("Init_defult_coin");
                                    // Chips are seeded from the remote default only when the
                                    // stored balance is exactly zero, so an existing balance is
                                    // never overwritten.
                                    if (AppManager.getCHIPS() == 0L) {
                                        AppManager.setCHIPS(appData.defultchips);
                                    }

                                    // Integer.parseInt throws NumberFormatException on a
                                    // non-numeric value, which aborts the remaining steps and
                                    // reaches onError.
                                    AppManager.leaderboard_display = Integer.parseInt(helper.firebaseRemoteConfig.getString("leaderboard_display"));

                                    AppManager.isBannerShow = Integer.parseInt(helper.firebaseRemoteConfig.getString("welritia_more_games_launch"));
                                    AppManager.SetNotificationTime(Integer.parseInt(helper.firebaseRemoteConfig.getString("daily_rivals_notification_time"))); // daily rivals notification time

                                    ///// ad flag data
                                    AppManager.SetProbebility(Integer.parseInt(helper.firebaseRemoteConfig.getString("result_ads_prob")));
                                    // Cleared first so each fetch replaces the list instead of
                                    // appending to it. Probability 3 gives [1,1,1], 0 gives [0],
                                    // and a negative value leaves the list empty.
                                    AppManager.mindiAdsList.clear();
                                    if (AppManager.GetProbebility() == 0) {
                                        AppManager.mindiAdsList.add(0);
                                    } else {
                                        for (int i = 0; i < AppManager.GetProbebility(); i++) {
                                            if (i <= AppManager.GetProbebility()) {
                                                AppManager.mindiAdsList.add(1);
                                            } else {
                                                AppManager.mindiAdsList.add(0);
                                            }
                                        }
                                    }

                                    Collections.shuffle(AppManager.mindiAdsList);


                                    ///// ad flag data
                                    Log.e("tagYAHOO", "Firebase remote >> fetch data >>  achievement 2 " + Integer.parseInt(helper.firebaseRemoteConfig.getString("result_back_lobby")));
                                    AppManager.SetProbebilityback(Integer.parseInt(helper.firebaseRemoteConfig.getString("result_back_lobby")));
                                    AppManager.mindiAdsbackList.clear();
                                    Log.e("tagYAHOO", "Firebase remote >> fetch data >>  achievement " + AppManager.GetProbebilityback());
                                    if (AppManager.GetProbebilityback() == 0) {
                                        AppManager.mindiAdsbackList.add(0);
                                    } else {
                                        for (int i = 0; i < AppManager.GetProbebilityback(); i++) {
                                            if (i <= AppManager.GetProbebilityback()) {
                                                AppManager.mindiAdsbackList.add(1);
                                            } else {
                                                AppManager.mindiAdsbackList.add(0);
                                            }
                                        }
                                    }

                                    Collections.shuffle(AppManager.mindiAdsbackList);


                                    // Reached only when every step above succeeded.
                                    if (anyConfigListener != null) {
                                        anyConfigListener.onSuccess();
                                    }
                                }
                            } catch (Exception e) {
                                if (anyConfigListener != null) {
                                    anyConfigListener.onError(e);
                                }
                                e.printStackTrace();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull @NotNull Exception e) {
                    Log.e(TAG, "onFailure " + e);
                    if (anyConfigListener != null) {
                        anyConfigListener.onError(e);
                    }
                }
            });
        } catch (Exception e) {

            if (anyConfigListener != null) {
                anyConfigListener.onError(e);
            }
            e.printStackTrace();
        }
    }


}
