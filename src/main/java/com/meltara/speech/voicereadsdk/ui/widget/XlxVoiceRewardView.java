package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Reward icon that flies from one view (the reward dialog's icon) to another (the reward count),
 * shrinking on the way. It is hidden before and after the flight; the listener set with
 * setAnimatorListener hears the end of the flight.
 */
public class XlxVoiceRewardView extends ImageView {
    public Animator flyAnimator;
    private Animator.AnimatorListener animatorListener;

    public XlxVoiceRewardView(Context context) {
        super(context);
    }

    public XlxVoiceRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.animatorListener = listener;
    }

    public void startFlyAnimation(View from, View to) {
        int[] self = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        setTranslationX(0);
        setTranslationY(0);
        getLocationOnScreen(self);
        from.getLocationOnScreen(start);
        to.getLocationOnScreen(end);
        // Centres of the two views, relative to this view's own (untranslated) place.
        float startX = start[0] + from.getWidth() / 2f - self[0] - getWidth() / 2f;
        float startY = start[1] + from.getHeight() / 2f - self[1] - getHeight() / 2f;
        float endX = end[0] + to.getWidth() / 2f - self[0] - getWidth() / 2f;
        float endY = end[1] + to.getHeight() / 2f - self[1] - getHeight() / 2f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(this, "translationX", startX, endX),
                ObjectAnimator.ofFloat(this, "translationY", startY, endY),
                ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.4f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.4f));
        set.setDuration(800);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.INVISIBLE);
            }
        });
        if (animatorListener != null) {
            set.addListener(animatorListener);
        }
        flyAnimator = set;
        set.start();
    }
}
