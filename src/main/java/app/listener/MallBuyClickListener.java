/*
 * Debounced buy button handler for the mall landing page: tracks shopping_click, then opens the
 * buy URL through the activity's static helper. It uses the goods object passed in at
 * construction.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity;

import speech.util.DebouncedClickListener;

/**
 * 商品页购买按钮点击监听：
 * 1. 上报埋点"shopping_click"
 * 2. 跳转到商品购买 URL
 */
public class MallBuyClickListener extends DebouncedClickListener {

    public final SpeechVoiceMallLandingActivity activity;
    public final AdvertGoodsInfo goodsInfo;

    public MallBuyClickListener(SpeechVoiceMallLandingActivity activity, AdvertGoodsInfo goodsInfo) {
        this.activity = activity;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public void onDebouncedClick(View view) {
        EventTracker.track("shopping_click");
        // Only the buy URL is used here; the goods' URL type and package names are not consulted.
        SpeechVoiceMallLandingActivity.openUrl(activity, goodsInfo.getBuyUrl());
    }
}
