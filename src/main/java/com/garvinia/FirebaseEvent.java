/*
 * Wraps Firebase Analytics to log SELECT_CONTENT events with three string parameters, using a
 * static instance that the constructor sets.
 */
package com.garvinia;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEvent {
    /**
     * Static and set only by the constructor; if SendFireBaseEvent runs before any construction,
     * logEvent throws NullPointerException, which is caught and logged.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseEvent(Context context){
        try{
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }catch (Exception exp){
            log.e("FirebaseEvent","Constructor == EXP == "+exp);
        }

    }

    /**
     * The three arguments map to GROUP_ID, ITEM_LOCATION_ID and CONTENT_TYPE, in that order.
     */
    public static void SendFireBaseEvent(String group_id,String item_location_id,String content_type){
        try {
            Bundle clickParams = new Bundle();
            clickParams.putString(FirebaseAnalytics.Param.GROUP_ID, group_id);
            clickParams.putString(FirebaseAnalytics.Param.ITEM_LOCATION_ID, item_location_id);
            clickParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content_type);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, clickParams);
        }catch (Exception exp){
            log.e("FirebaseEvent","SendFireBaseEvent == EXP == "+exp);
        }
    }
}
