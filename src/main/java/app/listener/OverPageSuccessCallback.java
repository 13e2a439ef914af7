/*
 * On a successful over-page request, stores the result on the white landing page, writes it into
 * the page's intent under over_page_data, and refreshes the page; the result is cast unchecked, so
 * it must be an OverPageResult.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

import net.ApiCallback;

public class OverPageSuccessCallback extends ApiCallback {

    public final SpeechVoicePopupWhiteLandingActivity activity;

    public OverPageSuccessCallback(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        OverPageResult overPageResult = (OverPageResult) result;
        activity.overPageResult = overPageResult;
        activity.getIntent().putExtra("over_page_data", overPageResult);
        activity.refreshPage();
    }
}
