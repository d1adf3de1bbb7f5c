/*
 * Click handler for the lobby binding. Its only mode, 23, opens the profile editor with a
 * right-to-left slide; other modes do nothing.
 */
package com.welritia.andarbahar;

import android.content.Intent;
import android.view.View;

/**
 * Click listener given to the lobby's binding; case 23: the avatar opens EditProfileActivity.
 */
public class BindingListener implements View.OnClickListener {
    private final DashboardActivity activity;
    private final int mode;

    public BindingListener(DashboardActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 23:
                activity.startActivity(new Intent(activity, EditProfileActivity.class));
                // Called right after startActivity, so this transition uses the animation.
                activity.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                break;
        }
    }
}
