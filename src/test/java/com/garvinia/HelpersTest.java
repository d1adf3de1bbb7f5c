/*
 * Exercises the helper classes on a started app. It covers GameMusic's sound gating and background
 * loop, Events delivery to open game screens, CountDown, number formatting, ScreenSize,
 * FontTypeFace, TraslateAnimationManager offsets and CreateImageMask avatar masking. Time is
 * driven by idle, which advances the paused main looper's clock instead of waiting. Static state
 * such as GameMusic's singleton and the DP/NEWDP values is set directly where a test needs a known
 * starting point.
 */
package com.garvinia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritia.andarbahar.AppStart;
import com.welritia.andarbahar.DashboardActivity;
import com.welritia.andarbahar.PlayOnTableActivity;
import com.welritia.andarbahar.PlayingActivity;
import com.welritia.andarbahar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HelpersTest {
    /**
     * Advances the main looper's clock by ms and runs everything that falls due, so delayed posts
     * such as countdown ticks run at once. idle(0) runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /**
     * A masked avatar is 64 px wide, fully transparent at the corner (pixel value 0) and fully
     * opaque at the centre (32,32). Shifting right by 24 leaves only the alpha byte, which must be
     * 255.
     */
    private static void assertMasked(ImageView v) {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        assertEquals(64, b.getWidth());
        assertEquals(0, b.getPixel(0, 0));
        assertEquals(255, b.getPixel(32, 32) >>> 24);
    }

    /** Keeps the stream ids that the pool is asked to stop (the pool stand-in's play gives stream 1). */
    @Implements(SoundPool.class)
    public static class StopRecordingSoundPool extends ShadowSoundPool {
        /**
         * Static so the test can read it after the framework has built the shadow. It lasts across
         * tests, so it is cleared before use.
         */
        static final List<Integer> stopped = new ArrayList<>();

        @Implementation
        protected void stop(int streamId) {
            stopped.add(streamId);
        }
    }

    /** Issue 7 job 1: sound. */
    @Test
    @Config(shadows = StopRecordingSoundPool.class)
    public void soundPlaysOnlyWhenAllowedAndMusicLoopsUntilSoundOff() {
        AppManager app = AppStart.start();
        // Runs AsyncTask work inline on the calling thread, so anything a sound call starts that
        // way finishes before the assert.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clearing the singleton makes getInst build a new instance against this app and this
        // test's SoundPool shadow.
        ReflectionHelpers.setStaticField(GameMusic.class, "musicManager", null);
        GameMusic gm = GameMusic.getInst(app);
        ShadowSoundPool sp = shadowOf((SoundPool) ReflectionHelpers.getStaticField(GameMusic.class, "spool"));
        // play[i] and raw[i] pair each sound method with the raw resource it must play, in the
        // same order.
        Runnable[] play = {gm::clickSound, gm::loseSound, gm::collactBootSound, gm::playdailyspin, gm::chaalSound,
                gm::noSound, gm::yesSound, gm::throwCardSound, gm::winSound, gm::magiccollect};
        int[] raw = {R.raw.click, R.raw.lose, R.raw.boot_collect, R.raw.daily_spin, R.raw.throw_coin,
                R.raw.no, R.raw.yes, R.raw.throw_card, R.raw.winning, R.raw.magic_collect};
        for (int i = 0; i < raw.length; i++) {
            play[i].run();
            assertTrue(sp.wasResourcePlayed(raw[i]));
        }
        StopRecordingSoundPool.stopped.clear();
        gm.stopWinScreenMusic();
        // stopWinScreenMusic makes two stop calls, both on stream 1.
        assertEquals(Arrays.asList(1, 1), StopRecordingSoundPool.stopped);
        DashboardActivity lobby = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Opening the lobby starts the looping background player. Turning sound off through the
        // checkbox must release that player (state END) and null the field.
        MediaPlayer mp = gm.backgroundPlayer;
        assertTrue(mp.isLooping() && mp.isPlaying());
        lobby.soundCheckBox.performClick();
        assertFalse(AppManager.getSOUND());
        assertNull(gm.backgroundPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        // From here no click may play and no background player may start. That holds with sound
        // off, with sound on but input restricted on the keyguard, and with another app's activity
        // on top of the task list.
        sp.clearPlayed();
        gm.clickSound();
        AppManager.setSOUND(true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        gm.clickSound();
        gm.backgroundSound();
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(false);
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("other.app", "other.app.Main");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(other));
        gm.clickSound();
        gm.backgroundSound();
        assertFalse(sp.wasResourcePlayed(R.raw.click));
        assertNull(gm.backgroundPlayer);
    }

    /** Job 2: game-screen events. */
    @Test
    public void eventsReachOnlyOpenGameScreens() throws Exception {
        AppStart.start();
        // alert builds {"en": EN.Alert, "data": {"msg": ..., "type": ...}}. sendEvent gives the
        // name with an empty data object.
        JSONObject a = Events.alert("Bet placed", 2);
        assertEquals(EN.Alert, a.getString("en"));
        assertEquals("Bet placed", a.getJSONObject("data").getString("msg"));
        assertEquals(2, a.getJSONObject("data").getInt("type"));
        JSONObject e = Events.sendEvent("Ping");
        assertEquals("Ping", e.getString("en"));
        assertEquals(0, e.getJSONObject("data").length());
        ActivityController<PlayingActivity> p = Robolectric.buildActivity(PlayingActivity.class).setup();
        ActivityController<PlayOnTableActivity> t = Robolectric.buildActivity(PlayOnTableActivity.class).setup();
        TextView pa = p.get().findViewById(R.id.play_alert), ta = t.get().findViewById(R.id.pot_alert);
        // Delivery is posted, so the texts change only after idle(0). Once both screens are
        // destroyed, later alerts must leave the texts unchanged.
        Events.sendToPlay(Events.alert("to play", 0));
        Events.sendToPOT(Events.alert("to table", 0));
        idle(0);
        assertEquals("to play", text(pa));
        assertEquals("to table", text(ta));
        p.pause().stop().destroy();
        t.pause().stop().destroy();
        Events.sendToPlay(Events.alert("late", 0));
        Events.sendToPOT(Events.alert("late", 0));
        idle(0);
        assertEquals("to play", text(pa));
        assertEquals("to table", text(ta));
    }

    /** Job 3: between-game countdown. */
    @Test
    public void countDownTicksEverySecondAndStopsWhenRead() {
        AppManager app = AppStart.start();
        TextView tv = new TextView(app);
        tv.setVisibility(View.GONE);
        // The view is made visible and shows the full count straight away, before any second has
        // passed.
        CountDown.startCountDown(3, tv);
        assertEquals(View.VISIBLE, tv.getVisibility());
        assertEquals("New game start after 3 seconds", text(tv));
        idle(1000);
        assertEquals("New game start after 2 seconds", text(tv));
        assertEquals(2, CountDown.getRemainingTime());
        // After getRemainingTime was read, three more seconds leave the text at 2.
        idle(3000);
        assertEquals("New game start after 2 seconds", text(tv));
        // A new run from 2 ends with the text at 1 and the remaining time at 0, so the final tick
        // does not rewrite the text.
        CountDown.startCountDown(2, tv);
        idle(5000);
        assertEquals("New game start after 1 seconds", text(tv));
        assertEquals(0, CountDown.getRemainingTime());
    }

    /** Job 4: numbers, sizes, offsets, masks. */
    @Test
    public void numbersSizesOffsetsAndMasks() throws Exception {
        AppManager app = AppStart.start();
        // Millions show one decimal and " M" (2500000 gives 2.5 M, 3000000 gives 3.0 M). Smaller
        // values use lakh grouping, as in 1,23,456.
        assertEquals("2.5 M", MyNumberFormat.getNumFormat("2500000"));
        assertEquals("3.0 M", MyNumberFormat.getNumFormat("3000000"));
        assertEquals("1,23,456", MyNumberFormat.getNumFormat("123456"));
        // Every result keeps a 16:9 ratio: 1280 * 9 / 16 = 720 and 800 * 9 / 16 = 450. A 450 by
        // 1000 portrait screen still gives 800x450.
        new ScreenSize(app);
        assertEquals("800x450", ScreenSize.sw + "x" + ScreenSize.sh);
        RuntimeEnvironment.setQualifiers("w450dp-h1000dp-port-mdpi");
        new ScreenSize(app);
        assertEquals("800x450", ScreenSize.sw + "x" + ScreenSize.sh);
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land-mdpi");
        new ScreenSize(app);
        assertEquals("1280x720", ScreenSize.sw + "x" + ScreenSize.sh);
        TextView tv = new TextView(app);
        // A size of 10 gives a text size of 20 px and a shadow dy of 3.
        FontTypeFace.textResize(tv, 10);
        assertEquals(20f, tv.getTextSize(), 0f);
        assertEquals(3f, tv.getShadowDy(), 0f);

        // Offsets run on across calls instead of restarting. Object i in round r starts at 400 +
        // 40 * (3r + i), so round 0 gives 400, 440 and 480 and round 1 gives 520, 560 and 600.
        TraslateAnimationManager m = new TraslateAnimationManager();
        m.setObjects(3);
        for (int round = 0; round < 2; round++) {
            m.setPositions(0, 10, 0, 20);
            for (int i = 0; i < 3; i++) {
                assertEquals(400 + 40 * (3 * round + i), m.TAnimation[i].getStartOffset());
            }
        }

        ImageView iv = new ImageView(app);
        CreateImageMask.combineImages(iv, R.drawable.avatar2, app);
        assertMasked(iv);
        File f = File.createTempFile("avatar", ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            BitmapFactory.decodeResource(app.getResources(), R.drawable.avatar3).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The id -100 makes combineImages use the NEWDP file. While the file exists the path is
        // kept. Once it is deleted the mask is still drawn, NEWDP becomes "" and DP falls back to
        // avatar1, not to the avatar3 set here.
        AppManager.setDP(R.drawable.avatar3);
        AppManager.setNEWDP(f.getPath());
        CreateImageMask.combineImages(iv = new ImageView(app), -100, app);
        assertMasked(iv);
        assertEquals(f.getPath(), AppManager.getNEWDP());
        assertTrue(f.delete());
        CreateImageMask.combineImages(iv = new ImageView(app), -100, app);
        assertMasked(iv);
        assertEquals("", AppManager.getNEWDP());
        assertEquals(R.drawable.avatar1, AppManager.getDP());
    }
}
