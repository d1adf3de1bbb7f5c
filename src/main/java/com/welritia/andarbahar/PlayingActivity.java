package com.welritia.andarbahar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.garvinia.EN;
import com.garvinia.MyNumberFormat;
import com.garvinia.log;

import org.json.JSONObject;

/**
 * The Andar Bahar table: shows the bet it was opened at and the alerts Events sends to mHandler.
 */
public class PlayingActivity extends BaseActivity {
    private static final String TAG = "PlayingActivity";
    public static Handler mHandler;
    private TextView alertText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);
        TextView betText = findViewById(R.id.play_bet);
        betText.setText("Bet: " + MyNumberFormat.getNumFormat(String.valueOf(getIntent().getLongExtra("bet", 0L))));
        alertText = findViewById(R.id.play_alert);
        findViewById(R.id.play_back).setOnClickListener(v -> finish());
        mHandler = new Handler(Looper.getMainLooper(), msg -> {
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
        mHandler = null;
        super.onDestroy();
    }
}
