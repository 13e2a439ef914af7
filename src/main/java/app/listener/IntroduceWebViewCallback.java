/*
 * Handles the response to the introduce page's lottery interaction check. On error it clears the
 * loading state and shows the message as a toast, unless the reward is already verified. On
 * success it stores the user's draw count and updates the draw text. It then either marks the
 * reward verified, notifies the SDK voice ad listener and shows success, or re-arms the intro
 * animation and restyles the button and progress text. Both branches set the progress bar and
 * rebind the button to a refresh listener.
 */
package app.listener;

import android.graphics.Color;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.InteractCheckResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import net.ApiCallback;
import net.ApiError;
import speech.util.ToastUtils;

public class IntroduceWebViewCallback extends ApiCallback<InteractCheckResult> {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        SpeechVoiceIntroduceWebViewActivity.setLoading(this.activity, false);
        if (!this.activity.rewardVerified) {
            ToastUtils.showToastIfEnabled(error.message, false);
        }
    }

    @Override
    public void onSuccess(InteractCheckResult interactCheckResult) {
        SpeechVoiceIntroduceWebViewActivity activity = this.activity;
        // Once rewardVerified is set, later responses leave the UI untouched. This keeps a late
        // reply from undoing the success state.
        if (activity.rewardVerified) {
            return;
        }

        activity.userTimes = interactCheckResult.getUserTimes();
        // The text names the next draw: after 2 draws userTimes is 2 and the text asks for draw 3.
        activity.drawTimesText.setText(String.format("点我抽第%d次", activity.userTimes + 1));

        if (interactCheckResult.isAdvertIsSuccess()) {
            activity.rewardVerified = true;
            // The voice ad listener is optional, and a null listener just skips the callback.
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onRewardVerify(
                        activity.adDetail.openLogId,
                        activity.adDetail.icpmOne,
                        1
                );
            }

            activity.showRewardSuccess();
        } else {
            // The runnable is stored on the activity, replacing any earlier reference, and runs
            // 3000 ms later on the main handler.
            activity.introduceAnimRunnable = new IntroduceAnimRunnable(activity);
            activity.mainHandler.postDelayed(activity.introduceAnimRunnable, 3000);


            activity.lotteryTipView.setVisibility(View.GONE);
            activity.lotteryButton.setBackgroundResource(R.drawable.xlx_voice_web_view_introduce_button);
            activity.lotteryButton.setTextColor(Color.parseColor("#FFFFFF"));
            // Shows done/needed, e.g. userTimes 2 and needTimes 5 give "2/5".
            activity.progressText.setText(String.format("%d/%d", activity.userTimes, interactCheckResult.getNeedTimes()));
        }
        activity.lotteryProgressBar.setProgress(activity.userTimes);

        activity.lotteryButton.setText("继续抽奖");
        activity.lotteryButton.setOnClickListener(new IntroduceRefreshClickListener(activity));
    }

    public IntroduceWebViewCallback(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }
}
