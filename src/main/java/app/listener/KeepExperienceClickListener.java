/*
 * Click handler for the keep-experience button: tracks a click event unless the ad is in
 * experience mode, then pulses the button and runs the page's reward action.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import speech.util.DebouncedClickListener;

/**
 * 继续体验按钮点击监听：
 * - 非 isExperience 时上报 keepexperience_page_click 埋点
 * - 播放按钮动画 + 执行奖励逻辑
 */
public class KeepExperienceClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public KeepExperienceClickListener(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // Only non-experience ads send the event, but the pulse and reward run for both.
        if (!activity.adResult.isExperience()) {
            EventTracker.track("keepexperience_page_click");
        }
        activity.startButtonPulse();
        activity.onRewardClick();
    }
}
