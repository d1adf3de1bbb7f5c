/*
 * Builds JSON event envelopes of the form {"data": {...}, "en": name} and posts JSON objects to
 * static Handler fields of two activities. alert wraps a message and a type, while sendEvent wraps
 * an empty data object. The two send methods wrap the object in a new Message and drop it silently
 * when the target handler is null.
 */
package com.garvinia;

import android.os.Handler;
import android.os.Message;

import com.welritia.andarbahar.PlayOnTableActivity;
import com.welritia.andarbahar.PlayingActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Events {
    private static String TAG = Events.class.getSimpleName();

    /**
     * Use for Alert
     */
    public static JSONObject alert(String st,int type){
        // The inner object is filled before it is nested, so alert("Low balance", 1) yields
        // {"data":{"msg":"Low balance","type":1},"en":EN.Alert}.
        try {
            JSONObject json = new JSONObject();
            JSONObject json2 = new JSONObject();
            json.put("msg",st);
            json.put("type",type);
            json2.put("data",json);
            json2.put("en", EN.Alert);

            return json2;
        }catch(JSONException jsonExp){
            log.e(TAG,"alert() Json Exp == "+jsonExp);
        }catch(Exception exp){
            log.e(TAG,"alert() Exp == "+exp);
        }
        // On failure callers get an empty object rather than null, so calling methods on the
        // result cannot throw NullPointerException.
        return new JSONObject();
    }

    public static JSONObject sendEvent(String event){
        JSONObject json2 = null;
        try {
             json2 = new JSONObject();
            JSONObject json = new JSONObject();
            json2.put("data",json);
            json2.put("en", event);

            return json2;
        }catch(JSONException jsonExp){
            log.e(TAG,"Json Exp == "+jsonExp);
        }catch(Exception exp){
            log.e(TAG,"Exp == "+exp);
        }
        // Unlike alert, a failure here returns null, so callers must check the result.
        return null;
    }

    public static void sendToPOT(JSONObject object){
        try {
            // A new Message is built on each call because a Message that is already queued cannot
            // be sent again.
            Message msg = new Message();
            msg.obj = object;
            Handler handler = PlayOnTableActivity.handler;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }catch(Exception exp){
            log.e(TAG,"sendToPOT() == Exp == "+exp);
        }
    }

    public static void sendToPlay(JSONObject object){
        try {
            Message msg = new Message();
            msg.obj = object;
            Handler mHandler = PlayingActivity.mHandler;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
        }catch(Exception exp){
            log.e(TAG,"sendToPlay() == Exp == "+exp);
        }
    }
}
