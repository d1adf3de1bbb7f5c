/*
 * Loads a drawable through ResourcesCompat, which takes a theme that may be null and is used to
 * resolve themed attributes.
 */
package com.welritia.andarbahar;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads a drawable resource.
 */
public class DrawableUtils {
    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, id, theme);
    }
}
