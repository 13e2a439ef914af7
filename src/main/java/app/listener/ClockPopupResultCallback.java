/*
 * On success, stores the over page result on the clock popup landing activity and re-renders it.
 * Errors are left to the base callback.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;

import net.ApiCallback;

/**
 * 时钟弹框结果回调：
 * 成功后更新 activity.popupOverPageResult + 渲染页面。
 */
public class ClockPopupResultCallback extends ApiCallback {

    public final SpeechVoiceClockPopupWindowLandingActivity activity;

    public ClockPopupResultCallback(SpeechVoiceClockPopupWindowLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        OverPageResult resp = (OverPageResult) result;
        // The field is set before renderPage so that rendering reads the new result.
        activity.popupOverPageResult = resp;
        activity.renderPage();
    }
}
