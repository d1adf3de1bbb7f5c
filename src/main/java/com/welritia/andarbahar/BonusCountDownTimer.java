/*
 * CountDownTimer for the lobby's bonus, where only mode 0 acts. Each tick shows the formatted time
 * left and saves it on the Application. The finish sets the activity's timerActive flag, sets the
 * Application's timerRunning to false and shows "Collect", and DialogButtonListener mode 3 then
 * credits the chips.
 */
package com.welritia.andarbahar;

import android.os.CountDownTimer;

/**
 * The lobby's bonus countdown (case 0): shows the time left each second and makes the slot
 * collectable at the end.
 */
public class BonusCountDownTimer extends CountDownTimer {
    private final DashboardActivity activity;
    private final int mode;

    public BonusCountDownTimer(DashboardActivity activity, long millis, int mode) {
        // A 1000 ms interval, so the text changes about once a second.
        super(millis, 1000L);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0:
                activity.bonusTimerText.setText(activity.formatTime(millisUntilFinished));
                // Saved on the Application, so the time left is still known after this activity is
                // gone.
                DashboardActivity.appManager.remainingTime = millisUntilFinished;
                break;
        }
    }

    @Override
    public void onFinish() {
        switch (mode) {
            case 0:
                activity.timerActive = true;
                DashboardActivity.appManager.timerRunning = false;
                activity.bonusTimerText.setText("Collect");
                break;
        }
    }
}
