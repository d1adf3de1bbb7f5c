/*
 * Shows the Andar Bahar table with the bet it was opened at, a back button that finishes it, and
 * an alert view fed through the static mHandler. The handler is set in onCreate and cleared in
 * onDestroy, so it is null whenever this screen does not exist.
 */
package com.welritia.andarbahar;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.garvinia.MyNumberFormat;

/**
 * The Andar Bahar table: shows the bet it was opened at and the alerts Events sends to mHandler.
 */
public class PlayingActivity extends BaseActivity {
    public static Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);
        TextView betText = findViewById(R.id.play_bet);
        // A missing bet extra shows as 0; the value is passed to MyNumberFormat as decimal text.
        betText.setText("Bet: " + MyNumberFormat.getNumFormat(String.valueOf(getIntent().getLongExtra("bet", 0L))));
        findViewById(R.id.play_back).setOnClickListener(v -> finish());
        mHandler = envelopeHandler(findViewById(R.id.play_alert));
    }

    @Override
    protected void onDestroy() {
        mHandler = null;
        super.onDestroy();
    }
}
