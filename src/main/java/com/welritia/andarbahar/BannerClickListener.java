/*
 * Click handler for the more-games banner. Its only mode, 0, reads the banner's packageName,
 * appends it to the stored list of shown banners, opens that package's store page and closes the
 * dialog.
 */
package com.welritia.andarbahar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garvinia.AppManager;
import com.garvinia.log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tap on the more-games banner (case 0): opens its app page, records its packageName as shown
 * and closes the banner dialog.
 */
public class BannerClickListener implements View.OnClickListener {
    private final int mode;
    private final DashboardActivity activity;
    private final JSONObject banner;

    public BannerClickListener(int mode, DashboardActivity activity, JSONObject banner) {
        this.mode = mode;
        this.activity = activity;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                try {
                    String packageName = banner.getString("packageName");
                    // The name is recorded before the store opens, so it is stored even when no
                    // app can handle the intent. A missing packageName throws first and records
                    // nothing.
                    JSONArray ids = new JSONArray(AppManager.getShowedBannerIds());
                    // Duplicates aren't checked: tapping the same banner twice stores its name
                    // twice.
                    ids.put(packageName);
                    AppManager.setShowedBannerIds(ids.toString());
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (JSONException | ActivityNotFoundException e) {
                    log.e(activity.logTag, "Banner click: " + e);
                }
                // Placed outside the try, so the dialog closes after a failure too.
                NetworkDialogHelper.dismiss(activity.bannerDialog);
                break;
        }
    }
}
