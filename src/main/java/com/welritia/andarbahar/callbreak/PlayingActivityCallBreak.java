/*
 * Shows the Call Break table from the shared CallBreakState: the static boot value and one avatar
 * with a name for each bot in botData, and finishes on back. botData must be set before this
 * screen opens, because it is iterated directly.
 */
package com.welritia.andarbahar.callbreak;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritia.andarbahar.BaseActivity;
import com.welritia.andarbahar.R;
import com.welritia.andarbahar.callbreak.model.Bot;
import com.welritia.andarbahar.callbreak.utils.CallBreakState;

/**
 * The Call Break table: shows the boot of the chosen table and the bots seated at it.
 */
public class PlayingActivityCallBreak extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_callbreak);
        TextView bootText = findViewById(R.id.cb_play_boot);
        bootText.setText("Boot: " + CallBreakState.bootValue);
        LinearLayout botsLayout = findViewById(R.id.cb_play_bots);
        for (Bot bot : CallBreakState.getInstance().botData) {
            TextView botText = new TextView(this);
            botText.setText(bot.name);
            botText.setTextColor(getResources().getColor(R.color.text_light, getTheme()));
            botText.setTextSize(20);
            botText.setGravity(Gravity.CENTER);
            // Places the bot's avatar drawable above its name.
            botText.setCompoundDrawablesWithIntrinsicBounds(0, bot.avatar, 0, 0);
            // Each bot gets width 0 and weight 1, so the bots share the row equally; three bots
            // each take a third.
            botsLayout.addView(botText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        findViewById(R.id.cb_play_back).setOnClickListener(v -> finish());
    }
}
