/*
 * Handles messages for the lobby screens. In modes 0, 1 and 8 each message's obj is read as a JSON
 * envelope, and an Alert event opens an alert dialog showing the msg from its data object. Other
 * events in those modes are consumed without any action. In other modes the callback returns
 * false, so the Handler's own handleMessage runs.
 */
package com.welritia.andarbahar;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.garvinia.EN;
import com.garvinia.log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lobbies' handler callback (0, 1 DashboardActivity; 8 DashboardCallBreak): acts on the
 * {"en","data"} envelopes of Events; an Alert shows its msg.
 */
public class MessageCallback implements Handler.Callback {
    private static final String TAG = "MessageCallback";
    private final Activity activity;
    private final int mode;

    public MessageCallback(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (mode) {
            case 0:
            case 1:
            case 8:
                try {
                    // Assumes obj is a JSONObject. A missing en, data or msg throws JSONException,
                    // which is logged, and the message still counts as handled.
                    JSONObject envelope = (JSONObject) msg.obj;
                    if (EN.Alert.equals(envelope.getString("en"))) {
                        NetworkDialogHelper.getInstance().showAlertDialog(activity,
                                envelope.getJSONObject("data").getString("msg"), "Alert");
                    }
                } catch (JSONException e) {
                    log.e(TAG, "handleMessage() Json Exp == " + e);
                }
                return true;
        }
        return false;
    }
}
