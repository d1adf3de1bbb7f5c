/*
 * Click handler for the lobby's dialogs and bonus timer, where the mode picks the button. Mode 3
 * runs the bonus cycle. When the countdown has finished, it credits the current slot's chips,
 * marks that slot collected, moves to the next slot and starts its timer; after the last slot it
 * wraps to the first and resets every label. Before the countdown finishes, a tap only shows or
 * hides the time list.
 */
package com.welritia.andarbahar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garvinia.AppManager;
import com.garvinia.log;

/**
 * The lobby's dialog and timer buttons: 0 update, 1 cancel update, 2 close banner, 3 bonus timer.
 */
public class DialogButtonListener implements View.OnClickListener {
    private final DashboardActivity activity;
    private final int mode;

    public DialogButtonListener(DashboardActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                try {
                    // Opens this app's own store page; if no app can handle it, the error is only
                    // logged.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    log.e(activity.logTag, "No store app: " + e);
                }
                break;
            case 1:
                NetworkDialogHelper.dismiss(activity.updateDialog);
                break;
            case 2:
                NetworkDialogHelper.dismiss(activity.bannerDialog);
                break;
            case 3:
                if (activity.timerActive) {
                    // Index of the slot being collected; chipAmounts, chipLabels, greenImages and
                    // redGlows are all read at this index.
                    int idx = AppManager.getBonusIndex();
                    // The amount is cast to int, and no toast text is given.
                    DashboardActivity.addChips(activity, (int) activity.chipAmounts[idx], null);
                    activity.chipLabels[idx].setText("Collected");
                    activity.greenImages[idx].setVisibility(View.INVISIBLE);
                    activity.redGlows[idx].setVisibility(View.INVISIBLE);
                    // Example: with 4 durations, collecting slot 3 gives 4, which wraps to 0 and
                    // rewrites every label as its amount plus " Chips", for example "500 Chips".
                    int next = idx + 1;
                    if (next >= activity.timerDurations.length) {
                        next = 0;
                        for (int i = 0; i < activity.chipLabels.length; i++) {
                            activity.chipLabels[i].setText(activity.chipAmounts[i] + " Chips");
                        }
                    }
                    AppManager.setBonusIndex(next);
                    // The saved time left is reset to 0 before the next slot's timer starts.
                    DashboardActivity.appManager.remainingTime = 0;
                    activity.startBonusTimer(activity.timerDurations[next]);
                } else {
                    activity.timeList.setVisibility(activity.timeList.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                }
                break;
        }
    }
}
