/*
 * Store screen that shows the chip balance and has one button that plays a rewarded video and adds
 * the free-chips amount to the stored balance.
 */
package com.welritia.andarbahar;

import android.os.Bundle;
import android.widget.TextView;

import com.garvinia.Advertisement;
import com.garvinia.AppManager;
import com.garvinia.MyNumberFormat;

/**
 * The chips store: shows the balance and earns free chips with a rewarded video; it sells
 * nothing.
 */
public class ChipsStoreActivity extends BaseActivity {
    private TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chips_store);
        balanceText = findViewById(R.id.store_balance);
        TextView freeButton = findViewById(R.id.store_free);
        freeButton.setText("Watch a video for " + AppManager.getFreeChips() + " free chips");
        freeButton.setOnClickListener(v -> Advertisement.getInstance().showRewardedAd(this, reward -> {
            // The balance is read when the reward arrives, so for example 2000 chips with 500 free
            // becomes 2500.
            AppManager.setCHIPS(AppManager.getCHIPS() + AppManager.getFreeChips());
            showBalance();
        }));
        findViewById(R.id.store_close).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so changes made on other screens show when the player
        // returns.
        showBalance();
    }

    private void showBalance() {
        balanceText.setText(MyNumberFormat.getNumFormat(String.valueOf(AppManager.getCHIPS())));
    }
}
