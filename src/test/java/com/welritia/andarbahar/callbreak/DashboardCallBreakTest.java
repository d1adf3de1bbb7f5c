/*
 * Robolectric tests that drive the Call Break dashboard through its buttons and check what it
 * shows, which activity it starts, which dialog or toast appears and how the chips kept by
 * AppManager change. Each test seeds names, chips or preferences, then calls open(), which keeps
 * the ActivityController in c so that started() and the lifecycle calls act on the latest
 * dashboard. Clicks go through tap(), which pumps 1100 first so that the dashboard's
 * once-per-second guard never refuses them, and dialog() reads the latest dialog and dismisses it.
 * Static state in CallBreakState and AppManager links the dashboard to the activities the tests
 * then build from the started intents.
 */
package com.welritia.andarbahar.callbreak;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvinia.Advertisement;
import com.garvinia.AppManager;
import com.garvinia.HelpData;
import com.welritia.andarbahar.AppStart;
import com.welritia.andarbahar.ChipsStoreActivity;
import com.welritia.andarbahar.EditProfileActivity;
import com.welritia.andarbahar.PlayOnTableActivity;
import com.welritia.andarbahar.R;
import com.welritia.andarbahar.callbreak.model.Bot;
import com.welritia.andarbahar.callbreak.utils.CallBreakState;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DashboardCallBreakTest {
    private ActivityController<DashboardCallBreak> c;

    /**
     * Chips are set before setup(), so the first render already shows that balance. The first test
     * expects the table views at full alpha and scale straight after open(), which the pump after
     * setup() allows for.
     */
    private DashboardCallBreak open(long chips) {
        AppStart.pump(500);
        AppManager.setCHIPS(chips);
        c = Robolectric.buildActivity(DashboardCallBreak.class).setup();
        AppStart.pump(1100);
        return c.get();
    }

    private static void tap(View v) {
        AppStart.pump(1100);
        v.performClick();
    }

    /**
     * Returns the title of the latest dialog only while it is showing, and null otherwise. It also
     * dismisses that dialog, so a later call gives null unless a new dialog has appeared since.
     */
    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        d.dismiss();
        return text(d.findViewById(R.id.txt_title));
    }

    private static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each start is checked once; if
     * nothing was started, i is null and the next line throws.
     */
    private Intent started(Class<?> cls) {
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Clears the active network in Robolectric's ConnectivityManager shadow; taps that need a
     * connection should then show the "No Internet Available" dialog.
     */
    private static void offline(View v) {
        shadowOf(v.getContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Job 1: open, and refresh on resume. */
    @Test
    public void opensWithProfileChipsAndTablesAndRefreshesOnResume() {
        AppStart.start();
        AppManager.setNAME("Asha");
        AppManager.prefs.edit().putLong("FreeChips", 750).apply();
        DashboardCallBreak d = open(2500000);
        // The avatar must be a 64-pixel-wide bitmap with a fully transparent corner and an opaque
        // centre; shifting the pixel right by 24 keeps only its alpha, 255.
        Bitmap b = ((BitmapDrawable) d.profilePic.getDrawable()).getBitmap();
        assertEquals(64, b.getWidth());
        assertEquals(0, b.getPixel(0, 0));
        assertEquals(255, b.getPixel(32, 32) >>> 24);
        assertEquals("Asha", text(d.userNameText));
        // Large balances are shortened and smaller ones get grouping commas: 2,500,000 shows as
        // "2.5 M", and 12345 after the resume shows as "12,345".
        assertEquals("2.5 M", text(d.chipsText));
        assertEquals("750", text(d.freeChipsText));
        for (View t : new View[]{d.rookiesTableLayout, d.privateTableLayout}) {
            assertEquals(View.VISIBLE, t.getVisibility());
            assertEquals(1f, t.getAlpha() * t.getScaleX(), 0f);
        }
        AppManager.setNAME("Ravi");
        AppManager.setCHIPS(12345);
        // Pausing and resuming the same dashboard must reload the name and chips that changed
        // while it was open.
        c.pause().resume();
        assertEquals("Ravi", text(d.userNameText));
        assertEquals("12,345", text(d.chipsText));
    }

    /** Job 2: tables; low chips, offline, double tap. */
    @Test
    public void tableStartsGameOnlyAboveItsBootOnlineAndOncePerSecond() {
        AppStart.start();
        DashboardCallBreak d = open(999);
        // Zeroing first shows that the boot value is written only when a game really starts.
        CallBreakState.bootValue = 0;
        tap(d.highRollerLayout);
        assertEquals("Low Chips", dialog());
        // At 1000 chips, equal to the 1000 boot, the high roller table still refuses; it opens
        // only with more chips than the boot, here 1001.
        AppManager.setCHIPS(1000);
        tap(d.highRollerLayout);
        assertEquals("Low Chips", dialog());
        assertEquals(0, CallBreakState.bootValue);
        AppManager.setCHIPS(1001);
        tap(d.highRollerLayout);
        assertEquals(1000, CallBreakState.bootValue);
        Intent i = started(PlayingActivityCallBreak.class);
        PlayingActivityCallBreak p = Robolectric.buildActivity(PlayingActivityCallBreak.class, i).setup().get();
        assertEquals("Boot: 1000", text(p.findViewById(R.id.cb_play_boot)));
        ViewGroup bots = p.findViewById(R.id.cb_play_bots);
        HashSet<String> names = new HashSet<>();
        // The bots in CallBreakState must appear in the same order as the children of
        // cb_play_bots, and their three names must all differ.
        for (int k = 0; k < 3; k++) {
            Bot bot = CallBreakState.getInstance().botData.get(k);
            assertEquals(bot.name, text(bots.getChildAt(k)));
            names.add(bot.name);
        }
        assertEquals(3, names.size());
        // Clicked again at once, without the pump in tap(), the table starts nothing: this is the
        // once-per-second guard.
        d.highRollerLayout.performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
        offline(d.highRollerLayout);
        tap(d.highRollerLayout);
        assertEquals("No Internet Available", dialog());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    /** Job 3: private table. */
    @Test
    public void privateTableNeedsAThousandChips() {
        AppStart.start();
        DashboardCallBreak d = open(999);
        tap(d.privateTableLayout);
        assertEquals("Low Chips", dialog());
        assertNull(shadowOf(d).getNextStartedActivity());
        AppManager.setCHIPS(1000);
        tap(d.privateTableLayout);
        // Unlike the high roller table, the private table opens at exactly 1000 chips. Because
        // fromOrigin defaults to true here, the check passes only if the extra is present and
        // false.
        assertFalse(started(PlayOnTableActivity.class).getBooleanExtra("fromOrigin", true));
    }

    /** Job 4: chips store. */
    @Test
    public void addChipsOpensStoreWhoseVideoAddsFreeChips() {
        AppStart.start();
        DashboardCallBreak d = open(12345);
        tap(d.addChipsLayout);
        Intent i = started(ChipsStoreActivity.class);
        // With a default of 0, this passes only if the dashboard put from=1 in the intent.
        assertEquals(1, i.getIntExtra("from", 0));
        ChipsStoreActivity s = Robolectric.buildActivity(ChipsStoreActivity.class, i).setup().get();
        assertEquals("12,345", text(s.findViewById(R.id.store_balance)));
        Advertisement.getInstance(s).loadAds();
        AppStart.pump(300);
        s.findViewById(R.id.store_free).performClick();
        // The free video adds 500 chips, turning 12345 into 12845, and the store's balance text
        // updates at once.
        assertEquals(12845, AppManager.getCHIPS());
        assertEquals("12,845", text(s.findViewById(R.id.store_balance)));
    }

    /** Job 5: help. */
    @Test
    public void helpShowsTheRulesInOrder() {
        AppStart.start();
        DashboardCallBreak d = open(5000);
        tap(d.helpButton);
        HowToPlayScreen h = Robolectric.buildActivity(HowToPlayScreen.class, started(HowToPlayScreen.class)).setup().get();
        ViewGroup rules = h.findViewById(R.id.htp_rules);
        assertEquals(HelpData.rules.length, rules.getChildCount());
        for (int k = 0; k < HelpData.rules.length; k++) {
            assertEquals((k + 1) + ". " + HelpData.rules[k], text(rules.getChildAt(k)));
        }
    }

    /** Job 6: profile. */
    @Test
    public void profileChangesNameAndOwnedAvatar() {
        AppStart.start();
        // "2#3" lists two owned avatars, so the profile offers two choices, and the second one
        // maps to R.drawable.avatar3.
        AppManager.prefs.edit().putString("PurchagedAvatar", "2#3").apply();
        AppManager.setNAME("Asha");
        DashboardCallBreak d = open(5000);
        tap(d.profileContainer);
        EditProfileActivity e = Robolectric.buildActivity(EditProfileActivity.class, started(EditProfileActivity.class)).setup().get();
        ViewGroup avatars = e.findViewById(R.id.profile_avatars);
        assertEquals(2, avatars.getChildCount());
        avatars.getChildAt(1).performClick();
        assertEquals(R.drawable.avatar3, AppManager.getDP());
        TextView name = e.findViewById(R.id.profile_name);
        // A blank name is refused with a toast, the screen stays open and the stored name stays
        // Asha. The padded " Ravi " that follows is saved trimmed and closes the screen.
        name.setText("  ");
        e.findViewById(R.id.profile_save).performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
        assertEquals("Asha", AppManager.getNAME());
        name.setText(" Ravi ");
        e.findViewById(R.id.profile_save).performClick();
        assertTrue(e.isFinishing());
        // Clearing the picture first proves that the resume sets it again, rather than it being
        // left over from creation.
        d.profilePic.setImageDrawable(null);
        c.pause().resume();
        assertEquals("Ravi", text(d.userNameText));
        assertNotNull(d.profilePic.getDrawable());
    }

    /** Job 7: free chips video. */
    @Test
    public void videoButtonCreditsFreeChipsOnlyOnline() {
        AppStart.start();
        AppManager.prefs.edit().putLong("FreeChips", 700).apply();
        DashboardCallBreak d = open(1000);
        tap(d.videoImage);
        // The 700 stored in FreeChips is the reward: 1000 becomes 1700, on the dashboard and in
        // the toast.
        assertEquals(1700, AppManager.getCHIPS());
        assertEquals("1,700", text(d.chipsText));
        assertEquals("You got 700 free chips", ShadowToast.getTextOfLatestToast());
        AppStart.pump(300);
        offline(d.videoImage);
        tap(d.videoImage);
        assertEquals("No Internet Available", dialog());
        assertEquals(1700, AppManager.getCHIPS());
    }

    /** Job 8: close; magic timer restart. */
    @Test
    public void closeFinishesAndMagicTimerRestartsOnCreate() {
        AppStart.start();
        DashboardCallBreak d = open(5000);
        CallBreakState s = CallBreakState.getInstance();
        // These values differ from the starting ones, so the reopen below must visibly reset them.
        s.magicTime = 5;
        s.magicCollectCount = 4;
        tap(d.closeButton);
        assertTrue(d.isFinishing());
        open(5000);
        // s was fetched before reopening, so this passes only if onCreate resets that same
        // CallBreakState instance: magicTime goes back to magic_time1[0] and the collect count to
        // 0.
        assertEquals(s.magic_time1[0], s.magicTime);
        assertEquals(0, s.magicCollectCount);
    }
}
