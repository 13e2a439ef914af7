package com.meltara.speech.voicereadsdk.component.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.CycleInterpolator;

/** The SDK's repeating hint animations; each runs until its disposable is disposed. */
public class AnimationCreator {

    public interface AnimationDisposable {
        void dispose();
    }

    private static AnimationDisposable start(Animator animator) {
        animator.start();
        return animator::cancel;
    }

    /** A tapping hand: the view presses in and out. */
    public static AnimationDisposable createGestureAnimation(View hand) {
        ObjectAnimator press = ObjectAnimator.ofPropertyValuesHolder(hand,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.85f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.85f, 1f));
        press.setDuration(800L);
        press.setRepeatCount(ValueAnimator.INFINITE);
        return start(press);
    }

    /** A hand that slides up by distance (px) over the layout and taps. */
    public static AnimationDisposable createGestureAnimation(View layout, View hand, float distance) {
        return createGestureAnimation(layout, hand, 0, (int) distance);
    }

    /** The hand tilts by angle (degrees), slides by distance (px) and taps, over and over. */
    public static AnimationDisposable createGestureAnimation(View layout, View hand, int angle, int distance) {
        layout.setVisibility(View.VISIBLE);
        ObjectAnimator move = ObjectAnimator.ofPropertyValuesHolder(hand,
                PropertyValuesHolder.ofFloat(View.ROTATION, 0f, angle, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, distance, 0f));
        move.setDuration(1200L);
        move.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator press = ObjectAnimator.ofPropertyValuesHolder(hand,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.85f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.85f, 1f));
        press.setDuration(1200L);
        press.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(move, press);
        return start(set);
    }

    /** The view breathes between the two scales, one way per duration (ms). */
    public static AnimationDisposable createScaleAnimation(View view, long duration, float fromScale, float toScale) {
        ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, fromScale, toScale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, fromScale, toScale));
        scale.setDuration(duration);
        scale.setRepeatCount(ValueAnimator.INFINITE);
        scale.setRepeatMode(ValueAnimator.REVERSE);
        return start(scale);
    }

    /** Shakes the correct answer sideways to point it out. */
    public static ObjectAnimator createHintCorrectAnswerAnim(View view) {
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 12f);
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setDuration(900L);
        shake.setRepeatCount(ValueAnimator.INFINITE);
        shake.setStartDelay(300L);
        shake.start();
        return shake;
    }
}
