/*
 * Base activity that gives subclasses a main-thread Handler for JSON envelopes; only an Alert
 * event changes the screen.
 */
package com.welritia.andarbahar;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvinia.EN;
import com.garvinia.log;

import org.json.JSONObject;

/**
 * Common base of the lobbies and the game screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * A main-thread handler for the game screens that acts on Events' envelopes: an Alert shows its
     * msg in alertText.
     */
    protected Handler envelopeHandler(TextView alertText) {
        // Bound to the main looper, so alertText is updated on the UI thread whichever thread
        // sends the message.
        return new Handler(Looper.getMainLooper(), msg -> {
            try {
                // msg.obj must be a JSONObject with "en" and, for an Alert, data.msg. Anything
                // else throws and is logged, and the message is still reported as handled.
                JSONObject envelope = (JSONObject) msg.obj;
                if (EN.Alert.equals(envelope.getString("en"))) {
                    alertText.setText(envelope.getJSONObject("data").getString("msg"));
                }
            } catch (Exception e) {
                log.e(getClass().getSimpleName(), "handleMessage() Exp == " + e);
            }
            return true;
        });
    }
}
