/*
 * Runs the Call Break lobby screen, where the player sees their profile and chip balance and picks
 * a table. A single debounced click handler sends each tap to the chip store, the help screen, the
 * profile editor, a rewarded ad, one of five fixed-stake tables or the private table. Most of
 * these paths check the network first, and the stake tables and private table also check the chip
 * balance before starting another activity. onCreate binds the views, builds a looping chip
 * animation, runs one staged entrance animation over the buttons and resets the shared magic
 * counters. onResume refreshes the profile picture, chip count and name each time the screen
 * returns.
 */
package com.welritia.andarbahar.callbreak;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welritia.andarbahar.AdRewardCallback;
import com.welritia.andarbahar.BaseActivity;
import com.welritia.andarbahar.ChipsStoreActivity;
import com.welritia.andarbahar.ChipsUpdateRunnable;
import com.welritia.andarbahar.DelayedRunnable;
import com.welritia.andarbahar.DrawableUtils;
import com.welritia.andarbahar.EditProfileActivity;
import com.welritia.andarbahar.FontUtils;
import com.welritia.andarbahar.MessageCallback;
import com.welritia.andarbahar.NetworkDialogHelper;
import com.welritia.andarbahar.PlayOnTableActivity;
import com.welritia.andarbahar.R;
import com.welritia.andarbahar.RetryClickListener;
import com.welritia.andarbahar.ViewAnimator;
import com.welritia.andarbahar.ViewsAnimator;
import com.welritia.andarbahar.callbreak.utils.CallBreakState;
import com.garvinia.Advertisement;
import com.garvinia.AppManager;
import com.garvinia.CircularImageView;
import com.garvinia.CreateImageMask;
import com.garvinia.FirebaseEvent;
import com.garvinia.FontTypeFace;
import com.garvinia.GameMusic;
import com.garvinia.MyNumberFormat;
import com.garvinia.ScreenSize;

import java.util.Objects;

