/*
 * Runs a once-per-second countdown on a TextView through one static Handler that both methods
 * share. getRemainingTime also stops any running countdown, because it clears that handler's
 * callbacks.
 */
package com.garvinia;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

public class CountDown {
    public static String tag = "CountDown";
    static int remainingSeconds = 10;
    public static Handler handler;

    public static int getRemainingTime() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = new Handler();
        }
        // Negative values are clamped to 0 before they are returned.
        if (remainingSeconds <= 0) {
            remainingSeconds = 0;
        }
        return remainingSeconds;
    }

    public static void startCountDown(int time, TextView tvCountDown) {
        tvCountDown.setVisibility(View.VISIBLE);
        remainingSeconds = time;
        tvCountDown.setText("New game start after " + remainingSeconds + " seconds");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    // Example with time 10: the text shows 10, then 9 a second later, and so on
                    // down to 1; on the tenth tick the count reaches 0, the ticks stop and the
                    // text still shows 1.
                    remainingSeconds--;
                    if (remainingSeconds <= 0) {
                        handler.removeCallbacksAndMessages(null);
                        handler = new Handler();
                    } else {
                        tvCountDown.setText("New game start after " + remainingSeconds + " seconds");
                        handler.postDelayed(this, 1000);
                    }
                } else {
                    tvCountDown.setText("");
                    tvCountDown.setVisibility(View.INVISIBLE);
                }
            }
        }, 1000);
    }
}
