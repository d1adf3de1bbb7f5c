/*
 * Click handler shared by the lobby's buttons, where the mode picks the behaviour; only mode 5
 * acts, and it tells buttons apart by view id. The sound button flips the stored setting and
 * starts or stops the background music. The chip icon plays a rewarded video that credits the free
 * chips. Every other button counts as a bet whose amount is its view tag.
 */
package com.welritia.andarbahar;

import android.content.Intent;
import android.view.View;

import com.garvinia.Advertisement;
import com.garvinia.AppManager;
import com.garvinia.GameMusic;

/**
 * The lobby's button listener; case 5: the sound check box, the free-chips video and the bet buttons.
 */
public class ActionClickListener implements View.OnClickListener {
    private final DashboardActivity activity;
    private final int mode;

    public ActionClickListener(DashboardActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 5:
                int id = view.getId();
                if (id == R.id.ivSound) {
                    boolean on = !AppManager.getSOUND();
                    AppManager.setSOUND(on);
                    // The check box shows the opposite of the setting: checked means sound is off.
                    activity.soundCheckBox.setChecked(!on);
                    if (on) {
                        GameMusic.getInst(activity).backgroundSound();
                    } else {
                        GameMusic.getInst(activity).stopbackgroundplaying();
                    }
                } else if (id == R.id.iv_chip_icon) {
                    // If no video is loaded nothing happens. The reward text is ignored and the
                    // stored free-chips value is credited, cast to int.
                    Advertisement.getInstance().showRewardedAd(activity, reward ->
                            DashboardActivity.addChips(activity, (int) AppManager.getFreeChips(),
                                    "You got " + AppManager.getFreeChips() + " free chips"));
                } else {
                    // The tag must hold a whole number, for example "1000"; any other view
                    // reaching this branch throws NumberFormatException.
                    long bet = Long.parseLong(String.valueOf(view.getTag()));
                    // A balance equal to the bet is also refused: with 1000 chips, a 1000 bet
                    // shows the low-chips dialog.
                    if (AppManager.getCHIPS() <= bet) {
                        NetworkDialogHelper.getInstance().showLowChipsDialog(activity);
                    } else if (NetworkDialogHelper.isNetworkAvailable(activity)) {
                        Intent intent = new Intent(activity, PlayingActivity.class);
                        // Passed as a long extra under "bet".
                        intent.putExtra("bet", bet);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                    } else {
                        activity.showNoInternetDialog(false);
                    }
                }
                break;
        }
    }
}
