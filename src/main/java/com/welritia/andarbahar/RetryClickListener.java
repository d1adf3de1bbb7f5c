/*
 * Closes the owning screen's no-internet dialog. Modes 0 and 1 take the dialog from
 * DashboardActivity, mode 2 takes it from DashboardCallBreak, and any other mode does nothing.
 * With retry false (Ok) the dialog always closes. With retry true it closes only when a network is
 * connected, and otherwise stays open for another try.
 */
package com.welritia.andarbahar;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.welritia.andarbahar.callbreak.DashboardCallBreak;

/**
 * The no-internet dialog's button: Ok closes it; Retry closes it only once the network is back.
 * Cases 0 and 1 for DashboardActivity, 2 for DashboardCallBreak.
 */
public class RetryClickListener implements View.OnClickListener {
    private final Activity activity;
    private final boolean retry;
    private final int mode;

    public RetryClickListener(Activity activity, boolean retry, int mode) {
        this.activity = activity;
        this.retry = retry;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog;
        switch (mode) {
            case 0:
            case 1:
                // The dialog is read from the activity when clicked, so the field must hold the
                // dialog this button belongs to; a null dialog is ignored by dismiss.
                dialog = ((DashboardActivity) activity).noInternetDialog;
                break;
            case 2:
                dialog = ((DashboardCallBreak) activity).noInternetDialog;
                break;
            default:
                return;
        }
        if (!retry || NetworkDialogHelper.isNetworkAvailable(activity)) {
            NetworkDialogHelper.dismiss(dialog);
        }
    }
}
