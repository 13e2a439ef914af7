/*
 * Once the preceding animation ends, it fades rewardTitle and rewardDesc up to full opacity, each
 * over 300 ms and started together, so the reward text appears only after that animation has
 * finished.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class RewardAnimEndListener extends AnimatorListenerAdapter {
    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public RewardAnimEndListener(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.rewardTitle.animate().alpha(1f).setDuration(300).start();
        activity.rewardDesc.animate().alpha(1f).setDuration(300).start();
    }
}
