/*
 * Profile screen that fills a name field from the stored name, builds one tappable avatar view for
 * each number in the stored owned-avatar list, and saves the name on Save. Tapping an avatar
 * stores its drawable id as DP right away and clears NEWDP. markSelected then outlines the view
 * whose tag matches that id.
 */
package com.welritia.andarbahar;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garvinia.AppManager;

/**
 * Edit profile: change the name (an empty one is refused) and pick one of the owned avatars
 * (prefs "PurchagedAvatar", e.g. "1#2#3").
 */
public class EditProfileActivity extends BaseActivity {
    /**
     * Avatar number n maps to index n - 1, so only 1 to 3 are valid.
     */
    private final int[] avatars = {R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar3};
    private LinearLayout avatarsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        EditText nameEdit = findViewById(R.id.profile_name);
        nameEdit.setText(AppManager.getNAME());
        avatarsLayout = findViewById(R.id.profile_avatars);
        // 64 dp converted to pixels, for example 128 px at a density of 2.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        // A number outside 1 to 3 throws ArrayIndexOutOfBoundsException, and text that isn't a
        // number throws NumberFormatException.
        for (String number : AppManager.prefs.getString("PurchagedAvatar", "1#2#3").split("#")) {
            int avatarId = avatars[Integer.parseInt(number) - 1];
            ImageView avatarView = new ImageView(this);
            avatarView.setImageResource(avatarId);
            // The tag keeps the drawable id so markSelected can compare it with the stored DP.
            avatarView.setTag(avatarId);
            avatarView.setPadding(6, 6, 6, 6);
            avatarView.setOnClickListener(v -> {
                // Saved at once rather than on Save, so closing the screen still keeps the avatar
                // choice.
                AppManager.setDP(avatarId);
                AppManager.setNEWDP("");
                markSelected();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(12);
            avatarsLayout.addView(avatarView, params);
        }
        markSelected();
        findViewById(R.id.profile_save).setOnClickListener(v -> {
            // Trimmed, so a name made only of spaces counts as empty.
            String name = nameEdit.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(this, "Please enter your name", Toast.LENGTH_SHORT).show();
                return;
            }
            AppManager.setNAME(name);
            finish();
        });
        findViewById(R.id.profile_close).setOnClickListener(v -> finish());
    }

    private void markSelected() {
        for (int i = 0; i < avatarsLayout.getChildCount(); i++) {
            ImageView avatarView = (ImageView) avatarsLayout.getChildAt(i);
            // Compares drawable ids; if the stored DP matches no view, for example the default 0,
            // no view is outlined.
            avatarView.setBackgroundResource((int) avatarView.getTag() == AppManager.getDP() ? R.drawable.cb_selected : R.drawable.cb_panel);
        }
    }
}
