/*
 * Runs the dashboard screen. On the first resume it styles the views, shows the avatar, name and
 * chip balance, and wires press animations to the buttons. It also compares the stored version
 * with the installed one, may show a banner ad dialog, and builds a row of four timed bonus slots.
 * The countdown for the slot given by AppManager.getBonusIndex() is started through
 * startBonusTimer. onPause cancels it and sets pendingTimerStart, and onResume restarts it from
 * appManager.remainingTime or from the slot's full duration. Chip balance, bonus index and timer
 * state live in AppManager, and the balance is synced to the server whenever a network is
 * available.
 */
package com.welritia.andarbahar;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvinia.Advertisement;
import com.garvinia.ApiCall;
import com.garvinia.AppManager;
import com.garvinia.CreateImageMask;
import com.garvinia.FirebaseEvent;
import com.garvinia.FontTypeFace;
import com.garvinia.GameMusic;
import com.garvinia.MyNumberFormat;
import com.squareup.picasso.Picasso;

import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardActivity extends BaseActivity
{
   /**
    * bannerDialog is created the first time a banner is shown and is reused on later shows,
    * because the creation branch in onResume runs only while it is null.
    */
   public Dialog pendingDialog,bannerDialog;
    /**
     * Static, so both handlers belong to the class rather than to one screen instance. They are
     * created during the first-resume setup, and messageHandler is set back to null in onDestroy
     * so the delayed post at the end of onResume is skipped after that.
     */
    public static Handler messageHandler,secondaryHandler;
    public Advertisement adManager;
    public final String logTag="DashboardActivity";
    public CheckBox soundCheckBox;
    /**
     * Holds the countdown returned by startBonusTimer so onPause can cancel it.
     */
    public CountDownTimer bonusTimer;
    public long elapsedTime=0;
    public boolean firstLaunch=true; //Flag for checking if the activity is being launched the first time
  public boolean adShown;
    public final NetworkDialogHelper dialogUtils=NetworkDialogHelper.getInstance();
  public boolean bannerLoaded;
    public DashboardBinding binding;
    public Dialog noInternetDialog;
    /**
     * Shared singleton whose instance fields timerRunning and remainingTime drive the pause and
     * resume handling of the bonus countdown; the static getters and setters are reached through
     * the class.
     */
    public static final AppManager appManager=AppManager.getInstance();
    /**
     * Full duration of each bonus slot in milliseconds: 1, 2, 3 and 5 minutes. formatTime shows
     * them as "01:00", "02:00", "03:00" and "05:00", and the slot used is chosen by
     * AppManager.getBonusIndex().
     */
    public final long[]timerDurations={60 * 1000L,120 * 1000L,180 * 1000L,300 * 1000L};
    /**
     * The six arrays below run in parallel, one entry per slot in the same order, and are filled
     * in onResume from matching id arrays. The length of timerLayouts (4) sets that loop's count
     * and the minimum size accepted for chipAmounts.
     */
    public final FrameLayout[]timerLayouts=new FrameLayout[4];
    public final LinearLayout[]timerItems=new LinearLayout[4];
    public final TextView[]timerLabels=new TextView[4];
    public final TextView[]chipLabels=new TextView[4];
    public final ImageView[]lineImages=new ImageView[3];
    public final ImageView[]redGlows=new ImageView[4];
    public final ImageView[]greenImages=new ImageView[4];
    /**
     * Set by every onPause and consumed by the next onResume, which then decides whether to
     * restart the bonus countdown.
     */
    public boolean pendingTimerStart=false;
    /**
     * Guards the one-time setup block in onResume; it becomes true only after that block finishes
     * and is reset in onDestroy.
     */
    public boolean initialized=false;
    public boolean timerActive;
    public AnimationDrawable chipAnimation;
    /**
     * Chip reward per bonus slot, read from AppManager.bonusChipAmounts, or 250, 500, 750 and 1000
     * when that value is missing or too short.
     */
    public long[]chipAmounts;
    public TextView bonusTimerText;
    public FrameLayout timerFrame;
    public LinearLayout timeList;
    /**
     * One listener instance is attached to every view animated in animateButtons, so the click
     * handling for all of them goes through it.
     */
    public final ActionClickListener actionClickListener=new ActionClickListener(this,5);

    /**
     * Starts the bonus countdown for the current bonus slot with the given remaining time.
     */
    public final void startBonusTimer(long timeLeft) {
        // Marked running before the countdown starts: onPause reads this flag to decide whether to
        // cancel, and the resume path reads it to decide whether to restart from remainingTime.
        appManager.timerRunning = true;
        timerActive=false;
        // Any animation still attached to the timer frame is cleared before its background is
        // reset.
        if (timerFrame.getAnimation()!=null)
        {
            timerFrame.clearAnimation();
        }
        // Reset the bonus timer frame background
        timerFrame.setBackgroundResource(R.drawable.bgtimer);
        // Show the indicators of the current bonus slot
        greenImages[AppManager.getBonusIndex()].setVisibility(View.VISIBLE);
        redGlows[AppManager.getBonusIndex()].setVisibility(View.VISIBLE);
        // Create a countdown timer with the specified time interval and start it.
        bonusTimer=new BonusCountDownTimer(this,timeLeft,0).start();
    }

    /**
     * Shows a dialog telling the user that no network is available.
     * The button reads "Retry.." when retryOrOk is true, otherwise "Ok".
     */
  public final void showNoInternetDialog(boolean retryOrOk)
  {
    // Any earlier copy is dismissed and dropped first, so repeated calls leave only one
    // no-internet dialog on screen.
    if (null != noInternetDialog)
    {
      if (noInternetDialog.isShowing())
      {
        noInternetDialog.dismiss();
      }
      noInternetDialog=null;
    }
    noInternetDialog=new Dialog(this, R.style.Theme_Transparent);
    noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    noInternetDialog.setContentView(R.layout.alert_dialog_new);
    noInternetDialog.setCancelable(false);
    // requireNonNull throws NullPointerException if the dialog has no window; otherwise the pause
    // animation style is applied to its open and close.
    Objects.requireNonNull(noInternetDialog.getWindow()).getAttributes().windowAnimations=R.style.PauseDialogAnimation;
    TextView txtTitle=noInternetDialog.findViewById(R.id.txt_title);
    TextView txtMessage=noInternetDialog.findViewById(R.id.txt_message);
    noInternetDialog.findViewById(R.id.img_close).setVisibility(View.GONE);
    TextView btnFree=noInternetDialog.findViewById(R.id.btn_free);
    Button btnBuy=noInternetDialog.findViewById(R.id.btn_buy);
    // The second button is hidden, so only btnFree is visible; the "CANCEL" label set below never
    // shows.
    btnBuy.setVisibility(View.GONE);
    txtTitle.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
    txtMessage.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
    btnFree.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
    btnBuy.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
    txtTitle.setText("No Internet Available");
    txtMessage.setText("No network is available. Please check your network connections.");
    if (retryOrOk)
    {
      btnFree.setText("Retry..");
    }
    else
    {
      btnFree.setText("Ok");
    }
    btnBuy.setText("CANCEL");
    // The visible button gets a 50 ms press and 125 ms release animation, and the listener
    // receives retryOrOk so it can tell a retry from a plain acknowledgement.
    ViewAnimator animator=ViewAnimator.of(btnFree);
    animator.prepare();
    animator.pressDuration=50L;
    animator.releaseDuration=125L;
    animator.releaseInterpolator=animator.pressInterpolator=ViewAnimator.interpolator;
    animator.setListener(new RetryClickListener(this,retryOrOk,0));
    // Skipped while the activity is finishing, so no dialog is attached to a window that is going
    // away.
    if (!isFinishing())
    {
      NetworkDialogHelper.showDialog(noInternetDialog);
    }
  }

  /**
   * Shows the no-internet dialog with a retry button.
   */
  public final void showNoInternetRetryDialog(boolean retryOrOk)
  {
    // Same single-instance rule as showNoInternetDialog: an existing dialog is dismissed and
    // dropped before a new one is built.
    if (null != noInternetDialog)
    {
      if (noInternetDialog.isShowing())
      {
        noInternetDialog.dismiss();
      }
      noInternetDialog=null;
    }
    noInternetDialog=new Dialog(this,R.style.Theme_Transparent);
    noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    noInternetDialog.setContentView(R.layout.alert_dialog_new);
    noInternetDialog.setCancelable(false);
    Objects.requireNonNull(noInternetDialog.getWindow()).getAttributes().windowAnimations=R.style.PauseDialogAnimation;
    TextView txtTitle=noInternetDialog.findViewById(R.id.txt_title);
    TextView txtMessage=noInternetDialog.findViewById(R.id.txt_message);
    noInternetDialog.findViewById(R.id.img_close).setVisibility(View.GONE);
    TextView btnFree=noInternetDialog.findViewById(R.id.btn_free);
    Button btnBuy=noInternetDialog.findViewById(R.id.btn_buy);
    btnBuy.setVisibility(View.GONE);
    txtTitle.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
    txtMessage.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
    btnFree.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
    btnBuy.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
    txtTitle.setText("No Internet Available");
    txtMessage.setText("No network is available. Please check your network connections.");
    // The label is always "Retry.." here, whatever retryOrOk holds.
    btnFree.setText("Retry..");
    btnBuy.setText("CANCEL");
    ViewAnimator animator=ViewAnimator.of(btnFree);
    animator.prepare();
    animator.pressDuration=50L;
    animator.releaseDuration=125L;
    animator.releaseInterpolator=animator.pressInterpolator=ViewAnimator.interpolator;
    // The listener always gets true and 1, so the retryOrOk parameter has no effect in this
    // method; the final argument is what separates its callback from showNoInternetDialog's, which
    // passes 0.
    animator.setListener(new RetryClickListener(this,true, 1));
    if (!isFinishing())
    {
      NetworkDialogHelper.showDialog(noInternetDialog);
    }
  }


  /**
   * Sets up the sound toggle, the chip balance text and the looping chip icon animation, and
   * applies the shared font to the dashboard labels.
   */
  public final void setupViews()
{

  soundCheckBox=findViewById(R.id.ivSound);
  // The box is checked when sound is off, so its checked state is the inverse of
  // AppManager.getSOUND().
  soundCheckBox.setChecked(!AppManager.getSOUND());
  binding.chipCountText.setText(String.format("%s",AppManager.getCHIPS()));
  binding.chipCountText.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
  binding.chipIcon.setVisibility(View.VISIBLE);
  // The six chip images become frames of 300 ms each, looping with setOneShot(false), so one full
  // cycle lasts 6 × 300 = 1800 ms.
  int[]chipDrawables={R.drawable.chip_1, R.drawable.chip_2, R.drawable.chip_3, R.drawable.chip_4, R.drawable.chip_5, R.drawable.chip_6};
  chipAnimation=new AnimationDrawable();
  for (int chipDrawable : chipDrawables)
  {
    chipAnimation.addFrame(DrawableUtils.getDrawable(getResources(), chipDrawable, null), 300);
  }
  chipAnimation.setOneShot(false);
  binding.chipIcon.setBackground(chipAnimation);
  // Posting to the chip icon defers the runnable until the view's message queue runs it, after the
  // current setup pass, instead of running it inside onResume.
  binding.chipIcon.post(new DelayedRunnable(this,1));
  binding.bonusText.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
  binding.balanceText.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
  binding.titleText.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
  binding.messageText.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
  binding.buttonLabel1.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
  binding.buttonLabel2.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
  binding.subtitleText.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
  binding.rateText.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
  binding.label3.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
  binding.label4.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
  binding.label5.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
  binding.label6.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
  binding.chipCountText.setText(String.format("%s",AppManager.getCHIPS()));
  binding.chipCountText.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
}

  /**
   * Compares dotted versions part by part, a missing part counting as 0.
   */
  static int compareVersions(String a, String b)
  {
    // The dot is escaped because split takes a regular expression, where a bare "." would match
    // every character.
    String[] pa=a.split("\\."), pb=b.split("\\.");
    // Loops to the longer length, so a missing part counts as 0: "1.2" against "1.2.0" compares 2
    // with 2, then 0 with 0, and returns 0.
    for (int i=0; i < Math.max(pa.length, pb.length); i++)
    {
      // Parts are compared as integers, not text. For "1.10" against "1.9", index 1 compares 10
      // with 9 and returns a positive result, where a string compare would rank "1.10" lower.
      int d=Integer.compare(i < pa.length ? Integer.parseInt(pa[i]) : 0, i < pb.length ? Integer.parseInt(pb[i]) : 0);
      if (d != 0)
      {
        return d;
      }
    }
    return 0;
  }

  /**
   * Shows an update dialog when the version stored in preferences under "Version" is newer than
   * the installed versionName. The dialog is mandatory or optional depending on the "fdownload"
   * preference.
   */
  public final void checkForUpdate()
  {
      // If the package lookup fails, pi stays null, version stays null and no dialog is shown.
      PackageInfo pi=null;
      try
      {
        pi=getPackageManager().getPackageInfo(getPackageName(), 0);
      }
      catch (PackageManager.NameNotFoundException e)
      {
        e.printStackTrace();
      }
      String version=null;
      if (null != pi)
      {
        version=pi.versionName;
      }
      if (null != version)
      {
        // The stored and installed versions are compared part by part as integers. For example, a
        // stored "2.0" is newer than an installed "1.10", so the dialog is shown. Any character
        // other than digits and dots makes parseInt throw NumberFormatException.
        if (compareVersions(AppManager.prefs.getString("Version", "1.0"), version) > 0)
        {
          // Only a stored value of exactly 1 makes the update mandatory; any other value,
          // including the default 0, gives the optional form.
          final boolean fdownload=AppManager.prefs.getInt("fdownload", 0) == 1;
          // Any earlier update dialog is dismissed and dropped, so repeated checks do not stack
          // dialogs.
          if (null != updateDialog)
          {
            if (updateDialog.isShowing())
            {
              updateDialog.dismiss();
            }
            updateDialog=null;
          }
          updateDialog=new Dialog(this, R.style.Theme_Transparent);
          updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          updateDialog.setContentView(R.layout.alert_dialog_new);
          updateDialog.setCancelable(true);
          TextView txtTitle=updateDialog.findViewById(R.id.txt_title);
          TextView txtMessage=updateDialog.findViewById(R.id.txt_message);
          Button btnFree=updateDialog.findViewById(R.id.btn_free);
          Button btnBuy = updateDialog.findViewById(R.id.btn_buy);
          updateDialog.findViewById(R.id.img_close).setVisibility(View.GONE);
          FontTypeFace.textResize(txtTitle, 21);
          FontTypeFace.textResize(txtMessage, 17);
          FontTypeFace.textResize(btnFree, 15);
          FontTypeFace.textResize(btnBuy, 15);
          txtTitle.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
          txtMessage.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
          btnFree.setTypeface(FontUtils.getTypeface(this, R.font.poetsenone_regular));
          btnBuy.setTypeface(FontUtils.getTypeface(this, R.font.poetsenone_regular));
          // The mandatory form hides the second button, leaving only "Update"; the optional form
          // shows both "Update" and "Cancel".
          if (fdownload)
          {
            txtTitle.setText("Mandatory Update");
            btnBuy.setVisibility(View.GONE);
            txtMessage.setText("A mandatory updated version of this app is available.Please, update app to new version to continue.");
            btnFree.setText("Update");
          }
          else
          {
            txtTitle.setText("Update Available");
            btnBuy.setVisibility(View.VISIBLE);
            txtMessage.setText("An updated version of this app is available.\n Would you like to update?");
            btnFree.setText("Update");
            btnBuy.setText("Cancel");
          }
          // Both buttons share one interpolator and the 50 ms press and 125 ms release timings;
          // listener index 0 handles the update button and 1 the cancel button.
          ViewAnimator freeAnimator=ViewAnimator.of(btnFree);
          freeAnimator.prepare();
          freeAnimator.pressDuration=50L;
          freeAnimator.releaseDuration=125L;
          AccelerateDecelerateInterpolator interpolator=ViewAnimator.interpolator;
          freeAnimator.pressInterpolator=interpolator;
          freeAnimator.releaseInterpolator=interpolator;
          freeAnimator.setListener(new DialogButtonListener(this,0));
          ViewAnimator buyAnimator=ViewAnimator.of(btnBuy);
          buyAnimator.prepare();
          buyAnimator.pressDuration=50L;
          buyAnimator.releaseDuration=125L;
          buyAnimator.pressInterpolator=interpolator;
          buyAnimator.releaseInterpolator=interpolator;
          buyAnimator.setListener(new DialogButtonListener(this,1));
          NetworkDialogHelper.showDialog(updateDialog);
        }
      }
  }

  /**
   * Sizes and styles the three status texts in the title bar: the name, the balance and the
   * version label.
   */
  public final void setupTitleViews()
  {
    FontTypeFace.textResize(binding.statusText1,15);
    // A TextView only scrolls as a marquee while it is selected, so this lets a long name scroll
    // instead of staying cut off.
    binding.statusText1.setSelected(true);
    binding.statusText1.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
    FontTypeFace.textResize(binding.statusText2,15);
    binding.statusText2.setTypeface(FontUtils.getTypeface(this, R.font.poetsenone_regular));
    FontTypeFace.textResize(binding.statusText3,10);
    binding.statusText3.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
  }

  /**
   * Method to format the given time with Minutes and seconds
   *
   * @param timerValue time in milliseconds
   * @return formatted time
   */
  public final String formatTime(final long timerValue)
  {
    // Whole seconds come from integer division, so parts of a second are dropped: 125000 gives 125
    // s, that is 2 min and 5 s, shown as "02:05"; 59999 shows "00:59".
    final long totalSeconds=timerValue / 1000;
    // Minutes are not limited to 59, so 3600000 ms shows as "60:00".
    final long minutes=totalSeconds / 60;
    final long seconds=totalSeconds % 60;
    return StringUtils.concat(padTime(minutes), ":", padTime(seconds));
  }

  /**
   * Method to parse long array from JSON array
   *
   * @param array JSON array of numbers, may be null
   * @return long array, or null if the array is null or cannot be read
   */
  public final long[] parseLongArray(final JSONArray array)
  {
    // A JSONException from getLong, for example on a non-numeric entry, is caught and turned into
    // a null return; an empty array gives a zero-length array, not null.
    try
    {
      if (null != array)
      {
        final long[]values=new long[array.length()];
        for (int i=0;i < array.length();i++)
        {
          values[i]=array.getLong(i);
        }
        return values;
      }
    }
    catch (final Exception ex)
    {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Method to pad time with leading zeros
   *
   * @param time value to pad
   * @return formatted time
   */
  public final String padTime(final long time)
  {
    // Values below 10 get the "0" prefix and others an empty one, giving two-digit fields such as
    // "05" and "12" for formatTime.
    return time < 10 ?NumberFormatter.format("0",time):NumberFormatter.format("",time);
  }

  /**
   * Adds chips to the user's balance, syncs with the server when a network is
   * available and updates the UI on the main thread.
   *
   * @param chips number of chips to be added
   */
  public static void addChips(DashboardActivity activity,int chips,String message)
  {
    // The local balance is updated first, so it changes even with no network. The server sync runs
    // only when a network is available; otherwise a later call to setupAvatarAndStats syncs it.
    AppManager.setCHIPS(AppManager.getCHIPS() + chips);
    if (NetworkDialogHelper.isNetworkAvailable(activity))
    {
      ApiCall.syncDataToServer();
    }
    // The views are changed through runOnUiThread, so callers may run on any thread.
    activity.runOnUiThread(new ChipsUpdateRunnable(9,activity,message));
  }

  /**
   * Sets up the avatar image, user name and balance.
   */
  public final void setupAvatarAndStats()
  {
    // On the very first run the flag is cleared and the default avatar and avatar list are stored
    // once; later runs skip this block.
    if (AppManager.prefs.getBoolean("isFirstTime",true))
    {
      AppManager.prefs.edit().putBoolean("isFirstTime", false).apply();
      AppManager.setDP(R.drawable.maindp);
      AppManager.prefs.edit().putString("PurchagedAvatar","1#2#3").apply();
    }
    // A stored avatar of 0 means none was set, so the default drawable is used instead.
    int avatarId=AppManager.getDP()!=0 ?AppManager.getDP(): R.drawable.maindp;
    CreateImageMask.combineImages(binding.avatarImage,avatarId,this);
    binding.statusText1.setText(AppManager.getNAME());
    // The balance is shown through MyNumberFormat rather than as the raw number.
    binding.statusText2.setText(MyNumberFormat.getNumFormat(String.valueOf(AppManager.getCHIPS())));
    if (NetworkDialogHelper.isNetworkAvailable(this))
    {
      ApiCall.syncDataToServer();
    }
  }

  /**
   * Gives the twelve bet buttons, the sound toggle and the chip icon the same press animation: 50
   * ms press, 125 ms release, one shared AccelerateDecelerate interpolator and the shared
   * actionClickListener.
   */
  public final void animateButtons()
  {
    ViewAnimator animator0=ViewAnimator.of(binding.betButton1);
    animator0.prepare();
    animator0.pressDuration=50L;
    animator0.releaseDuration=125L;
    AccelerateDecelerateInterpolator interpolator=ViewAnimator.interpolator;
    animator0.pressInterpolator=interpolator;
    animator0.releaseInterpolator=interpolator;
    animator0.setListener(actionClickListener);
    ViewAnimator animator1=ViewAnimator.of(binding.betButton2);
    animator1.prepare();
    animator1.pressDuration=50L;
    animator1.releaseDuration=125L;
    animator1.pressInterpolator=interpolator;
    animator1.releaseInterpolator=interpolator;
    animator1.setListener(actionClickListener);
    ViewAnimator animator2=ViewAnimator.of(binding.betButton3);
    animator2.prepare();
    animator2.pressDuration=50L;
    animator2.releaseDuration=125L;
    animator2.pressInterpolator=interpolator;
    animator2.releaseInterpolator=interpolator;
    animator2.setListener(actionClickListener);
    ViewAnimator animator3=ViewAnimator.of(binding.betButton4);
    animator3.prepare();
    animator3.pressDuration=50L;
    animator3.releaseDuration=125L;
    animator3.pressInterpolator=interpolator;
    animator3.releaseInterpolator=interpolator;
    animator3.setListener(actionClickListener);
    ViewAnimator animator4=ViewAnimator.of(binding.betButton5);
    animator4.prepare();
    animator4.pressDuration=50L;
    animator4.releaseDuration=125L;
    animator4.pressInterpolator=interpolator;
    animator4.releaseInterpolator=interpolator;
    animator4.setListener(actionClickListener);
    ViewAnimator animator5=ViewAnimator.of(binding.betButton6);
    animator5.prepare();
    animator5.pressDuration=50L;
    animator5.releaseDuration=125L;
    animator5.pressInterpolator=interpolator;
    animator5.releaseInterpolator=interpolator;
    animator5.setListener(actionClickListener);
    ViewAnimator animator6=ViewAnimator.of(binding.betButton7);
    animator6.prepare();
    animator6.pressDuration=50L;
    animator6.releaseDuration=125L;
    animator6.pressInterpolator=interpolator;
    animator6.releaseInterpolator=interpolator;
    animator6.setListener(actionClickListener);
    ViewAnimator animator7=ViewAnimator.of(binding.betButton8);
    animator7.prepare();
    animator7.pressDuration=50L;
    animator7.releaseDuration=125L;
    animator7.pressInterpolator=interpolator;
    animator7.releaseInterpolator=interpolator;
    animator7.setListener(actionClickListener);
    ViewAnimator animator8=ViewAnimator.of(binding.betButton9);
    animator8.prepare();
    animator8.pressDuration=50L;
    animator8.releaseDuration=125L;
    animator8.pressInterpolator=interpolator;
    animator8.releaseInterpolator=interpolator;
    animator8.setListener(actionClickListener);
    ViewAnimator animator9=ViewAnimator.of(binding.betButton10);
    animator9.prepare();
    animator9.pressDuration=50L;
    animator9.releaseDuration=125L;
    animator9.pressInterpolator=interpolator;
    animator9.releaseInterpolator=interpolator;
    animator9.setListener(actionClickListener);
    ViewAnimator animator10=ViewAnimator.of(binding.betButton11);
    animator10.prepare();
    animator10.pressDuration=50L;
    animator10.releaseDuration=125L;
    animator10.pressInterpolator=interpolator;
    animator10.releaseInterpolator=interpolator;
    animator10.setListener(actionClickListener);
    ViewAnimator animator11=ViewAnimator.of(soundCheckBox);
    animator11.prepare();
    animator11.pressDuration=50L;
    animator11.releaseDuration=125L;
    animator11.pressInterpolator=interpolator;
    animator11.releaseInterpolator=interpolator;
    animator11.setListener(actionClickListener);
    ViewAnimator animator12=ViewAnimator.of(binding.chipIcon);
    animator12.prepare();
    animator12.pressDuration=50L;
    animator12.releaseDuration=125L;
    animator12.pressInterpolator=interpolator;
    animator12.releaseInterpolator=interpolator;
    animator12.setListener(actionClickListener);
    ViewAnimator animator13=ViewAnimator.of(binding.betButton12);
    animator13.prepare();
    animator13.pressDuration=50L;
    animator13.releaseDuration=125L;
    animator13.pressInterpolator=interpolator;
    animator13.releaseInterpolator=interpolator;
    animator13.setListener(actionClickListener);
  }

  /**
   * Replaced on each checkForUpdate call that finds a newer version.
   */
  public Dialog updateDialog;

  /**
   * Inflates the dashboard layout through the binding, attaches its listener and creates the ad
   * and analytics singletons. The rest of the screen is set up later, in onResume.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    binding=BindingHelper.setContentView(this, R.layout.dashboard_screen);
    DashboardBindingImpl bindingImpl=(DashboardBindingImpl) binding;
    bindingImpl.listener=new BindingListener(this,23);
    // The dirty flag is set under the binding's own lock, and then a rebind is scheduled, so the
    // new listener is picked up on the next binding pass.
    synchronized (bindingImpl)
    {
      bindingImpl.dirtyFlags|=1L;
    }
    bindingImpl.notifyListenerChanged();
    bindingImpl.scheduleRebind();
    adManager=Advertisement.getInstance(this);
    // Creates the analytics instance for this context; the returned object is not kept.
    FirebaseAnalytics.getInstance(this);
  }

  @Override
  public final void onDestroy()
  {
    // Resetting the flag means the one-time setup in onResume would run again on this instance.
    if(initialized)
    {initialized=false;
    }

    super.onDestroy();
    // Because the handler is static, clearing it stops any later onResume on a surviving instance
    // from posting the delayed runnable through it.
    if(messageHandler!=null)
    {messageHandler=null;
    }
  }

  @Override
  public final void onPause()
  {
    super.onPause();
    if (adManager !=null)
    {adManager.pauseAds();
    }
    // The countdown is cancelled only while AppManager reports it running; pendingTimerStart is
    // set either way, and onResume then decides whether to restart.
    if(bonusTimer!=null && appManager.timerRunning)
    {bonusTimer.cancel();
    }
    pendingTimerStart=true;
  }

  /**
   * On the first resume it builds the whole screen. Every resume then refreshes stats, loads ads
   * and, after a pause, restarts the bonus countdown.
   */
  @Override
  public final void onResume()
  {
    super.onResume();
    if(!initialized)
    {
      // Any exception in this setup block stops its remaining steps and is dropped; the banner and
      // bonus slot setup below still run.
      try
      {new FirebaseEvent(this);
        GameMusic.getInst(this);
        Typeface.createFromAsset(getAssets(), "fonts/caslon_regular.otf");
        Typeface.createFromAsset(getAssets(), "fonts/caslon_bold.otf");
        Typeface.createFromAsset(getAssets(), "fonts/caslon_semibold.otf");
        Typeface.createFromAsset(getAssets(), "fonts/Roboto-Black_74.ttf");
        GameMusic.getInst(this);
        GameMusic.getInst(this).backgroundSound();

        setupViews();
        setupTitleViews();
        setupAvatarAndStats();
        animateButtons();
        checkForUpdate();
        FirebaseEvent.SendFireBaseEvent(logTag,"On Create","Dashboard Activity Open");
        // Created with the calling thread's looper, the main thread in onResume, so its callback
        // runs on the UI thread.
        messageHandler = new Handler(new MessageCallback(this,1));
        try
        {
          // Shows the installed version with a "V" prefix, for example "V1.4" for versionName
          // "1.4".
          PackageInfo pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
          String version = pinfo.versionName;
          binding.statusText3.setText(String.format(Locale.getDefault(), "V%s", version));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

        secondaryHandler=new Handler(new MessageCallback(this,0));
      }
      catch(Exception localException){localException.toString();}

      // The banner dialog is attempted only when AppManager.isBannerShow equals 1.
      if(AppManager.isBannerShow==1)
      {
        try
        {
          // A null list stores FIRST_TIME = 1 and shows nothing; an empty list asks AppManager to
          // request banners; otherwise one entry is picked at random.
          if (AppManager.bannerAdsId != null)
          {
            if (AppManager.bannerAdsId.length() <= 0)
            {
              AppManager.requestBanners();
            }
            else
            {
              // nextInt(length) returns a value from 0 to length − 1; with three banners the index
              // is 0, 1 or 2.
              int random = AppManager.bannerAdsId.length()>0?new Random().nextInt(AppManager.bannerAdsId.length()):0;

              JSONObject jsonObject = (JSONObject) AppManager.bannerAdsId.get(random);

              // A dialog already on screen is dismissed before the same instance is filled with
              // the new banner.
              if (bannerDialog != null && bannerDialog.isShowing()) {

                NetworkDialogHelper.dismiss(bannerDialog);

              }

              // Window, layout and close button are set up only when the dialog is first created;
              // later shows reuse them and only refresh the note, image and listeners.
              if (null == bannerDialog) {

                bannerDialog = new Dialog(this, R.style.Theme_Transparent);
                bannerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Objects.requireNonNull(bannerDialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                bannerDialog.setContentView(R.layout.layout_banner_ads);
                bannerDialog.setCancelable(true);

                ViewAnimator closeAnimator=ViewAnimator.of(bannerDialog.findViewById(R.id.close));
                closeAnimator.prepare();
                closeAnimator.pressDuration=50L;
                closeAnimator.releaseDuration=125L;
                closeAnimator.releaseInterpolator=closeAnimator.pressInterpolator=ViewAnimator.interpolator;
                closeAnimator.setListener(new DialogButtonListener(this,2));
              }
              AppCompatTextView textView = bannerDialog.findViewById(R.id.note);
              textView.setTypeface(FontUtils.getTypeface(this,R.font.poetsenone_regular));
              ProgressBar progressBar = bannerDialog.findViewById(R.id.loading);
              final AppCompatImageView rnd_imageview = bannerDialog.findViewById(R.id.banner);
              ImageLoader imageLoader = ImageLoader.getInstance();
              // A missing "bannerUrl" key throws JSONException, and a blank url throws
              // IllegalArgumentException just below; both are caught at the end of the banner
              // step, so no banner dialog is shown.
              String bannerUrl = jsonObject.getString("bannerUrl");
              ImageRequestCreator requestCreator;
              if (bannerUrl == null)
              {
                requestCreator = new ImageRequestCreator(imageLoader, null);
              }
              else
              {
                if (bannerUrl.trim().length() == 0)
                {
                  throw new IllegalArgumentException("Path must not be empty.");
                }
                Uri bannerUri = Uri.parse(bannerUrl);
                requestCreator = new ImageRequestCreator(imageLoader, bannerUri);
              }
              // The callback gets the progress bar and note text; on a cache hit below, its host's
              // bannerLoaded is set and its view is hidden directly.
              ImageLoadCallback callback = new ImageLoadCallback(this,progressBar,textView,16);
              // The start time is taken before the request is built and is stored on the request.
              long started = System.nanoTime();
              // onResume runs on the main thread, so this check passes here; it guards the image
              // view updates that follow.
              if (Looper.getMainLooper().getThread() != Thread.currentThread())
              {
                throw new IllegalStateException("Method call should happen from the main thread.");
              }
              if (rnd_imageview == null)
              {
                throw new IllegalArgumentException("Target must not be null.");
              }
              // Load the banner image, using the memory cache when possible
              ImageRequestData data = requestCreator.data;
              // The labelled block lets a memory cache hit leave early with break, skipping the
              // placeholder reset and the network enqueue.
              loadBanner:
              {
                // With neither a uri nor a resource id there is nothing to load: any pending
                // request for the view is cancelled and the image is cleared.
                if (data.uri == null && data.resourceId == 0)
                {
                  requestCreator.loader.cancelRequest(rnd_imageview);
                  rnd_imageview.setImageDrawable(null);
                  if (rnd_imageview.getDrawable() instanceof Animatable)
                  {
                    ((Animatable) rnd_imageview.getDrawable()).start();
                  }
                }
                else
                {
                  // Each request takes the next id from a shared atomic counter, so ids stay
                  // unique across requests.
                  int requestId = ImageRequestCreator.nextId.getAndIncrement();
                  // A request built without a priority is given NORMAL.
                  if (data.priority == null)
                  {
                    data.priority = LoadPriority.NORMAL;
                  }
                  Uri uri = data.uri;
                  int resourceId = data.resourceId;
                  ImageRequest request = new ImageRequest(uri, resourceId, 0, 0, data.config, data.priority);
                  request.id = requestId;
                  request.started = started;
                  if (requestCreator.loader.loggingEnabled)
                  {
                    LoaderUtils.log("Main", "created", request.logId(), request.toString());
                  }
                  // The cache key is built in a shared StringBuilder: the uri text (or the
                  // resource id) and a newline, plus "resize:0x0" and a newline when the request
                  // has a size. A uri "u" with no size gives the key "u\n".
                  StringBuilder keyBuilder = LoaderUtils.keyBuilder;
                  if (uri != null)
                  {
                    String path = uri.toString();
                    keyBuilder.ensureCapacity(path.length() + 50);
                    keyBuilder.append(path);
                  }
                  else
                  {
                    keyBuilder.ensureCapacity(50);
                    keyBuilder.append(resourceId);
                  }
                  keyBuilder.append('\n');
                  if (request.hasSize())
                  {
                    keyBuilder.append("resize:");
                    keyBuilder.append(0);
                    keyBuilder.append('x');
                    keyBuilder.append(0);
                    keyBuilder.append('\n');
                  }
                  String key = keyBuilder.toString();
                  // The shared builder is emptied after use so the next key does not start with
                  // this one.
                  keyBuilder.setLength(0);
                  if (LoaderUtils.shouldReadFromMemoryCache(0))
                  {
                    ImageLoader cacheLoader = requestCreator.loader;
                    // The memory cache is looked up by that key; a missing entry leaves bitmap
                    // null.
                    CachedBitmap cached = cacheLoader.memoryCache.cache.get(key);
                    Bitmap bitmap;
                    if (cached != null)
                    {
                      bitmap = cached.bitmap;
                    }
                    else
                    {
                      bitmap = null;
                    }
                    LoaderStats stats = cacheLoader.stats;
                    if (bitmap != null)
                    {
                      // The cache statistics get message 0 on a hit and 1 on a miss.
                      stats.handler.sendEmptyMessage(0);
                    }
                    else
                    {
                      stats.handler.sendEmptyMessage(1);
                    }
                    // On a hit the image is set at once, the banner is marked loaded and the
                    // callback's view is hidden, with no network request.
                    if (bitmap != null)
                    {
                      requestCreator.loader.cancelRequest(rnd_imageview);
                      rnd_imageview.setImageBitmap(bitmap);
                      if (requestCreator.loader.loggingEnabled)
                      {
                        LoaderUtils.log("Main", "completed", request.logId(), "from " + Picasso.LoadedFrom.MEMORY);
                      }
                      callback.host.bannerLoaded = true;
                      callback.view.setVisibility(View.GONE);
                      break loadBanner;
                    }
                  }
                  // On a miss the view is cleared and the request is queued; the callback gets the
                  // result when the load ends.
                  rnd_imageview.setImageDrawable(null);
                  if (rnd_imageview.getDrawable() instanceof Animatable)
                  {
                    ((Animatable) rnd_imageview.getDrawable()).start();
                  }
                  ImageViewRequestAction action = new ImageViewRequestAction(requestCreator.loader, rnd_imageview, request, key, callback);
                  requestCreator.loader.enqueueAndSubmit(action);
                }
              }
              // Tapping the banner is handled with the chosen JSON entry, so the click acts on the
              // same banner that was loaded.
              rnd_imageview.setOnClickListener(new BannerClickListener(0,this,jsonObject));
              bannerDialog.setOnDismissListener(new BannerDismissListener());
              // Not shown while the activity is finishing.
              if (!isFinishing())
              {
                NetworkDialogHelper.showDialog(bannerDialog);
              }
            }
          }
          else
          {
            AppManager.prefs.edit().putInt("FIRST_TIME",1).apply();
          }
        }
        catch (JSONException | IllegalArgumentException e) {

          // The exception is only printed; the bonus slot setup that follows still runs.
          e.printStackTrace();

        }
      }

      timerFrame=findViewById(R.id.frm_timer);
      try
      {
        chipAmounts=parseLongArray(AppManager.bonusChipAmounts);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // Fewer than four amounts, or none, fall back to the defaults: [100, 200, 300] has length 3
      // < 4 and is replaced, while [100, 200, 300, 400, 500] is kept and its fifth value is never
      // read.
      if(null == chipAmounts)
      {
        chipAmounts=new long[]{250,500,750,1000};
      }else if(chipAmounts.length < timerLayouts.length)
      {
        chipAmounts=new long[]{250,500,750,1000};
      }

      // Tapping the timer frame goes to DialogButtonListener with index 3.
      ViewAnimator timerAnimator=ViewAnimator.of(timerFrame);
      timerAnimator.prepare();
      timerAnimator.pressDuration=50L;
      timerAnimator.releaseDuration=125L;
      timerAnimator.releaseInterpolator=timerAnimator.pressInterpolator=ViewAnimator.interpolator;
      timerAnimator.setListener(new DialogButtonListener(this,3));
      bonusTimerText= findViewById(R.id.tv_bonus_timer);
      bonusTimerText.setTypeface(FontUtils.getTypeface(this, R.font.poetsenone_regular));
      timeList=findViewById(R.id.frm_time_list);
      // The list of slots starts invisible, though it still takes up layout space.
      timeList.setVisibility(View.INVISIBLE);
      try
      {
        chipAmounts=parseLongArray(AppManager.bonusChipAmounts);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      if(null == chipAmounts)
      {
        chipAmounts=new long[]{250,500,750,1000};
      }else if(chipAmounts.length < timerLayouts.length)
      {
        chipAmounts=new long[]{250,500,750,1000};
      }
      // The id arrays are in slot order 0 to 3 and each must have four entries, since the loop
      // below indexes them by slot.
      final int[]listItemIds={R.id.lnr_item_0,R.id.lnr_item_1,R.id.lnr_item_2,R.id.lnr_item_3,};
      final int[]timeLayoutIds={R.id.frm_time_0,R.id.frm_time_1,R.id.frm_time_2,R.id.frm_time_3};
      final int[]timerIds={R.id.tv_timer_0,R.id.tv_timer_1,R.id.tv_timer_2,R.id.tv_timer_3,};
      final int[]chipsIds={R.id.tv_chips_0,R.id.tv_chips_1,R.id.tv_chips_2,R.id.tv_chips_3,};
      final int[]glowIds={R.id.iv_red_glow_0,R.id.iv_red_glow_1,R.id.iv_red_glow_2,R.id.iv_red_glow_3,};
      final int[]greenIds={R.id.iv_green_0,R.id.iv_green_1,R.id.iv_green_2,R.id.iv_green_3,};

      for(int i=0;i < timerLayouts.length;i++)
      {
        timerItems[i]=findViewById(listItemIds[i]);
        timerLayouts[i]=findViewById(timeLayoutIds[i]);
        timerLabels[i]=findViewById(timerIds[i]);
        chipLabels[i]=findViewById(chipsIds[i]);
        redGlows[i]=findViewById(glowIds[i]);
        greenImages[i]=findViewById(greenIds[i]);
        // Both labels use a 25 px size scaled by AppManager.getScaledSize.
        timerLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.getScaledSize(25.0F));
        chipLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.getScaledSize(25.0F));
        // chipAmounts has at least four entries: null, or fewer than four, falls back to the
        // defaults above.
        chipLabels[i].setText(chipAmounts[i] + " Chips");

        timerLabels[i].setText(formatTime(timerDurations[i]));
        chipLabels[i].setTypeface(FontUtils.getTypeface(this, R.font.poetsenone_regular));
        timerLabels[i].setTypeface(FontUtils.getTypeface(this, R.font.poetsenone_regular));
        // Both indicators start hidden for every slot; startBonusTimer then shows only the current
        // slot's.
        greenImages[i].setVisibility(View.INVISIBLE);
        redGlows[i].setVisibility(View.INVISIBLE);
      }
      // Slots before the current bonus index show "Collected"; with index 2, slots 0 and 1 are
      // marked.
      for (int i=0;i < AppManager.getBonusIndex();i++)
      {
        chipLabels[i].setText("Collected");
      }
      final int[]lineIds={R.id.iv_line_0,R.id.iv_line_1,R.id.iv_line_2,};

      for(int i=0;i < lineImages.length;i++)
      {
        lineImages[i]=findViewById(lineIds[i]);
      }

      // The first countdown always starts from the current slot's full duration, for example
      // 180000 ms for index 2.
      startBonusTimer(timerDurations[AppManager.getBonusIndex()]);
      // Set only after the slots are built, so onDestroy is the only thing that makes this block
      // run again.
      initialized=true;
    }
    try{
      if(firstLaunch)
      {
          firstLaunch=false;
      }}catch(Exception e){e.printStackTrace();}
    // After at least 8 recorded game exits, with the flag still true, the flag is cleared and the
    // count reset to 0. commit writes both values synchronously.
    if (AppManager.prefs.getBoolean("RateUsShow",true))
    {
      if (AppManager.prefs.getInt("GameExit_count",0) >= 8 && AppManager.prefs.getBoolean("isshowrateus111",true))
      {
        AppManager.prefs.edit().putBoolean("isshowrateus111",false).commit();
        AppManager.prefs.edit().putInt("GameExit_count",0).commit();
      }
    }
    // Runs on every resume so the name, balance and avatar reflect changes made on other screens.
    setupAvatarAndStats();
    adManager.loadAds();
    // Returning from a pause: a remainingTime of 0 restarts the current slot from its full
    // duration. Otherwise the countdown resumes only if AppManager still marks it running; for
    // example, 45000 ms left resumes at "00:45".
    if (pendingTimerStart)
    {
      pendingTimerStart=false;
      long previousTime=appManager.remainingTime;
      if(previousTime==0)
      {previousTime=timerDurations[AppManager.getBonusIndex()];
        startBonusTimer(previousTime);
      }else{if(appManager.timerRunning)
      {startBonusTimer(previousTime);
      }

      }
    }
    // The delayed runnable is posted 2500 ms later, and only while the static handler exists.
    if(messageHandler!=null)
    {
    messageHandler.postDelayed(new DelayedRunnable(this,0),2500);
    }

  }

  @Override
  public final void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public final void onStart() {
    super.onStart();
  }
}
