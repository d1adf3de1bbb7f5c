/*
 * Runnable that writes the stored chip balance into a lobby's views, mode 9 for DashboardActivity
 * and 16 for Call Break, then shows the text as a toast when there is one.
 */
package com.welritia.andarbahar;

import android.app.Activity;
import android.widget.Toast;

import com.garvinia.AppManager;
import com.garvinia.MyNumberFormat;
import com.welritia.andarbahar.callbreak.DashboardCallBreak;

/**
 * Shows the new chip balance on a lobby (9 DashboardActivity, 16 DashboardCallBreak), then the text if any.
 */
public class ChipsUpdateRunnable implements Runnable {
    private final int mode;
    private final Activity activity;
    private final String text;

    public ChipsUpdateRunnable(int mode, Activity activity, String text) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        long chips = AppManager.getCHIPS();
        switch (mode) {
            case 9:
                // The activity must match the mode; a wrong pairing throws ClassCastException.
                DashboardBinding binding = ((DashboardActivity) activity).binding;
                // The raw number goes here, and the formatted number goes into statusText2.
                binding.chipCountText.setText(String.valueOf(chips));
                binding.statusText2.setText(MyNumberFormat.getNumFormat(String.valueOf(chips)));
                break;
            case 16:
                ((DashboardCallBreak) activity).chipsText.setText(MyNumberFormat.getNumFormat(String.valueOf(chips)));
                break;
        }
        // Null or empty text shows no toast; the balance is updated either way.
        if (text != null && !text.isEmpty()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
