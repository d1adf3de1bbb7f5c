/*
 * Runs one animation per view, all with the same settings: an AnimatorSet plays an alpha fade from
 * 0 to 1, a scale from 0.5 to 1 on both axes, or both together, over 400 ms. The add methods only
 * set flags and the setters only store interpolators, so they must all be called before start.
 * start posts the work to the UI thread, so it can be called from any thread that holds the
 * activity.
 */
package com.welritia.andarbahar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Fades and grows a group of views in together; with the visibility behaviour each view stays
 * hidden until its animation starts.
 */
public class ViewsAnimator {
    private static final long DURATION = 400L;
    private final View[] views;
    private boolean visibility, fade, increase;
    private Interpolator fadeInterpolator, increaseInterpolator;

    public ViewsAnimator(View[] views) {
        this.views = views;
    }

    public void addVisibilityBehavior() {
        visibility = true;
    }

    public void addFadeAnimation() {
        fade = true;
    }

    public void addIncreaseAnimation() {
        increase = true;
    }

    public void setFadeInterpolator(Interpolator interpolator) {
        fadeInterpolator = interpolator;
    }

    public void setIncreaseInterpolator(Interpolator interpolator) {
        increaseInterpolator = interpolator;
    }

    public void start(Activity activity) {
        activity.runOnUiThread(() -> {
            for (View view : views) {
                // A new list and set for each view, since each ObjectAnimator targets exactly one
                // view.
                List<Animator> parts = new ArrayList<>();
                if (fade) {
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                    // If no interpolator was set it stays null, which the animator treats as
                    // linear.
                    alpha.setInterpolator(fadeInterpolator);
                    parts.add(alpha);
                }
                if (increase) {
                    // Both axes grow from half size to full with the same interpolator, so the
                    // view keeps its proportions.
                    for (ObjectAnimator scale : new ObjectAnimator[]{ObjectAnimator.ofFloat(view, View.SCALE_X, 0.5f, 1f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.5f, 1f)}) {
                        scale.setInterpolator(increaseInterpolator);
                        parts.add(scale);
                    }
                }
                AnimatorSet set = new AnimatorSet();
                // With neither fade nor increase added, the set is empty and the views do not
                // change, apart from the visibility behaviour.
                set.playTogether(parts);
                set.setDuration(DURATION);
                if (visibility) {
                    // Hidden first and shown again in onAnimationStart, so the view is not seen in
                    // its final state before the animation begins; without the behaviour its
                    // visibility is left as it was.
                    view.setVisibility(View.INVISIBLE);
                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            view.setVisibility(View.VISIBLE);
                        }
                    });
                }
                set.start();
            }
        });
    }
}
