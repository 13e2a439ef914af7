package app.listener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import api.ApiClient;
import net.ApiCallback;
import net.ApiParams;
import net.ApiError;
import speech.util.ToastUtils;

/**
 * Answer to a matched keyword on the lottery page: accepted, it counts as one more draw; refused,
 * the match is cleared so the page's next text can match again.
 */
public class KeywordSubmitCallback extends ApiCallback<Object> {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public KeywordSubmitCallback(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        activity.drawCount++;
        ApiClient.ApiHolder.INSTANCE.service.checkInteract(ApiParams.build(java.util.Collections.singletonMap("logId", activity.adDetail.logId)))
                .enqueue(new IntroduceWebViewCallback(activity));
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        activity.keywordMatched = false;
        ToastUtils.showToastIfEnabled(error.message, false);
    }
}
