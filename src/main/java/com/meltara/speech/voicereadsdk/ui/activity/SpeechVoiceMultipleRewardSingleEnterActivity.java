/*
 * Fills the entrance page from a SingleAdDetailResult and starts two things at once: the ad's
 * audio through the audio strategy, and a 400 ms scaleX pop of the icon from 0 to 1. The title and
 * description start fully transparent, and the pop's end is handed to RewardAnimEndListener.
 * Confirm and quit go to listeners holding this activity, and onDestroy releases the player.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import app.listener.ExperienceAskPageClick;
import app.listener.ExperienceAskQuitClick;
import app.listener.RewardAnimEndListener;
import page.BaseActivity2;
import speech.util.ImageLoaders;

/**
 * Entrance to a single-reward experience: the reward pops in (title and description fade in
 * after it) while the ad's audio plays; "go" opens SpeechVoiceMultipleRewardSingleActivity.
 * Extras: data (SingleAdDetailResult), EXTRA_ADVERT_PAGE_INFO.
 */
public class SpeechVoiceMultipleRewardSingleEnterActivity extends BaseActivity2 {
    public SingleAdDetailResult rewardData;
    public ExperienceAdvertPageInfo advertPageInfo;
    public IAudioStrategy player;
    public TextView rewardTitle;
    public TextView rewardDesc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_single_enter);
        rewardData = getIntent().getParcelableExtra("data");
        advertPageInfo = getIntent().getParcelableExtra("EXTRA_ADVERT_PAGE_INFO");
        XzVoiceRoundImageView icon = findViewById(R.id.xlx_voice_iv_ad_icon);
        rewardTitle = findViewById(R.id.xlx_voice_tv_reward_title);
        rewardDesc = findViewById(R.id.xlx_voice_tv_reward_desc);
        ImageLoaders.loadImage(this, rewardData.iconUrl, icon);
        rewardTitle.setText(rewardData.adName);
        rewardDesc.setText(rewardData.adContent);
        // Alpha 0 keeps both texts invisible but still laid out until they are faded in.
        rewardTitle.setAlpha(0f);
        rewardDesc.setAlpha(0f);
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new ExperienceAskPageClick(this));
        findViewById(R.id.xlx_voice_tv_quit).setOnClickListener(new ExperienceAskQuitClick(this));
        player = AudioPlayManager.getAudioStrategy();
        // init must run before play; the release(this) in onDestroy pairs with it.
        player.init(this);
        // Without audio the page stays silent, but the animation still runs.
        if (rewardData.audio != null) {
            player.play(rewardData.audio);
        }
        // Only scaleX is animated, so the icon grows sideways from zero width at full height.
        ObjectAnimator pop = ObjectAnimator.ofFloat(icon, "scaleX", 0f, 1f);
        pop.setDuration(400);
        pop.addListener(new RewardAnimEndListener(this));
        pop.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy whether or not audio was played.
        player.release(this);
    }
}