public class DashboardCallBreak extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DashboardCallBreak";

    public GameMusic gameMusic;
    public FontTypeFace appFonts;
    public ConstraintLayout profileContainer;
    public CircularImageView profilePic;
    public TextView userNameText, chipsText, freeChipsText;
    public ConstraintLayout addChipsLayout;
    public ImageView helpButton, closeButton;
    public ConstraintLayout bigTableLayout;
    public ConstraintLayout sharkTableLayout;
    public ConstraintLayout highRollerLayout;
    public ConstraintLayout proTableLayout;
    public ConstraintLayout rookiesTableLayout;

    public ConstraintLayout privateTableLayout;
    public ImageView videoImage;

    /**
     * Obtained from CallBreakState.getInstance() at construction. onCreate resets its magic
     * fields, and startGameWithBet writes the chosen bots into it before the game activity starts.
     */
    public final CallBreakState callBreakState;
    /**
     * Elapsed-realtime stamp of the last accepted click. Starting at 0 lets the first tap through
     * as long as the device has been up for more than a second.
     */
    public long lastClickTime = 0;
    /**
     * Static, so it is shared across instances. It is set in onCreate and set back to null in
     * onDestroy, so any use outside that window must check for null.
     */
    public static Handler uiHandler;
    public Dialog alertDialog;
    public boolean isStarted = false;
    public final NetworkDialogHelper networkUtils;
    /**
     * Holds the one no-internet dialog. showNoInternetDialog dismisses and replaces it on every
     * call, so at most one is shown from here.
     */
    public Dialog noInternetDialog;

    public DashboardCallBreak() {
        this.callBreakState = CallBreakState.getInstance();
        this.networkUtils = NetworkDialogHelper.getInstance();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            // Ignore clicks that follow the previous one within a second
            long clickTime = SystemClock.elapsedRealtime() - this.lastClickTime;
            if (clickTime < 1000) {
                return;
            }
            // Only accepted taps update the stamp, so the window counts from the last accepted
            // tap. A tap at 5000 ms is accepted, one at 5600 is ignored, and one at 6100 is
            // accepted again.
            this.lastClickTime = SystemClock.elapsedRealtime();
            this.gameMusic.clickSound();
            int viewId = view.getId();

            // Each branch returns after handling its view, so a tap triggers at most one action.
            if (viewId == R.id.add_chips) {
                if (NetworkDialogHelper.isNetworkAvailable(this)) {
                    FirebaseEvent.SendFireBaseEvent(TAG, "OnClick", "Chips Button");
                    Intent chipsIntent = new Intent(this, ChipsStoreActivity.class);
                    chipsIntent.putExtra("from", 1);
                    startActivity(chipsIntent);
                    overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                } else {
                    showNoInternetDialog(false);
                }
                return;
            }
            if (viewId == R.id.ivclose) {
                onBackPressed();
                return;
            }

            if (viewId == R.id.ivhelp) {
                if (NetworkDialogHelper.isNetworkAvailable(this)) {
                    Intent helpIntent = new Intent(getApplicationContext(), HowToPlayScreen.class);
                    startActivity(helpIntent);
                    overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                } else {
                    showNoInternetDialog(false);
                }
                return;
            }
            if (viewId == R.id.profile_container) {
                Intent profileIntent = new Intent(getApplicationContext(), EditProfileActivity.class);
                profileIntent.putExtra("from", 1);
                profileIntent.putExtra("fromGame", false);
                startActivity(profileIntent);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                return;
            }
            if (viewId == R.id.video_img) {
                if (NetworkDialogHelper.isNetworkAvailable(this)) {
                    // Unlike the other branches, the ad path reports no network through
                    // networkUtils.showAlertDialog instead of showNoInternetDialog.
                    Advertisement.getInstance().showRewardedAd(this, new AdRewardCallback(this, 23));
                } else {
                    networkUtils.showAlertDialog(this, "No network is available. Please check your network connections.", "No Internet Available");
                }
                return;
            }
            // The five stake tables share one path. Each view's tag is a string index that
            // startGameWithBet maps to a stake. A tag that does not parse as an int throws, and
            // the catch below handles it.
            if (viewId == R.id.rel_big || viewId == R.id.rel_shark || viewId == R.id.rel_high_rol || viewId == R.id.rel_pro || viewId == R.id.rel_rokies) {
                int selectedBet = Integer.parseInt((String) view.getTag());
                startGameWithBet(selectedBet);
                return;
            }

            if (viewId == R.id.rel_private) {
                // The private table needs at least 1000 chips (>=), while the stake tables need
                // strictly more than their stake.
                if (AppManager.getCHIPS() >= 1000) {
                    if (NetworkDialogHelper.isNetworkAvailable(this)) {
                        FirebaseEvent.SendFireBaseEvent(TAG, "OnClick", "Call break private table");
                        Intent privateTableIntent = new Intent(this, PlayOnTableActivity.class);
                        privateTableIntent.putExtra("fromOrigin", false);
                        startActivity(privateTableIntent);
                        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                    } else {
                        showNoInternetDialog(false);
                    }

                } else {
                    networkUtils.showLowChipsDialog(this);
                }
            }
        } catch (Exception e) {
            // Any exception raised while handling a tap ends up showing the low-chips dialog,
            // whatever its cause.
            networkUtils.showLowChipsDialog(this);
            e.printStackTrace();
        }
    }

    /**
     * bet is an index from 0 to 4 into the stake table. For example, 2 selects 1000, and the
     * player needs more than 1000 chips, so a balance of exactly 1000 is refused. An index outside
     * 0 to 4 throws, and onClick's catch handles that. The boot value and the three bots are
     * stored before the network check, so they are set even when the game does not start.
     */
    public final void startGameWithBet(int bet) {
        int[] tables = {100, 500, 1000, 5000, 10000};
        int selectedBet = tables[bet];
        FirebaseEvent.SendFireBaseEvent(TAG, "OnClick", "Call break game play with chips: " + tables[bet]);
        if (AppManager.getCHIPS() > selectedBet) {
            CallBreakState.bootValue = selectedBet;
            callBreakState.botData = CallBreakState.getRandomBots(this, 3);
            if (NetworkDialogHelper.isNetworkAvailable(this)) {
                Intent gameIntent = new Intent(this, PlayingActivityCallBreak.class);
                startActivity(gameIntent);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            } else {
                showNoInternetDialog(false);
            }
        } else {
            networkUtils.showLowChipsDialog(this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_callbreak);
        new FirebaseEvent(this);
        new ScreenSize(this);

        Typeface.createFromAsset(getAssets(), "fonts/caslon_regular.otf");
        Typeface.createFromAsset(getAssets(), "fonts/caslon_bold.otf");
        Typeface.createFromAsset(getAssets(), "fonts/caslon_semibold.otf");
        Typeface.createFromAsset(getAssets(), "fonts/Roboto-Black_74.ttf");

        new ScreenSize(this);
        this.gameMusic = GameMusic.getInst(this);
        this.appFonts = new FontTypeFace(this);
        Advertisement.getInstance(this).loadAds();

        profileContainer = findViewById(R.id.profile_container);
        profilePic = findViewById(R.id.pic);
        userNameText = findViewById(R.id.user_name);
        addChipsLayout = findViewById(R.id.add_chips);
        chipsText = findViewById(R.id.chips_text);
        helpButton = findViewById(R.id.ivhelp);
        closeButton = findViewById(R.id.ivclose);
        bigTableLayout = findViewById(R.id.rel_big);
        sharkTableLayout = findViewById(R.id.rel_shark);
        highRollerLayout = findViewById(R.id.rel_high_rol);
        proTableLayout = findViewById(R.id.rel_pro);
        rookiesTableLayout = findViewById(R.id.rel_rokies);
        privateTableLayout = findViewById(R.id.rel_private);

        // ScreenSize.getWidth returns a pixel value, so COMPLEX_UNIT_PX is used and Android
        // applies no further scaling.
        userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenSize.getWidth(2 * 28));
        userNameText.setPadding(0, 0, 0, ScreenSize.getWidth(3));

        chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenSize.getWidth(2 * 28));
        chipsText.setPadding(0, 0, 0, ScreenSize.getWidth(8));

        videoImage = findViewById(R.id.video_img);
        freeChipsText = findViewById(R.id.Free_chip);
        // String.format with %s turns whatever getFreeChips returns into text.
        freeChipsText.setText(String.format("%s", AppManager.getFreeChips()));
        freeChipsText.setTypeface(FontUtils.getTypeface(this, R.font.poetsenone_regular));

        // Six frames of 300 ms each make a 1.8 s cycle. setOneShot(false) makes it loop until it
        // is stopped.
        AnimationDrawable chipsAnimation = new AnimationDrawable();
        int[] chipResources = {R.drawable.chip_1, R.drawable.chip_2, R.drawable.chip_3, R.drawable.chip_4, R.drawable.chip_5, R.drawable.chip_6};
        for (int resource : chipResources) {
            chipsAnimation.addFrame(DrawableUtils.getDrawable(getResources(), resource, null), 300);
        }
        chipsAnimation.setOneShot(false);
        videoImage.setBackground(chipsAnimation);
        videoImage.post(new DelayedRunnable(chipsAnimation, 1));

        // All eleven views get the same entrance animation, so adding a new button to the lobby
        // means listing it here to include it.
        View[] viewsToAnimate = new View[]{bigTableLayout, sharkTableLayout, highRollerLayout, proTableLayout, rookiesTableLayout, privateTableLayout, profileContainer, addChipsLayout, helpButton, closeButton, videoImage};

        AccelerateDecelerateInterpolator interpolator = ViewAnimator.interpolator;
        // The visibility, fade and increase behaviors are added and given the shared interpolator
        // before start() runs.
        ViewsAnimator viewsAnimator = new ViewsAnimator(viewsToAnimate);
        viewsAnimator.addVisibilityBehavior();
        viewsAnimator.addFadeAnimation();
        viewsAnimator.addIncreaseAnimation();
        viewsAnimator.setFadeInterpolator(interpolator);
        viewsAnimator.setIncreaseInterpolator(interpolator);
        viewsAnimator.start(this);

        userNameText.setTypeface(FontTypeFace.PSRegularone, Typeface.BOLD);
        chipsText.setTypeface(FontTypeFace.PSRegularone, Typeface.BOLD);
        // The handler is built on the main looper, so its messages are handled on the UI thread
        // whichever thread sends them.
        uiHandler = new Handler(Looper.getMainLooper(), new MessageCallback(this, 8));

        // Each creation of the lobby clears the magic collect count and time, then restarts the
        // timer from the first entry of magic_time1.
        callBreakState.magicCollectCount = 0;
        callBreakState.magicTime = 0L;
        callBreakState.setMagicTimer(callBreakState.magic_time1[0]);
    }

    @Override
    public final void onDestroy() {
        try {
            // The static handler is cleared before super.onDestroy(), so nothing can reach this
            // activity through it after it is destroyed.
            uiHandler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Music stops whenever the screen leaves the foreground, and onResume starts it again.
        if (this.gameMusic != null)
            this.gameMusic.stopbackgroundplaying();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This screen starts the chip store and profile activities, so refreshing here shows their
        // changes on return. A DP value of 0 falls back to the default maindp picture.
        CreateImageMask.combineImages(profilePic, AppManager.getDP() == 0 ? R.drawable.maindp : AppManager.getDP(), this);
        chipsText.setText(MyNumberFormat.getNumFormat(String.valueOf(AppManager.getCHIPS())));
        userNameText.setText(AppManager.getNAME());
        if (this.gameMusic != null)
            this.gameMusic.backgroundSound();

    }

    /**
     * retry only changes the button label and is passed to RetryClickListener. The dialog itself
     * is the same in both cases.
     */
    public final void showNoInternetDialog(boolean retry) {
        // A dialog left over from an earlier call is dismissed first, so the old and new ones
        // never overlap.
        if (noInternetDialog != null) {
            if (noInternetDialog.isShowing()) {
                noInternetDialog.dismiss();
            }
            noInternetDialog = null;
        }
        noInternetDialog = new Dialog(this, R.style.Theme_Transparent);
        // The no-title feature must be requested before setContentView.
        noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noInternetDialog.setContentView(R.layout.alert_dialog_new);
        // Not cancelable, so back presses and outside taps do nothing. The close icon is hidden
        // below, which leaves the single button as the only way out.
        noInternetDialog.setCancelable(false);
        // requireNonNull throws if the dialog has no window, instead of failing later on the
        // attributes.
        Objects.requireNonNull(noInternetDialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;


       TextView popUpTitle = noInternetDialog.findViewById(R.id.txt_title);
      TextView popUpMessage = noInternetDialog.findViewById(R.id.txt_message);
        ImageView closeDialog = noInternetDialog.findViewById(R.id.img_close);
        closeDialog.setVisibility(View.GONE);
      Button freeChipsButton = noInternetDialog.findViewById(R.id.btn_free);
      Button buyChipsButton = noInternetDialog.findViewById(R.id.btn_buy);

        // The buy button stays hidden, but it still gets a typeface and text below so the layout
        // is fully set up.
        buyChipsButton.setVisibility(View.GONE);

        popUpTitle.setTypeface(FontUtils.getTypeface(this, R.font.poetsenone_regular));
        popUpMessage.setTypeface(FontUtils.getTypeface(this, R.font.poetsenone_regular));
        freeChipsButton.setTypeface(FontUtils.getTypeface(this, R.font.poetsenone_regular));
        buyChipsButton.setTypeface(FontUtils.getTypeface(this, R.font.poetsenone_regular));

        popUpTitle.setText("No Internet Available");
        popUpMessage.setText("No network is available. Please check your network connections.");
        if (retry) {
            freeChipsButton.setText("Retry..");
        } else {
            freeChipsButton.setText("Ok");
        }

        buyChipsButton.setText("CANCEL");

        ViewAnimator animator = ViewAnimator.of(freeChipsButton);
        animator.prepare();
        // The press lasts 50 ms and the release 125 ms, and both use the shared interpolator.
        animator.pressDuration = 50L;
        animator.releaseDuration = 125L;
        animator.releaseInterpolator = animator.pressInterpolator = ViewAnimator.interpolator;
        animator.setListener(new RetryClickListener(this, retry, 2));
        // Showing a dialog on a finishing activity fails, so the dialog is only shown while the
        // activity is alive.
        if (!isFinishing()) {
            NetworkDialogHelper.showDialog(noInternetDialog);
        }
    }

    /**
     * Static and callable from any thread. It adds chips to the stored balance, where a negative
     * value lowers it, and reloads ads when online. It then posts the UI update through
     * runOnUiThread, so the balance changes before the screen shows it.
     */
    public static void applyChipsUpdate(DashboardCallBreak activity, int chips, String text) {
        AppManager.setCHIPS(AppManager.getCHIPS() + chips);
        if (NetworkDialogHelper.isNetworkAvailable(activity)) {
            Advertisement.getInstance().loadAds();
        }
        activity.runOnUiThread(new ChipsUpdateRunnable(16, activity, text));
    }
}
