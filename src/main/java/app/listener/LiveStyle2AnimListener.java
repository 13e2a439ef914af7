/*
 * When the animation ends, it updates countText with the activity's current rewardCount, formatted
 * with a leading x and a trailing space, e.g. 3 becomes "x3 ".
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle2Activity;

public class LiveStyle2AnimListener extends AnimatorListenerAdapter {
    public final SpeechVoiceLiveVideoStyle2Activity activity;

    public LiveStyle2AnimListener(SpeechVoiceLiveVideoStyle2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.countText.setText("x" + activity.rewardCount + " ");
    }
}
