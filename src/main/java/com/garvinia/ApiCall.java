/*
 * Sends the player's profile and game progress to the game server as JSON POST requests through
 * the AndroidNetworking library. FirstTimeEventSync posts to the login endpoint. It hands its
 * callback either the server's response text or the JSON {"err":1}, which isErrorResponse detects
 * once the text is parsed. syncDataToServer posts to the updateData endpoint and ignores the
 * reply. Both read their values from AppManager at the moment of the call.
 */
package com.garvinia;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class ApiCall {

    private static final String GAME_ID = "andarbahar";
    /**
     * The api.url system property can replace the server base; endpoint names are appended
     * straight onto it, so the base must end with a slash.
     */
    private static String POST_URL = System.getProperty("api.url", "https://api.game-server.example:3501/");
    private static String login = "login";
    private static String updateData = "updateData";
    private static final String TAG = "ApiCall →→→ ";

    public static void FirstTimeEventSync(final Activity activity, final ICallback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("game_id", GAME_ID);
            jo.put("user_id", AppManager.deviceId);
            jo.put("version", AppManager.version);
            jo.put("versioncode",AppManager.versionCode);

            // game_data is sent only when GetFirstTimeApi() is nonzero; with zero the body carries
            // just the ids and version details.
            if(AppManager.GetFirstTimeApi()!=0) {
                JSONObject jsonInner = new JSONObject();
                jsonInner.put("Chips", AppManager.getCHIPS());
                jsonInner.put("GameWin", AppManager.getGW());
                jsonInner.put("HighestChipLevel", AppManager.getHCL());
                jsonInner.put("GamePlayed", AppManager.getGP());
                jsonInner.put("USERNAME", AppManager.getNAME());
                jo.put("game_data", jsonInner);

            }

            // This client limits connect, read and write to 5 seconds each, so a slow server ends
            // in onError and the error callback.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .build();

            Log.e("ApiDebug","ApiCall<<<<< send:"+jo);

            AndroidNetworking.post(POST_URL + login)
                    .addJSONObjectBody(jo)
                    .setTag("ApiCall")
                    .doNotCacheResponse()
                    .setOkHttpClient(okHttpClient)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if (response != null) {
                                // If the callback itself throws, the exception is printed and no
                                // error object follows.
                                try {
                                    Log.e("ApiDebug","ApiCallonPostExecute: "+response.toString());
                                    if (callback != null)
                                        callback.run(response.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                notifyError(callback);
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            Log.e("ApiDebug","<<<<< on error :"+error);
                            notifyError(callback);

                        }
                    });

        } catch (Exception e) {
            // A failure while building the body or request reaches the callback the same way a
            // network error does, as {"err":1}.
            notifyError(callback);
            Log.e("ApiDebug","<<<<< print exception:"+e);
           e.printStackTrace();
        }


    }

    /**
     * True only when the err key holds the integer 1; a missing key or err 0 counts as success.
     */
    public static boolean isErrorResponse(JSONObject jsonObject) {
        return jsonObject.has("err") && jsonObject.optInt("err") == 1;
    }

    /**
     * The callback receives the string {"err":1}; if building that object fails, only a log line
     * is written and the callback is not called.
     */
    private static void notifyError(ICallback callback) {
        if (callback != null) {
            try {
                JSONObject errObj = new JSONObject();
                errObj.put("err", 1);
                callback.run(errObj.toString());
            } catch (Exception e) {
                Log.e(TAG, "APICallonPostExecute: " + e);
            }
        }
    }

    public static void syncDataToServer() {
        try {
            Log.e("ApiDebug","syncDataToServer ");

            // Nothing is sent without a unique id, although the body itself uses deviceId as
            // user_id.
            if (TextUtils.isEmpty(AppManager.getUniqueId())) {return;}
            JSONObject jo = new JSONObject();

            JSONObject jsonInner = new JSONObject();
            jsonInner.put("Chips", AppManager.getCHIPS());
            jsonInner.put("GameWin", AppManager.getGW());
            jsonInner.put("HighestChipLevel", AppManager.getHCL());
            jsonInner.put("GamePlayed", AppManager.getGP());
            jsonInner.put("USERNAME", AppManager.getNAME());
            jsonInner.put("UserEmail",AppManager.getuserEmail());
            jo.put("game_data", jsonInner);
            jo.put("user_id", AppManager.deviceId);
            jo.put("game_id",GAME_ID);
            jo.put("version", AppManager.version);
            jo.put("versioncode",AppManager.versionCode);

            // This request uses the library's default client rather than the 5-second one; its
            // response is discarded and failures are only logged.
            AndroidNetworking.post(POST_URL + updateData)
                    .addJSONObjectBody(jo)
                    .setTag("updateCall")
                    .doNotCacheResponse()
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                        }

                        @Override
                        public void onError(ANError error) {
                            Log.e(TAG, "ApiCall error onPreExecute: " + error);

                            Log.e(TAG, "<<<<< on error :"+error);
                            error.printStackTrace();
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
