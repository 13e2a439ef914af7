/*
 * On a debounced click, logs the drop event and builds a give-up tip with the reward name filled
 * in. It passes the tip, the ad tag id and the activity's quit listener to the shared give-up
 * helper.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

import helper.GiveUpHelper;
import speech.util.DebouncedClickListener;

public class MissionContinueQuitClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("keepexperience_ask_drop_click");

        ExperienceAdvertPageInfo pageInfo = this.activity.experiencePageInfo;
        // Without page info a built-in template is used. Either way the "${rewardName}"
        // placeholder is replaced with the reward detail's reward info.
        String tip = (pageInfo != null ? pageInfo.getGiveUpQuitTip() : "${rewardName}已被您放弃，正在重新获取语音红包")
                .replace("${rewardName}", this.activity.rewardAdDetail.getRewardInfo());
        GiveUpHelper.Holder.instance.giveUp(this.activity, this.activity.adTagInfo.getTagId(), tip, this.activity.quitListener);
    }

    public MissionContinueQuitClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }
}
