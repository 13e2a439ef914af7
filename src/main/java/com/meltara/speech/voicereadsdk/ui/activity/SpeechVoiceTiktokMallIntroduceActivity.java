package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.voicereadsdk.R;

import app.listener.GoodsAdPageBase;

/**
 * Goods introduce page of a short-video mall ad (advertType 2).
 */
public class SpeechVoiceTiktokMallIntroduceActivity extends GoodsAdPageBase {
    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_tiktok_mall_introduce;
    }
}
