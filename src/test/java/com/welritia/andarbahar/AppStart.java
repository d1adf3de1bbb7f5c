/*
 * start brings up the game server first and writes ANDROID_ID before fetching the lazily created
 * Application. It then registers the two content providers by their authorities, puts
 * DashboardActivity on top of the running-task list and makes every media source report a one-hour
 * length. pump pairs looper idling with short real sleeps so background threads can post their
 * answers between steps.
 */
package com.welritia.andarbahar;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import androidx.startup.InitializationProvider;

import com.garvinia.AppManager;
import com.squareup.picasso.PicassoProvider;

import gameserver.GameServerStandIn;

import java.time.Duration;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as the host does (with the Application loaded lazily, so the game server
 * stand-in on this machine is up first): the Application, the providers the manifest declares
 * the device id, the running task list that GameMusic reads and the media the device can play.
 */
public final class AppStart {
    /**
     * Static so tests can read game data from the server, or stop it, after start.
     */
    public static GameServerStandIn server;

    public static AppManager start() {
        // Port 0 when the property is unset lets the server pick any free port.
        server = GameServerStandIn.start(Integer.getInteger("game.server.port", 0));
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "device-1");
        AppManager app = (AppManager) RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.welritia.andarbahar.androidx-startup");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.welritia.andarbahar.com.squareup.picasso");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, DashboardActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Every source reports 3,600,000 ms (one hour) of duration and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        return app;
    }

    /**
     * Runs the main looper for the given time while background work (fetch, login) answers.
     */
    public static void pump(long millis) {
        // Each step is 100 ms of looper time plus 20 ms of real sleep. pump(1000) is 10 steps and
        // about 200 ms of real time, and pump(150) still takes 2 steps.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        }
    }
}
