/*
 * Handles the server's answer to a browse check for SpeechVoiceBrowseWebViewActivity by writing
 * the outcome into the activity's state field and its views. A passed check notifies the SDK's
 * voice ad listener of the reward, sets state 3 and calls showResult. A failed check or a request
 * error sets state 2 and reveals resultView.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

import net.ApiCallback;
import net.ApiError;
import speech.util.ToastUtils;

public class BrowseCheckCallback extends ApiCallback {
    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseCheckCallback(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        activity.state = 2;
        activity.resultView.setVisibility(View.VISIBLE);
        // The error's message goes to showToastIfEnabled only after the superclass error handling
        // and the state change have run.
        ToastUtils.showToastIfEnabled(error.message, false);
    }

    @Override
    public void onSuccess(Object result) {
        BrowseCheckResult data = (BrowseCheckResult) result;
        if (data.isResult()) {
            // The voice ad listener is optional, so the reward callback is skipped when none is
            // registered, while state and the result still update.
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener()
                        .onRewardVerify(activity.adDetail.openLogId, activity.adDetail.icpmOne, 1);
            }
            activity.state = 3;
            activity.showResult();
        } else {
            activity.state = 2;
            activity.resultView.setVisibility(View.VISIBLE);
        }
    }
}
