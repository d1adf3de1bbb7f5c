/*
 * Drives DashboardActivity, the lobby, through its features. It covers the opening animation, the
 * masked avatar and font, the timed bonus slots, the update dialog, the more-games banner, the
 * no-internet dialogs, the buttons, and chip changes that sync to the game server. until pumps the
 * looper with real sleeps for background work such as the config fetch, login and HTTP. idle only
 * advances the looper clock, for timers. A null active network from the ConnectivityManager shadow
 * stands for being offline.
 */
package com.welritia.andarbahar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.garvinia.AppManager;
import com.google.android.gms.ads.StandInAds;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServerStandIn;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DashboardActivityTest {
    private static DashboardActivity open() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /**
     * Fails the test itself if the condition is still false after about 100 rounds.
     */
    private static void until(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppStart.pump(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Takes seconds, not milliseconds, since the bonus timers count in whole seconds.
     */
    private static void idle(long s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next activity start recorded by the app. Null means nothing has started since the
     * last pop.
     */
    private static Intent next(AppManager app) {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Open: the chip icon animates, the avatar is masked, the texts use poetsenone. */
    @Test
    public void opensWithAnimatedChipsMaskedAvatarAndFont() {
        AppStart.start();
        DashboardActivity d = open();
        assertTrue(d.chipAnimation.isRunning());
        assertEquals(6, d.chipAnimation.getNumberOfFrames());
        Bitmap b = ((BitmapDrawable) d.binding.avatarImage.getDrawable()).getBitmap();
        // Alpha 0 at the corner and above 0 at the centre show that the mask was applied to the
        // avatar.
        assertEquals(0, b.getPixel(0, 0) >>> 24);
        assertTrue(b.getPixel(b.getWidth() / 2, b.getHeight() / 2) >>> 24 > 0);
        Typeface f = ResourcesCompat.getFont(d, R.font.poetsenone_regular);
        assertNotNull(f);
        for (TextView t : new TextView[]{d.binding.chipCountText, d.binding.statusText1, d.binding.statusText2,
                d.binding.statusText3, d.binding.bonusText, d.bonusTimerText, d.chipLabels[3]}) {
            assertSame(f, t.getTypeface());
        }
    }

    /** Bonus timer: two slots collected in a row, the slot list toggles, pause/resume keeps the time left. */
    @Test
    public void bonusSlotsCountDownAndCollectInARow() {
        AppStart.start();
        AppManager.setCHIPS(1000);
        ActivityController<DashboardActivity> c = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity d = c.get();
        // The first slot pays 250 and its timer runs 60 s, so after 30 s it reads 00:29 and after
        // 60 s it reads Collect.
        assertEquals("250 Chips", d.chipLabels[0].getText().toString());
        d.timerFrame.performClick();
        assertEquals(View.VISIBLE, d.timeList.getVisibility());
        d.timerFrame.performClick();
        assertEquals(View.INVISIBLE, d.timeList.getVisibility());
        assertEquals(1000, AppManager.getCHIPS());
        idle(30);
        assertEquals("00:29", d.bonusTimerText.getText().toString());
        idle(30);
        assertEquals("Collect", d.bonusTimerText.getText().toString());
        // Collecting adds 250 (1000 to 1250), moves the bonus index to 1 and hides the slot list.
        // The next slot runs two minutes, so one second later it reads 01:59.
        d.timerFrame.performClick();
        assertEquals(1250, AppManager.getCHIPS());
        assertEquals("Collected", d.chipLabels[0].getText().toString());
        assertEquals(1, AppManager.getBonusIndex());
        assertEquals(View.INVISIBLE, d.timeList.getVisibility());
        idle(1);
        assertEquals("01:59", d.bonusTimerText.getText().toString());
        idle(30);
        // At resume 89 s are left (1:59 minus 30). The 30 s spent paused are not counted, so one
        // more second gives 01:28, and 88 s later it reads Collect.
        c.pause();
        idle(30);
        c.resume();
        idle(1);
        assertEquals("01:28", d.bonusTimerText.getText().toString());
        idle(89);
        assertEquals("Collect", d.bonusTimerText.getText().toString());
        // The second slot pays 500 (1250 to 1750). The third slot runs three minutes, so one
        // second later it reads 02:59.
        d.timerFrame.performClick();
        assertEquals(1750, AppManager.getCHIPS());
        assertEquals("1750", d.binding.chipCountText.getText().toString());
        assertEquals("Collected", d.chipLabels[1].getText().toString());
        assertEquals(2, AppManager.getBonusIndex());
        idle(1);
        assertEquals("02:59", d.bonusTimerText.getText().toString());
    }

    /** Update: a newer stored Version shows Update/Cancel, fdownload 1 hides Cancel, an older one shows nothing; parts compare as numbers. */
    @Test
    public void newerVersionShowsTheUpdateDialog() {
        GameServerStandIn s = GameServerStandIn.start(Integer.getInteger("game.server.port", 0));
        // The server advertises 2.0 with update flag 0, and the wait lasts until login has stored
        // that Version.
        s.setLatestVersion("2.0", 0);
        try {
            AppManager app = AppStart.start();
            until(() -> "2.0".equals(AppManager.prefs.getString("Version", "")));
            Dialog u = open().updateDialog;
            assertTrue(u.isShowing());
            assertEquals("Update Available", text(u, R.id.txt_title));
            assertEquals("Cancel", text(u, R.id.btn_buy));
            // btn_free opens this app's store page, and btn_buy, labelled Cancel, dismisses the
            // dialog.
            u.findViewById(R.id.btn_free).performClick();
            Intent i = next(app);
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("market://details?id=com.welritia.andarbahar", i.getDataString());
            u.findViewById(R.id.btn_buy).performClick();
            assertFalse(u.isShowing());
            // With fdownload 1 the title changes and Cancel is hidden, so the dialog cannot be
            // dismissed.
            AppManager.prefs.edit().putInt("fdownload", 1).commit();
            u = open().updateDialog;
            assertEquals("Mandatory Update", text(u, R.id.txt_title));
            assertEquals(View.GONE, u.findViewById(R.id.btn_buy).getVisibility());
            // A stored 0.9 is older than the installed 1.0, so no dialog is created.
            AppManager.prefs.edit().putString("Version", "0.9").commit();
            assertNull(open().updateDialog);
            // An installed 1.10 still counts as older than a stored 2.0, so the dialog shows
            // again.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10";
            AppManager.prefs.edit().putString("Version", "2.0").commit();
            assertTrue(open().updateDialog.isShowing());
        } finally {
            // Putting back 1.0 and 0 keeps later tests from seeing an update.
            s.setLatestVersion("1.0", 0);
        }
    }

    /** More games: a banner served here shows, is cached, opens its app page, is recorded; an empty list refetches. */
    @Test
    public void moreGamesBannerLoadsOpensAndRefetches() throws Exception {
        BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        AtomicInteger pngHits = new AtomicInteger(), rcHits = new AtomicInteger();
        // A local HttpServer on a free port serves a 40 by 20 PNG and a config with one banner,
        // counting hits on each. The more-games flag in that config is the string "1".
        HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + h.getAddress().getPort();
        JSONObject banner = new JSONObject().put("packageName", "com.example.game").put("bannerUrl", base + "/b.png");
        JSONArray list = new JSONArray().put(banner);
        byte[] rc = new JSONObject().put("welritia_more_games_launch", "1")
                .put("other_apps_ad", new JSONObject().put("apps", list)).toString().getBytes();
        h.createContext("/b.png", x -> {
            pngHits.incrementAndGet();
            x.sendResponseHeaders(200, png.size());
            x.getResponseBody().write(png.toByteArray());
            x.close();
        });
        h.createContext("/rc", x -> {
            rcHits.incrementAndGet();
            x.sendResponseHeaders(200, rc.length);
            x.getResponseBody().write(rc);
            x.close();
        });
        h.start();
        System.setProperty("remoteconfig.source", base + "/rc");
        try {
            AppManager app = AppStart.start();
            until(() -> AppManager.isBannerShow == 1);
            // Set directly so the lobby gets exactly this one banner, whatever the fetch left in
            // the field.
            AppManager.bannerAdsId = list;
            DashboardActivity d = open();
            ImageView iv = d.bannerDialog.findViewById(R.id.banner);
            assertTrue(d.bannerDialog.isShowing());
            until(() -> iv.getDrawable() != null);
            assertEquals(View.GONE, d.bannerDialog.findViewById(R.id.loading).getVisibility());
            assertTrue(d.bannerLoaded);
            // The memory-cache key is the URL followed by a newline. The drawn bitmap must be that
            // cached one, fetched only once.
            CachedBitmap cached = ImageLoader.getInstance().memoryCache.cache.get(base + "/b.png\n");
            assertSame(cached.bitmap, ((BitmapDrawable) iv.getDrawable()).getBitmap());
            assertEquals(1, pngHits.get());

            // A second lobby finds the bitmap in the cache: it is drawn and the loading view is
            // hidden at once, with no new PNG request.
            DashboardActivity d2 = open();
            ImageView iv2 = d2.bannerDialog.findViewById(R.id.banner);
            assertSame(cached.bitmap, ((BitmapDrawable) iv2.getDrawable()).getBitmap());
            assertEquals(View.GONE, d2.bannerDialog.findViewById(R.id.loading).getVisibility());
            // Clicking the banner opens its store page, records its package among the shown ids
            // and dismisses the dialog.
            iv2.performClick();
            Intent i = next(app);
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("market://details?id=com.example.game", i.getDataString());
            assertTrue(AppManager.getShowedBannerIds().contains("com.example.game"));
            assertFalse(d2.bannerDialog.isShowing());

            d.bannerDialog.findViewById(R.id.close).performClick();
            assertFalse(d.bannerDialog.isShowing());

            // With an empty banner list no dialog is created, and a new config request must reach
            // /rc.
            AppManager.bannerAdsId = new JSONArray();
            int before = rcHits.get();
            assertNull(open().bannerDialog);
            until(() -> rcHits.get() > before);
        } finally {
            // Resets the static banner state and the source property, then stops the local server.
            System.clearProperty("remoteconfig.source");
            AppManager.isBannerShow = 0;
            AppManager.bannerAdsId = null;
            h.stop(0);
        }
    }

    /** A banner with an empty url shows no banner, and fewer than four bonus amounts give the default slots. */
    @Test
    public void emptyBannerUrlAndShortBonusListKeepTheLobbyOpen() throws Exception {
        AppStart.start();
        // Waits until the start's config has set chips, so that apply cannot overwrite the fields
        // set below.
        until(() -> AppManager.getCHIPS() > 0);
        AppManager.isBannerShow = 1;
        AppManager.bannerAdsId = new JSONArray().put(new JSONObject().put("packageName", "a.b").put("bannerUrl", ""));
        // Two amounts are fewer than four, so the default slots are used, and the fourth slot
        // reads "1000 Chips".
        AppManager.bonusChipAmounts = new JSONArray().put(100).put(200);
        try {
            DashboardActivity d = open();
            assertFalse(d.bannerDialog.isShowing());
            assertEquals("1000 Chips", d.chipLabels[3].getText().toString());
        } finally {
            AppManager.isBannerShow = 0;
            AppManager.bannerAdsId = null;
            AppManager.bonusChipAmounts = null;
        }
    }

    /** No internet: Ok closes; Retry stays while offline and closes once online. */
    @Test
    public void noInternetDialogsOkAndRetry() {
        AppManager app = AppStart.start();
        DashboardActivity d = open();
        d.showNoInternetDialog(false);
        Dialog n = d.noInternetDialog;
        assertEquals("Ok", text(n, R.id.btn_free));
        n.findViewById(R.id.btn_free).performClick();
        assertFalse(n.isShowing());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so the Retry check can go back online later.
        NetworkInfo on = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        d.showNoInternetRetryDialog(true);
        n = d.noInternetDialog;
        assertEquals("Retry..", text(n, R.id.btn_free));
        // While offline, Retry keeps the dialog open. Once the saved network is back, the same
        // click closes it.
        n.findViewById(R.id.btn_free).performClick();
        assertTrue(n.isShowing());
        shadowOf(cm).setActiveNetworkInfo(on);
        n.findViewById(R.id.btn_free).performClick();
        assertFalse(n.isShowing());
    }

    /** Buttons: sound, the free-chips video, a bet with enough chips, too few, offline, the avatar. */
    @Test
    public void lobbyButtonsSoundVideoBetsAndProfile() {
        AppManager app = AppStart.start();
        StandInAds.reset();
        // Clears the ad records and pumps a second so ads requested at start can load before the
        // lobby opens.
        AppStart.pump(1000);
        AppManager.setCHIPS(1000);
        DashboardActivity d = open();
        AppStart.pump(500);
        // The checkbox is checked when sound is off and unchecked when it is on.
        d.soundCheckBox.performClick();
        assertFalse(AppManager.getSOUND());
        assertTrue(d.soundCheckBox.isChecked());
        d.soundCheckBox.performClick();
        assertTrue(AppManager.getSOUND());
        assertFalse(d.soundCheckBox.isChecked());

        // The chip icon grants the free chips, 500 here: 1000 becomes 1500.
        d.binding.chipIcon.performClick();
        assertEquals(1000 + AppManager.getFreeChips(), AppManager.getCHIPS());
        assertEquals("1500", d.binding.chipCountText.getText().toString());

        // Bet button 1 starts PlayingActivity with a bet extra of 100.
        d.binding.betButton1.performClick();
        Intent i = next(app);
        assertEquals(PlayingActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(100L, i.getLongExtra("bet", 0));

        // Bet button 4 costs more than 1500, so only the Low Chips dialog appears and no activity
        // starts.
        d.binding.betButton4.performClick();
        assertEquals("Low Chips", text(ShadowDialog.getLatestDialog(), R.id.txt_title));
        assertNull(next(app));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, even an affordable bet opens the no-internet dialog instead of the game.
        shadowOf(cm).setActiveNetworkInfo(null);
        d.binding.betButton1.performClick();
        assertTrue(d.noInternetDialog.isShowing());
        assertEquals("No Internet Available", text(d.noInternetDialog, R.id.txt_title));
        assertNull(next(app));

        d.binding.avatarImage.performClick();
        assertEquals(EditProfileActivity.class.getName(), next(app).getComponent().getClassName());
    }

    /** Chips change: addChips adds, updates both texts and syncs with the server only when online. */
    @Test
    public void addChipsUpdatesTextsAndSyncsWhenOnline() throws Exception {
        AppManager app = AppStart.start();
        // Waits until login has stored an id before any chip change is made.
        until(() -> !AppManager.getUniqueId().isEmpty());
        AppManager.setCHIPS(2_000_000);
        DashboardActivity d = open();
        // 2,000,000 plus 500,000 gives 2,500,000, shown as "2500000" and "2.5 M". The server must
        // then report the same Chips.
        DashboardActivity.addChips(d, 500_000, null);
        assertEquals(2_500_000, AppManager.getCHIPS());
        assertEquals("2500000", d.binding.chipCountText.getText().toString());
        assertEquals("2.5 M", d.binding.statusText2.getText().toString());
        until(() -> {
            JSONObject g = AppStart.server.gameData(AppManager.deviceId);
            return g != null && g.optLong("Chips") == 2_500_000;
        });
        // Offline, the next 500,000 still updates the texts (3.0 M), but after 500 ms the server
        // still reports 2,500,000.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DashboardActivity.addChips(d, 500_000, null);
        assertEquals("3.0 M", d.binding.statusText2.getText().toString());
        AppStart.pump(500);
        assertEquals(2_500_000, AppStart.server.gameData(AppManager.deviceId).getLong("Chips"));
    }
}
