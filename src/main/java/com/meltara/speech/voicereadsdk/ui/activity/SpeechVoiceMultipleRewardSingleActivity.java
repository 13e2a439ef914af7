/*
 * Builds on MultipleRewardLandingPage with the landing layout. The download button goes to
 * KeepExperienceClickListener and the quit text to ExperienceQuitClickListener. Its quit dialog is
 * a TaskRetainDialog whose give-up listener gets both this page and the dialog. Page info passed
 * in the intent is shown at once; without it, the page loads the info itself.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meltara.speech.landing.MultipleRewardLandingPage;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

import app.dialog.BaseVoiceDialog;
import app.dialog.TaskRetainDialog;
import app.listener.ExperienceQuitClickListener;
import app.listener.KeepExperienceClickListener;
import app.listener.TaskRetainQuitClickListener;

/**
 * Single-reward experience page (readingNoReward == 1, or entered from the "enter" page with
 * EXTRA_ADVERT_PAGE_INFO / EXTRA_FROM_ENTER).
 */
public class SpeechVoiceMultipleRewardSingleActivity extends MultipleRewardLandingPage {
    public IAdData adResult;
    public boolean fromEnter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adResult = adData;
        // Defaults to false when the page is opened without the extra.
        fromEnter = getIntent().getBooleanExtra("EXTRA_FROM_ENTER", false);
        ExperienceAdvertPageInfo pageInfo = getIntent().getParcelableExtra("EXTRA_ADVERT_PAGE_INFO");
        setContentView(R.layout.xlx_voice_activity_multiple_reward_landing);
        bindViews();
        downloadButton.setOnClickListener(new KeepExperienceClickListener(this));
        findViewById(R.id.xlx_voice_tv_quit).setOnClickListener(new ExperienceQuitClickListener(this));
        closeButton.setOnClickListener(v -> showQuitDialog());
        // Passed page info is shown directly, so loadExperienceInfo is not called.
        if (pageInfo != null) {
            onExperienceInfoUpdate(pageInfo);
        } else {
            loadExperienceInfo();
        }
    }

    /** 1 for an experience task, 2 for a "keep experiencing" task. */
    public int getPageType() {
        return adResult.isExperience() ? 1 : 2;
    }

    public void onQuit() {
        showQuitDialog();
    }

    @Override
    public String getButtonText(ExperienceAdvertPageInfo info) {
        return info.getExperienceGuide().getButton();
    }

    @Override
    public BaseVoiceDialog createQuitDialog() {
        TaskRetainDialog dialog = new TaskRetainDialog(this, getReward().getRewardInfo(), adData.getTagId());
        // Assigned after construction because the listener needs the dialog itself.
        dialog.giveUpListener = new TaskRetainQuitClickListener(this, dialog);
        return dialog;
    }

    @Override
    public int getScrollRange() {
        // The same dimension resource as the plain landing page, converted to whole pixels.
        return getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_105);
    }
}
