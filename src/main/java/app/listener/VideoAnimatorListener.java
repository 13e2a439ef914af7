/*
 * Sets the strategy video page's animated view to visible as soon as the animation it listens to
 * starts, after the adapter's default start handling; other animation events keep the adapter's
 * empty behavior.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.InteractiveStrategyVideoActivity;

public class VideoAnimatorListener extends AnimatorListenerAdapter {

    public final InteractiveStrategyVideoActivity activity;

    public VideoAnimatorListener(InteractiveStrategyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.animatedView.setVisibility(View.VISIBLE);
    }
}
