/*
 * Plain click handler on the multiple reward landing page that pulses the button, then runs the
 * reward action. It has no debounce, so every tap reaches onRewardClick.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

/**
 * 多重奖励落地页点击监听：
 * 播放按钮动画 → 执行奖励逻辑。
 */
public class MultipleRewardLandingClickListener implements View.OnClickListener {

    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public MultipleRewardLandingClickListener(SpeechVoiceMultipleRewardLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startButtonPulse();
        activity.onRewardClick();
    }
}
