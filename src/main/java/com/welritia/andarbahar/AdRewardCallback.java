/*
 * Rewarded-video callback for the Call Break lobby, where the case number picks the action and any
 * other number does nothing.
 */
package com.welritia.andarbahar;

import com.garvinia.AppManager;
import com.garvinia.ICallback;
import com.welritia.andarbahar.callbreak.DashboardCallBreak;

/**
 * Rewarded-video callbacks by case number; 23: the Call Break lobby credits the free chips.
 */
public class AdRewardCallback implements ICallback {
    private final DashboardCallBreak activity;
    private final int type;

    public AdRewardCallback(DashboardCallBreak activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run(String reward) {
        switch (type) {
            case 23:
                // The reward text is ignored; the amount is the stored free-chips value, 500 if
                // never set, cast to int.
                long chips = AppManager.getFreeChips();
                DashboardCallBreak.applyChipsUpdate(activity, (int) chips, "You got " + chips + " free chips");
                break;
        }
    }
}
