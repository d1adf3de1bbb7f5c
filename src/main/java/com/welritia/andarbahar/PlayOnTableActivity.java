/*
 * Shows the private table screen: a line saying whether it was opened from a game or from the
 * lobby, a back button that finishes it, and an alert view fed through the static handler. handler
 * is set in onCreate and cleared in onDestroy, so it is null whenever no table screen exists.
 */
package com.welritia.andarbahar;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The private table: says where it was opened from and shows the alerts Events sends to handler.
 */
public class PlayOnTableActivity extends BaseActivity {
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_on_table);
        TextView originText = findViewById(R.id.pot_origin);
        // fromOrigin defaults to false, so a launch without the extra reads as opened from the
        // lobby.
        originText.setText(getIntent().getBooleanExtra("fromOrigin", false) ? "Opened from a game" : "Opened from the lobby");
        findViewById(R.id.pot_back).setOnClickListener(v -> finish());
        handler = envelopeHandler(findViewById(R.id.pot_alert));
    }

    @Override
    protected void onDestroy() {
        handler = null;
        super.onDestroy();
    }
}
