/*
 * Shows the ad's icon, name, introduction and reward text from the adData and reward supplied by
 * BaseRewardActivity. The reserve and quit buttons go to listeners holding this activity. A
 * ValueAnimator runs from 1 to 1.1 and back every second without end, feeding ScaleUpdateListener,
 * and onDestroy cancels it. proceed opens a RewardCompleteDialog, and the base class's download
 * and experience callbacks are left empty.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.landing.BaseRewardActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import app.dialog.RewardCompleteDialog;
import app.listener.ReservedClickListener;
import app.listener.ReservedQuitClickListener;
import app.listener.ScaleUpdateListener;
import speech.util.ImageLoaders;

/**
 * "Reserve this app" page of a multiple-reward task: the reserve button reports the reservation
 * once and shows the completion dialog; the reward label keeps pulsing.
 */
public class SpeechVoiceMultipleRewardReservedActivity extends BaseRewardActivity {
    public IAdData adDetail;
    /**
     * Records whether the reservation was reported; it is written through the static
     * setReserveReported.
     */
    public boolean reserveReported;
    public TextView rewardView;
    public ValueAnimator pulseAnimator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adDetail = adData;
        setContentView(R.layout.xlx_voice_activity_multiple_reward_reserved);
        XzVoiceRoundImageView icon = findViewById(R.id.xlx_voice_iv_ad_icon);
        ImageLoaders.loadImage(this, adDetail.getIconUrl(), icon);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.getAdName());
        ((TextView) findViewById(R.id.xlx_voice_tv_introduce)).setText(adDetail.getAdContent());
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        rewardView.setText(getReward().getRewardInfo());
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new ReservedClickListener(this));
        findViewById(R.id.xlx_voice_tv_quit).setOnClickListener(new ReservedQuitClickListener(this));
        pulseAnimator = ValueAnimator.ofFloat(1f, 1.1f, 1f);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addUpdateListener(new ScaleUpdateListener(this));
        pulseAnimator.start();
    }

    public static void setReserveReported(SpeechVoiceMultipleRewardReservedActivity activity, boolean reported) {
        activity.reserveReported = reported;
    }

    /** Shows the completion dialog, which closes the SDK pages when its countdown ends. */
    public void proceed() {
        // Nothing happens when there is no multiple-reward result or the page is already
        // finishing.
        if (multipleAdResult == null || isFinishing()) {
            return;
        }
        RewardCompleteDialog dialog = new RewardCompleteDialog(this, multipleAdResult);
        dialog.show();
        // Started after show(), with a count of 5.
        dialog.startCountdown(5);
    }

    /**
     * This page ignores experience checks, reward state, download progress, completion, pause and
     * install events.
     */
    @Override
    public void onCheckResult(ExperienceCheckResult checkResult) {
    }

    @Override
    public void onRewardStateChanged(boolean reward) {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onComplete(String saveFilePath) {
    }

    @Override
    public void onPause2() {
    }

    @Override
    public void onInstalled() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An INFINITE animator never ends by itself, so it is cancelled here to stop update calls
        // after destroy.
        pulseAnimator.cancel();
    }
}
