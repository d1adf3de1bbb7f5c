/*
 * Builds a batch of TranslateAnimations that share one displacement, each starting 40 ms later
 * than the one before, to give staggered motion. setObjects must be called before setPositions.
 */
package com.garvinia;

import android.view.animation.TranslateAnimation;

public class TraslateAnimationManager {

    public TranslateAnimation[] TAnimation;
    public int offsetTime = 400;
    public int inc = 40;
    public int size = 0;

    public void setObjects(int size) {
        TAnimation = new TranslateAnimation[size];
        this.size = size;
    }

    public void setPositions(float fromX, float toX, float fromY, float toY) {
        for (int i = 0; i < size; i++) {
            TAnimation[i] = new TranslateAnimation(0, toX - fromX, 0, toY - fromY);
            TAnimation[i].setFillAfter(false);
            TAnimation[i].setDuration(500);
            TAnimation[i].setStartOffset(offsetTime);
            // offsetTime is never reset. With size 3 the offsets are 400, 440 and 480, and a
            // second setPositions call continues from 520.
            offsetTime += inc;
        }
    }
}
