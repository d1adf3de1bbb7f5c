/*
 * Loads four asset typefaces into static fields and scales TextView sizes and shadows from the
 * screen width that ScreenSize provides.
 */
package com.garvinia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class FontTypeFace {
    public static Typeface reg,bold,semibold,PSRegularone;
    ScreenSize screenSize;

    /**
     * Each construction reloads all four typefaces and replaces the static fields.
     */
    public FontTypeFace(Context context){
        reg = Typeface.createFromAsset(context.getAssets(),"fonts/caslon_regular.otf");
        bold = Typeface.createFromAsset(context.getAssets(),"fonts/caslon_bold.otf");
        semibold = Typeface.createFromAsset(context.getAssets(),"fonts/caslon_semibold.otf");
        PSRegularone = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black_74.ttf");

        screenSize=new ScreenSize(context);

    }

    public static void textResize(TextView txt,int rsize) {
        // Sizes are in pixels against a 1280 reference width: with sw equal to 1280 the size is
        // 2*rsize, and with 640 it is rsize.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (ScreenSize.sw*(2*rsize))/1280);
        txt.setShadowLayer(1f, ScreenSize.getWidth(1), ScreenSize.getWidth(3), Color.BLACK);
    }
}
