/*
 * Resolves a font resource id to a Typeface through ResourcesCompat, for the dialogs that set
 * their titles, messages and buttons in one font.
 */
package com.welritia.andarbahar;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads a typeface from a font resource.
 */
public class FontUtils {
    public static Typeface getTypeface(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
