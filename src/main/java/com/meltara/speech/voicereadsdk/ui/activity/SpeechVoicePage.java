package com.meltara.speech.voicereadsdk.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import app.listener.BaseSpeechActivity;
import speech.util.ActivityStack;
import speech.util.ImageLoaders;

/**
 * The read and introduce pages PageRouter opens: BaseSpeechActivity reads the extras, this shows
 * the ad (icon, name, slogan, reading tips) in xlx_voice_activity_speech_page and the close button
 * leaves the SDK.
 */
public abstract class SpeechVoicePage extends BaseSpeechActivity {
    public TextView adNameView;
    public TextView adContentView;
    public TextView tipsView;
    public XzVoiceRoundImageView iconView;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_speech_page;
    }

    @Override
    public void initViews() {
        adNameView = findViewById(R.id.xlx_voice_tv_ad_name);
        adContentView = findViewById(R.id.xlx_voice_tv_ad_content);
        tipsView = findViewById(R.id.xlx_voice_tv_tips);
        iconView = findViewById(R.id.xlx_voice_iv_ad_icon);
    }

    @Override
    public void initAdInfo() {
    }

    @Override
    public void initListeners() {
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityStack.InstanceHolder.instance.finishAll());
    }

    @Override
    public void initPageViews() {
        adNameView.setText(adResult.adName);
        adContentView.setText(adResult.adContent);
        if (adResult.readingTips != null && !TextUtils.isEmpty(adResult.readingTips.getTips())) {
            tipsView.setText(adResult.readingTips.getTips());
        }
        ImageLoaders.loadImage(this, adResult.iconUrl, iconView);
    }

    @Override
    public void onBackPressed() {
    }
}
