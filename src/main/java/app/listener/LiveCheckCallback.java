/*
 * Handles the server's live watch check for SpeechVoiceLiveAdActivity. A passed check reports the
 * reward to the SDK's voice ad listener when one is set, hides the live icon, opens
 * LiveAdSuccessDialog with the ad detail and closes the activity. A failed check tells the user
 * how many seconds remain and shakes that text.
 */
package app.listener;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.CycleInterpolator;

import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.dialog.LiveAdSuccessDialog;

import net.ApiCallback;

public class LiveCheckCallback extends ApiCallback {
    public final SpeechVoiceLiveAdActivity activity;

    public LiveCheckCallback(SpeechVoiceLiveAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        LiveCheckResult data = (LiveCheckResult) result;
        if (data.isResult()) {
            SpeechVoiceLiveAdActivity a = this.activity;
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener()
                        .onRewardVerify("" + a.adDetail.openLogId, a.adDetail.icpmOne, 1);
            }
            a.liveIcon.clearAnimation();
            a.liveIcon.setVisibility(View.INVISIBLE);
            SingleAdDetailResult detail = a.adDetail;
            Intent intent = new Intent(a, LiveAdSuccessDialog.class);
            intent.putExtra("data", detail);
            a.startActivity(intent);
            a.finish();
            // Called right after startActivity and finish, this replaces the default transition
            // for the switch with a fade.
            a.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            SpeechVoiceLiveAdActivity a = this.activity;
            int needSecond = data.getNeedSecond();
            // The ${duration} placeholder is filled with needSecond, e.g. the template "watch
            // ${duration}s more" with 15 reads "watch 15s more".
            String message = a.countDownTemplate.replace("${duration}", String.valueOf(needSecond));
            a.countDownText.setText(message);
            ValueAnimator animator = ObjectAnimator.ofFloat(a.countDownText, "translationX", 0, 10);
            // CycleInterpolator(2) runs the 0 to 10 range as a sine wave, so the text swings
            // between -10 and 10 pixels twice per 1000 ms run, and repeat count 1 plays that run
            // twice.
            animator.setInterpolator(new CycleInterpolator(2));
            animator.setRepeatCount(1);
            animator.setDuration(1000);
            animator.start();
        }
    }
}
