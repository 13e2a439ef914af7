/*
 * Plays or stops a pulsing press hint. startGuideAnimation first clears any running animation,
 * then, when asked, scales the view about its centre down to 80% and back, without end.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * Pointing hand over the record button. With animation it keeps pressing (shrinks to 80% and
 * back); without it just stands still.
 */
public class GestureGuideView extends ImageView {
    public GestureGuideView(Context context) {
        super(context);
    }

    public GestureGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startGuideAnimation(boolean isPlayAnim) {
        clearAnimation();
        if (!isPlayAnim) {
            return;
        }
        ScaleAnimation press = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        press.setDuration(500);
        // REVERSE with INFINITE repeats gives a 500 ms shrink followed by a 500 ms grow, so one
        // full press takes a second.
        press.setRepeatMode(Animation.REVERSE);
        press.setRepeatCount(Animation.INFINITE);
        startAnimation(press);
    }

    public void stopGuideAnimation() {
        clearAnimation();
    }
}
