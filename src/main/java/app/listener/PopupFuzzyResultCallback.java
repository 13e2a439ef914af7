/*
 * Stores a fetched over page result on the fuzzy popup landing activity, mirrors it into the
 * intent under "over_page_data", and reloads the page.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;

import net.ApiCallback;

/**
 * 模糊弹窗结果回调：
 * 成功后更新 activity.fuzzyOverPageResult + 更新 intent extras + 刷新页面。
 */
public class PopupFuzzyResultCallback extends ApiCallback {

    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public PopupFuzzyResultCallback(SpeechVoicePopupFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        OverPageResult resp = (OverPageResult) result;
        activity.fuzzyOverPageResult = resp;
        // Keeping the extra in step means later reads of the intent see this result instead of the
        // earlier one.
        activity.getIntent().putExtra("over_page_data", resp);
        activity.reloadPage();
    }
}
