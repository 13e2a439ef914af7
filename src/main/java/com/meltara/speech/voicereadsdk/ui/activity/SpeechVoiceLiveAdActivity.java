/*
 * Shows the live ad's icon, name and text, with a heartbeat animation on the live icon. The open
 * and close buttons hand their work to LiveAdClickListener and LiveAdCloseClickListener. In
 * onResume, a liveOpenState of 1 is moved to 2 and the server check of logId goes to
 * LiveCheckCallback.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.util.HashMap;

import api.ApiClient;
import app.listener.LiveAdClickListener;
import app.listener.LiveAdCloseClickListener;
import app.listener.LiveCheckCallback;
import net.ApiParams;
import page.BaseActivity2;
import speech.util.ImageLoaders;

/**
 * Live-stream ad (advertType 5): "watch the live" opens the stream in its own app; back on this
 * page the server says whether it was watched long enough (reward) or how many seconds are left.
 * Extra: data.
 */
public class SpeechVoiceLiveAdActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetail;
    /**
     * Set through markClicked by code holding the activity.
     */
    public boolean hasClicked;
    /** 1 while the live app has been opened from this page and its result is not checked yet. */
    public int liveOpenState;
    public View liveIcon;
    public TextView countDownText;
    /**
     * Text with a ${duration} placeholder, used as the countdown template.
     */
    public String countDownTemplate = "再观看${duration}秒即可领取奖励";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_live_ad);
        adDetail = getIntent().getParcelableExtra("data");
        liveIcon = findViewById(R.id.xlx_voice_iv_live_icon);
        countDownText = findViewById(R.id.xlx_voice_tv_count_down);
        ImageLoaders.loadImage(this, adDetail.iconUrl, (XzVoiceRoundImageView) findViewById(R.id.xlx_voice_iv_ad_icon));
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_content)).setText(adDetail.adContent);
        findViewById(R.id.xlx_voice_tv_open).setOnClickListener(new LiveAdClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new LiveAdCloseClickListener(this));
        // Scales from 1 to 1.15 about the icon's centre; at 600 ms per leg and reversing forever,
        // each pulse lasts 1.2 s.
        ScaleAnimation beat = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        beat.setDuration(600);
        beat.setRepeatMode(Animation.REVERSE);
        beat.setRepeatCount(Animation.INFINITE);
        liveIcon.startAnimation(beat);
    }

    public static void markClicked(SpeechVoiceLiveAdActivity activity, boolean clicked) {
        activity.hasClicked = clicked;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Moving the state to 2 before the request means later resumes do not send the check
        // again.
        if (liveOpenState == 1) {
            liveOpenState = 2;
            HashMap<String, Object> params = new HashMap<>();
            params.put("logId", adDetail.logId);
            ApiClient.ApiHolder.INSTANCE.service.checkLiveAd(ApiParams.build(params)).enqueue(new LiveCheckCallback(this));
        }
    }
}
