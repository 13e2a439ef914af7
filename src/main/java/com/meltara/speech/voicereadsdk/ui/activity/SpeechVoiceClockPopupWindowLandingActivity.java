/*
 * Shows a poster image with the advertised app's icon, name, introduction and a download button.
 * The page data comes from the data extra or, when absent, from an OverPageApi request whose
 * result goes to ClockPopupResultCallback. Only the extra path calls renderPage directly. Close
 * and back both finish the whole activity stack.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import app.listener.ClockPopupResultCallback;
import net.OverPageCallback;
import page.BaseActivity2;
import request.OverPageApi;
import speech.util.ActivityStack;
import speech.util.ImageLoaders;
import speech.util.LandingActions;

/**
 * Clock-in popup landing (mode 7): the red-packet poster with the app's download button.
 * Extras: data (OverPageResult, fetched when absent), single_detail, poster_bg.
 */
public class SpeechVoiceClockPopupWindowLandingActivity extends BaseActivity2 {
    /**
     * From the single_detail extra, unlike the other landings that use ad_detail or data.
     */
    public SingleAdDetailResult adDetail;
    public OverPageResult popupOverPageResult;
    public AdDownloadTask downloadTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_clock_popup_landing);
        adDetail = getIntent().getParcelableExtra("single_detail");
        popupOverPageResult = getIntent().getParcelableExtra("data");
        // Obtained per ad before any page data, so the download click has a task in both branches.
        downloadTask = AdDownloadTask.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        // The poster loads from its own extra whether or not the page data is present.
        ImageLoaders.loadImage(this, getIntent().getStringExtra("poster_bg"), (ImageView) findViewById(R.id.xlx_voice_iv_poster));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityStack.InstanceHolder.instance.finishAll());
        findViewById(R.id.xlx_voice_tv_download).setOnClickListener(
                v -> LandingActions.onDownloadClick(this, downloadTask, popupOverPageResult, adDetail));
        // renderPage is called directly only when the page data arrived with the intent.
        if (popupOverPageResult == null) {
            ClockPopupResultCallback callback = new ClockPopupResultCallback(this);
            new OverPageApi().fetch(adDetail.logId, new OverPageCallback() {
                @Override
                public void onSuccess(Object result) {
                    callback.onSuccess(result);
                }
            });
        } else {
            renderPage();
        }
    }

    /**
     * Fills the app views from popupOverPageResult, which must be set first; unlike the clock
     * landing it adds no download listener.
     */
    public void renderPage() {
        ImageLoaders.loadImage(this, popupOverPageResult.getAppIcon(), (XzVoiceRoundImageView) findViewById(R.id.xlx_voice_iv_ad_icon));
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(popupOverPageResult.getAppName());
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_content)).setText(popupOverPageResult.getAdIntroduce());
        ((TextView) findViewById(R.id.xlx_voice_tv_download)).setText(popupOverPageResult.getButtonMsg());
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button and clears the whole stack.
        ActivityStack.InstanceHolder.instance.finishAll();
    }
}
