/*
 * Gives a view a press-and-release scale effect. prepare installs a touch listener that shrinks
 * the view to 90% on down and restores it on up or cancel. The click listener runs only when the
 * release animation ends. Durations and interpolators are public fields read at each touch, so
 * they can be set after prepare.
 */
package com.welritia.andarbahar;

import android.animation.TimeInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Press effect for a view: a press scales it down to 0.9, the release scales it back and then
 * runs its click listener.
 */
public class ViewAnimator {
    public static final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    public long pressDuration, releaseDuration;
    public TimeInterpolator pressInterpolator, releaseInterpolator;
    private final View view;
    private View.OnClickListener listener;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator of(View view) {
        return new ViewAnimator(view);
    }

    public void prepare() {
        // This listener consumes every event, so the view's own click handling never sees touches
        // and clicks come only from the release end action.
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(pressDuration).setInterpolator(pressInterpolator).start();
                    return true;
                case MotionEvent.ACTION_UP:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(releaseDuration).setInterpolator(releaseInterpolator)
                            .withEndAction(() -> {
                                // The listener is read when the animation ends, so one set after
                                // prepare still runs. A cancel restores the scale without
                                // clicking.
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                            }).start();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(releaseDuration).setInterpolator(releaseInterpolator).start();
                    return true;
            }
            return true;
        });
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
        // Also registered as the click listener, so clicks that don't come from touch, such as
        // performClick, still reach it.
        view.setOnClickListener(listener);
    }
}
