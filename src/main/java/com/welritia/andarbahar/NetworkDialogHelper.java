/*
 * Provides the connection check and the game's shared dialogs. Every dialog comes from newDialog,
 * which builds one layout with a title, a message and three controls. press then gives each
 * control a label, the font, a press animation and a click action. showAlertDialog hides the close
 * and buy controls and keeps a single Ok button, while showLowChipsDialog wires all three. A
 * dialog is shown only while its activity is not finishing.
 */
package com.welritia.andarbahar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garvinia.Advertisement;
import com.garvinia.AppManager;
import com.welritia.andarbahar.callbreak.DashboardCallBreak;

/**
 * Connection check and the shared dialogs: show/dismiss, the alert and the low-chips dialog.
 */
public class NetworkDialogHelper {
    private static final NetworkDialogHelper instance = new NetworkDialogHelper();

    public static NetworkDialogHelper getInstance() {
        return instance;
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void dismiss(Dialog dialog) {
        // Accepts null and dismisses only a dialog that is showing, so it can be called twice or
        // before the dialog exists.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network, which counts as offline; a network that is
        // present but still connecting also gives false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showAlertDialog(Activity activity, String msg, String title) {
        Dialog dialog = newDialog(activity, title, msg);
        dialog.findViewById(R.id.img_close).setVisibility(View.GONE);
        dialog.findViewById(R.id.btn_buy).setVisibility(View.GONE);
        press(dialog, R.id.btn_free, "Ok", v -> dismiss(dialog));
        // Skipped while the activity is finishing, since its window may already be going away; the
        // dialog is built but never shown.
        if (!activity.isFinishing()) {
            showDialog(dialog);
        }
    }

    public void showLowChipsDialog(Activity activity) {
        Dialog dialog = newDialog(activity, "Low Chips", "You don't have enough chips for this table. Get free chips or buy more.");
        press(dialog, R.id.btn_free, "Free", v -> {
            dismiss(dialog);
            // The rewarded ad's result goes to AdRewardCallback in mode 23 on the Call Break
            // lobby, and straight to addChips on the Andar Bahar lobby. On any other activity the
            // button only closes the dialog.
            if (activity instanceof DashboardCallBreak) {
                Advertisement.getInstance().showRewardedAd(activity, new AdRewardCallback((DashboardCallBreak) activity, 23));
            } else if (activity instanceof DashboardActivity) {
                // The amount from AppManager.getFreeChips() is truncated to int for addChips,
                // while the message shows the value unchanged.
                Advertisement.getInstance().showRewardedAd(activity, reward -> DashboardActivity.addChips((DashboardActivity) activity,
                        (int) AppManager.getFreeChips(), "You got " + AppManager.getFreeChips() + " free chips"));
            }
        });
        press(dialog, R.id.btn_buy, "Buy", v -> {
            dismiss(dialog);
            Intent intent = new Intent(activity, ChipsStoreActivity.class);
            intent.putExtra("from", 1);
            activity.startActivity(intent);
        });
        // The close control gets a null label, so press skips the Button cast and only attaches
        // the animation and the action.
        press(dialog, R.id.img_close, null, v -> dismiss(dialog));
        if (!activity.isFinishing()) {
            showDialog(dialog);
        }
    }

    /**
     * Cancelable, so the back key also closes the dialog without running any button action.
     */
    private static Dialog newDialog(Activity activity, String title, String msg) {
        Dialog dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_new);
        dialog.setCancelable(true);
        TextView txtTitle = dialog.findViewById(R.id.txt_title);
        TextView txtMessage = dialog.findViewById(R.id.txt_message);
        txtTitle.setTypeface(FontUtils.getTypeface(activity, R.font.poetsenone_regular));
        txtMessage.setTypeface(FontUtils.getTypeface(activity, R.font.poetsenone_regular));
        txtTitle.setText(title);
        txtMessage.setText(msg);
        return dialog;
    }

    private static void press(Dialog dialog, int id, String label, View.OnClickListener listener) {
        View view = dialog.findViewById(id);
        // The label is set only when one is given, and then the view must be a Button or the cast
        // fails.
        if (label != null) {
            ((Button) view).setText(label);
            ((Button) view).setTypeface(FontUtils.getTypeface(dialog.getContext(), R.font.poetsenone_regular));
        }
        ViewAnimator animator = ViewAnimator.of(view);
        animator.prepare();
        // The view shrinks over 50 ms and grows back over 125 ms, both eased with the shared
        // accelerate-decelerate interpolator; the action runs when the grow ends.
        animator.pressDuration = 50L;
        animator.releaseDuration = 125L;
        animator.releaseInterpolator = animator.pressInterpolator = ViewAnimator.interpolator;
        animator.setListener(listener);
    }
}
