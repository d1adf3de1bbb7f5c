/*
 * Opens the lobby from the package's launch intent after storing 1234567 chips and a name, then
 * checks what it shows. The chip count appears in full and also as 1.23 M, the version gets a V
 * prefix, the first slot label reads 01:00, and the bonus timer already reads 00:59.
 */
package com.welritia.andarbahar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.garvinia.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {
    @Test
    public void launcherOpensTheLobbyWithStoredChipsNameAndVersion() {
        AppManager app = AppStart.start();
        AppManager.setCHIPS(1234567);
        AppManager.setNAME("Asha");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        DashboardActivity lobby = Robolectric.buildActivity(DashboardActivity.class, launch).setup().get();

        assertEquals("1234567", lobby.binding.chipCountText.getText().toString());
        assertEquals("1.23 M", lobby.binding.statusText2.getText().toString());
        assertEquals("Asha", lobby.binding.statusText1.getText().toString());
        assertEquals("V1.0", lobby.binding.statusText3.getText().toString());
        assertEquals("01:00", lobby.timerLabels[0].getText().toString());
        assertEquals("00:59", lobby.bonusTimerText.getText().toString());
    }
}
