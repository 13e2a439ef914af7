/*
 * Applies each animated value as a uniform scale to the activity's rewardView. The animator must
 * produce Float values, such as one built with ofFloat, or the cast throws; a value of 1.2 makes
 * the view 20% larger on both axes.
 */
package app.listener;

import android.animation.ValueAnimator;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpeechVoiceMultipleRewardReservedActivity activity;

    public ScaleUpdateListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue();
        activity.rewardView.setScaleX(scale);
        activity.rewardView.setScaleY(scale);
    }
}
