/*
 * Stores a fetched over page result on the clock landing activity, writes it into the intent under
 * "data", and then rebuilds the views.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;

import net.ApiCallback;

/**
 * 时钟落地页结果回调：
 * 成功后更新 activity.overPageResult + 写入 intent extras + 初始化页面。
 */
public class ClockLandingResultCallback extends ApiCallback {

    public final SpeechVoiceClockLandingActivity activity;

    public ClockLandingResultCallback(SpeechVoiceClockLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        OverPageResult resp = (OverPageResult) result;
        activity.overPageResult = resp;
        // Replaces whatever was under the "data" extra with the over page result, so later reads
        // of that extra get this object.
        activity.getIntent().putExtra("data", resp);
        activity.initViews();
    }
}
