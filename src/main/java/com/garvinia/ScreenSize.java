/*
 * The constructor measures the full display and stores, in static fields, landscape dimensions of
 * a 16:9 area fitted inside it. The static helpers scale against a 1280x720 layout. A ScreenSize
 * must be constructed before those helpers are used, or they work from zero sizes.
 */
package com.garvinia;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ScreenSize {
    /**
     * Static fields, so the most recently constructed instance sets them for every caller.
     */
    public static int sh, sw;
    static Context context;
    public int ori_Width, ori_Height;
    public int SHeight = 0, SWidth = 0;
    public int height2;

    public ScreenSize(Context con) {
        context = con;
        Point size = getRealScreenSize(context);
        sw = size.x;
        ori_Width = size.x;

        sh = size.y;
        ori_Height = size.y;
        // Always treat the screen as landscape
        if (sh > sw) {
            sh = sw;
            sw = size.y;
        }
        SWidth = sw;
        SHeight = sh;

        // Fit a 16:9 area inside the screen
        height2 = (int) (SWidth * 0.5625);
        // For example, on a 2000x1000 landscape screen height2 is 1125, which is more than 1000.
        // sh stays 1000 and sw becomes (int)1777.7, which is 1777.
        if (height2 > SHeight) {
            sw = (int) (SHeight * (1.7777777777777777));
        } else {
            sh = height2;
        }

    }


    public static int getBaseValue() {
        return Math.max(sw, sh);
    }

    public static int getWidth(int percent) {
        // Multiplies before dividing so integer division loses less precision: with sw 1777,
        // getWidth(640) is 1137280 / 1280, which is 888.
        return percent * sw / 1280;
    }

    public static int getHeight(int percent) {
        return percent * sh / 720;
    }

    /**
     * Returns a (0, 0) point when no window manager or display is available.
     */
    private static Point getRealScreenSize(Context context) {
        Display display = null;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
        Point size = new Point();
        if (display != null) {
            display.getRealSize(size);
        }
        return size;
    }
}
