/*
 * Abstract view holder for the dashboard layout. The constructor looks up every view once under
 * the root and keeps it in a final field, so the lobby reads its views without searching again.
 * findViewById returns null for an id the layout lacks, so when another layout is bound, some
 * fields can be null.
 */
package com.welritia.andarbahar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View binding of the dashboard_screen layout: the views DashboardActivity reads.
 */
public abstract class DashboardBinding {
    /**
     * The root view that every lookup below searches under.
     */
    public final View root;
    public final TextView chipCountText, bonusText, balanceText, titleText, messageText, buttonLabel1, buttonLabel2,
            subtitleText, rateText, label3, label4, label5, label6, statusText1, statusText2, statusText3;
    public final ImageView chipIcon, avatarImage;
    public final Button betButton1, betButton2, betButton3, betButton4, betButton5, betButton6, betButton7,
            betButton8, betButton9, betButton10, betButton11, betButton12;

    /**
     * Protected, so only subclasses such as DashboardBindingImpl create it.
     */
    protected DashboardBinding(View root) {
        this.root = root;
        // chipCountText holds the unformatted balance written by ChipsUpdateRunnable and
        // DelayedRunnable.
        chipCountText = root.findViewById(R.id.tv_chip_count);
        // iv_chip_icon is the id that ActionClickListener treats as the free-chips video button.
        chipIcon = root.findViewById(R.id.iv_chip_icon);
        bonusText = root.findViewById(R.id.tv_bonus);
        balanceText = root.findViewById(R.id.tv_balance);
        titleText = root.findViewById(R.id.tv_title);
        messageText = root.findViewById(R.id.tv_message);
        buttonLabel1 = root.findViewById(R.id.tv_button_label_1);
        buttonLabel2 = root.findViewById(R.id.tv_button_label_2);
        subtitleText = root.findViewById(R.id.tv_subtitle);
        rateText = root.findViewById(R.id.tv_rate);
        label3 = root.findViewById(R.id.tv_label_3);
        label4 = root.findViewById(R.id.tv_label_4);
        label5 = root.findViewById(R.id.tv_label_5);
        label6 = root.findViewById(R.id.tv_label_6);
        statusText1 = root.findViewById(R.id.tv_status_1);
        // ChipsUpdateRunnable writes the formatted balance into statusText2.
        statusText2 = root.findViewById(R.id.tv_status_2);
        statusText3 = root.findViewById(R.id.tv_status_3);
        // avatarImage is the view that DashboardBindingImpl gives its listener on a rebind.
        avatarImage = root.findViewById(R.id.iv_avatar);
        // Twelve bet buttons, each found by its own id.
        betButton1 = root.findViewById(R.id.btn_bet_1);
        betButton2 = root.findViewById(R.id.btn_bet_2);
        betButton3 = root.findViewById(R.id.btn_bet_3);
        betButton4 = root.findViewById(R.id.btn_bet_4);
        betButton5 = root.findViewById(R.id.btn_bet_5);
        betButton6 = root.findViewById(R.id.btn_bet_6);
        betButton7 = root.findViewById(R.id.btn_bet_7);
        betButton8 = root.findViewById(R.id.btn_bet_8);
        betButton9 = root.findViewById(R.id.btn_bet_9);
        betButton10 = root.findViewById(R.id.btn_bet_10);
        betButton11 = root.findViewById(R.id.btn_bet_11);
        betButton12 = root.findViewById(R.id.btn_bet_12);
    }
}
