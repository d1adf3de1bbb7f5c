/*
 * Sets a layout as the activity's content and wraps that layout's root view in a
 * DashboardBindingImpl.
 */
package com.welritia.andarbahar;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Sets an activity's content view and returns the view binding of that layout.
 */
public class BindingHelper {
    public static DashboardBinding setContentView(Activity activity, int layout) {
        activity.setContentView(layout);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content frame is the root of the layout just set. Whatever layout is
        // passed, it gets the dashboard binding, and lookups return null for ids it lacks.
        return new DashboardBindingImpl(content.getChildAt(0));
    }
}
