package com.welritia.andarbahar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.garvinia.EN;
import com.garvinia.log;

import org.json.JSONObject;

/**
 * The private table: says where it was opened from and shows the alerts Events sends to handler.
 */
public class PlayOnTableActivity extends BaseActivity {
    private static final String TAG = "PlayOnTableActivity";
    public static Handler handler;
    private TextView alertText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_on_table);
        TextView originText = findViewById(R.id.pot_origin);
        originText.setText(getIntent().getBooleanExtra("fromOrigin", false) ? "Opened from a game" : "Opened from the lobby");
        alertText = findViewById(R.id.pot_alert);
        findViewById(R.id.pot_back).setOnClickListener(v -> finish());
        handler = new Handler(Looper.getMainLooper(), msg -> {
            try {
                JSONObject envelope = (JSONObject) msg.obj;
                if (EN.Alert.equals(envelope.getString("en"))) {
                    alertText.setText(envelope.getJSONObject("data").getString("msg"));
                }
            } catch (Exception e) {
                log.e(TAG, "handleMessage() Exp == " + e);
            }
            return true;
        });
    }

    @Override
    protected void onDestroy() {
        handler = null;
        super.onDestroy();
    }
}
