/*
 * Shows a running multiple-reward mission: the ad name, content and reward text, with confirm,
 * quit and give-up buttons whose listeners all receive this activity. onCreate reads the mission
 * result, page info and close settings from the intent. It wraps the result in
 * MultipleRewardAdDataProxy so it can be read as IAdData, and converts its reward map to an
 * AdReward. exitMission relaunches the advertised app through its launch intent and then finishes
 * this page; quitListener closes every page in ActivityStack.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.MultipleRewardAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;

import java.io.Serializable;

import app.listener.KeepExperiencePageClick;
import app.listener.KeepExperienceQuitClick;
import app.listener.MissionContinueQuitClickListener;
import page.BaseActivity2;
import speech.util.ActivityStack;

/**
 * "Keep experiencing" page of a running multiple-reward mission: continue opens the app again,
 * quit is counted by the server and after closeMaxTimes offers to give the reward up.
 * Extras: EXTRA_MULTIPLE_REWARD, EXTRA_EXPERIENCE_ADVERT_PAGE, EXTRA_CLOSE_CONFIG.
 */
public class SpeechVoiceMultipleRewardMissionContinueActivity extends BaseActivity2 {
    public MultipleRewardAdResult rewardResult;
    public IAdData adTagInfo;
    public ExperienceAdvertPageInfo experiencePageInfo;
    /**
     * Never null after onCreate: a missing extra is replaced by a default.
     */
    public CloseConfig closeConfig;
    public AdReward rewardBean;
    /**
     * Same object as rewardBean; both names point at it.
     */
    public AdReward rewardAdDetail;
    /** Runs once the reward has been given up: the SDK pages close. */
    public Runnable quitListener = () -> ActivityStack.InstanceHolder.instance.finishAll();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_mission_continue);
        rewardResult = getIntent().getParcelableExtra("EXTRA_MULTIPLE_REWARD");
        experiencePageInfo = getIntent().getParcelableExtra("EXTRA_EXPERIENCE_ADVERT_PAGE");
        closeConfig = (CloseConfig) getIntent().getSerializableExtra("EXTRA_CLOSE_CONFIG");
        // Built before the close-config default and the reward conversion, which both read from
        // it.
        adTagInfo = new MultipleRewardAdDataProxy(rewardResult);
        if (closeConfig == null) {
            // The default uses the ad's tag id with zero close times, a zero maximum and empty
            // tips.
            closeConfig = new CloseConfig(adTagInfo.getTagId(), 0, 0, "");
        }
        // Converts the result's reward map using the ad's log id and icpmOne; the last argument is
        // 1.
        rewardBean = RewardConverter.getReward(adTagInfo.getLogId(), rewardResult.getRewardMap(), adTagInfo.getIcpmOne(), 1);
        rewardAdDetail = rewardBean;
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adTagInfo.getAdName());
        ((TextView) findViewById(R.id.xlx_voice_tv_reward)).setText(rewardBean.getRewardInfo());
        ((TextView) findViewById(R.id.xlx_voice_tv_content)).setText(adTagInfo.getAdContent());
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new KeepExperiencePageClick(this));
        findViewById(R.id.xlx_voice_tv_quit).setOnClickListener(new KeepExperienceQuitClick(this));
        findViewById(R.id.xlx_voice_tv_give_up).setOnClickListener(new MissionContinueQuitClickListener(this));
    }

    /** Goes back into the advertised app to keep the experience running, and leaves this page. */
    public static void exitMission(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        // Null when the package has no launchable activity or is not installed. In that case
        // nothing is started, but the page still finishes.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.adTagInfo.getPackageName());
        if (launch != null) {
            // The launch intent is started in a new task rather than on top of this page's task.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(launch);
        }
        activity.finish();
    }

    /** How often the user may close the mission page before being offered to give up. */
    public static class CloseConfig implements Serializable {
        /**
         * Immutable and Serializable, so it can travel as the EXTRA_CLOSE_CONFIG intent extra.
         */
        private final String tagId;
        private final int closeTimes;
        private final int closeMaxTimes;
        private final String closeTips;

        public CloseConfig(String tagId, int closeTimes, int closeMaxTimes, String closeTips) {
            this.tagId = tagId;
            this.closeTimes = closeTimes;
            this.closeMaxTimes = closeMaxTimes;
            this.closeTips = closeTips;
        }

        public String getTagId() {
            return tagId;
        }

        public int getCloseTimes() {
            return closeTimes;
        }

        public int getCloseMaxTimes() {
            return closeMaxTimes;
        }

        public String getCloseTips() {
            return closeTips;
        }
    }
}
