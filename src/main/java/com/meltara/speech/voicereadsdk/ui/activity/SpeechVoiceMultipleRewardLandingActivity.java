/*
 * Sets up the shared MultipleRewardLandingPage layout, binds the download, quit and close buttons,
 * then starts loading the experience info. It supplies the base page's hooks: the button text from
 * the experience guide, a QuitTipDialog for the close button, and a scroll range from a dimension
 * resource in whole pixels.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meltara.speech.dialog.QuitTipDialog;
import com.meltara.speech.landing.MultipleRewardLandingPage;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

import app.dialog.BaseVoiceDialog;
import app.listener.ExperienceQuitClick;
import app.listener.MultipleRewardLandingClickListener;
import experience.ExperienceManager;

/**
 * "Download, try and get the reward" landing page (advertType 3 after a read).
 */
public class SpeechVoiceMultipleRewardLandingActivity extends MultipleRewardLandingPage {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_landing);
        // Must follow setContentView and come before the listener setup, since downloadButton and
        // closeButton are used right after it.
        bindViews();
        downloadButton.setOnClickListener(new MultipleRewardLandingClickListener(this));
        findViewById(R.id.xlx_voice_tv_quit).setOnClickListener(new ExperienceQuitClick(this));
        closeButton.setOnClickListener(v -> showQuitDialog());
        loadExperienceInfo();
    }

    public void quitExperience() {
        // Quits this ad's tag id with the fixed arguments 1 and null.
        ExperienceManager.Holder.INSTANCE.quitExperience(this, adData.getTagId(), 1, null);
    }

    @Override
    public String getButtonText(ExperienceAdvertPageInfo info) {
        return info.getExperienceGuide().getButton();
    }

    @Override
    public BaseVoiceDialog createQuitDialog() {
        return new QuitTipDialog(this);
    }

    @Override
    public int getScrollRange() {
        return getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_105);
    }
}
