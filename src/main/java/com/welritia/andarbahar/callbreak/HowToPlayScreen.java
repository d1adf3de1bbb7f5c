/*
 * Lists the rules from HelpData.rules as numbered text views added to the rules layout, and closes
 * the screen when the close button is pressed.
 */
package com.welritia.andarbahar.callbreak;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinia.HelpData;
import com.welritia.andarbahar.BaseActivity;
import com.welritia.andarbahar.R;

/**
 * How to play: HelpData.rules numbered in their order, and a close button.
 */
public class HowToPlayScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);
        LinearLayout rulesLayout = findViewById(R.id.htp_rules);
        for (int i = 0; i < HelpData.rules.length; i++) {
            TextView ruleText = new TextView(this);
            // Numbering starts at 1 for index 0, so the third rule reads "3. " followed by its
            // text.
            ruleText.setText((i + 1) + ". " + HelpData.rules[i]);
            ruleText.setTextColor(getResources().getColor(R.color.text_light, getTheme()));
            // One-argument setTextSize uses scaled pixels, so this is 18 sp; the 12 px bottom
            // padding separates the rules.
            ruleText.setTextSize(18);
            ruleText.setPadding(0, 0, 0, 12);
            rulesLayout.addView(ruleText);
        }
        findViewById(R.id.htp_close).setOnClickListener(v -> finish());
    }
}
