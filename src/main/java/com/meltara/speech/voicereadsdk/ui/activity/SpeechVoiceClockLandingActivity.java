/*
 * Shows the advertised app's icon, name, introduction, keyword tags and a download button whose
 * label follows the download task. The page data comes either from the data extra or from an
 * OverPageApi request keyed by logId. A fetched result is handed to ClockLandingResultCallback,
 * while an extra goes straight to initViews. The download task is obtained per ad id, log id and
 * package. The listener added in initViews is removed again in onDestroy.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.ClockKeywordItem;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.download.OverPageDownloadListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import app.listener.ClockLandingResultCallback;
import net.OverPageCallback;
import page.BaseActivity2;
import request.OverPageApi;
import speech.util.ActivityStack;
import speech.util.ImageLoaders;
import speech.util.LandingActions;

import java.util.ArrayList;
import java.util.List;

/**
 * Clock-in landing page (mode 1, and the fallback landing): the advertised app with its download
 * button. Extras: ad_detail (SingleAdDetailResult), data (OverPageResult, fetched when absent).
 */
public class SpeechVoiceClockLandingActivity extends BaseActivity2 {
    /**
     * Required extra; every later step reads its ids.
     */
    public SingleAdDetailResult adDetail;
    public OverPageResult overPageResult;
    public AdDownloadTask downloadTask;
    public OverPageDownloadListener downloadListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_clock_landing);
        adDetail = getIntent().getParcelableExtra("ad_detail");
        overPageResult = getIntent().getParcelableExtra("data");
        // Created before the page data is known, so the download click works in either branch.
        downloadTask = AdDownloadTask.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        // Close finishes every activity in the stack, not only this one.
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityStack.InstanceHolder.instance.finishAll());
        findViewById(R.id.xlx_voice_tv_download).setOnClickListener(
                v -> LandingActions.onDownloadClick(this, downloadTask, overPageResult, adDetail));
        // initViews runs directly only when the page data came with the intent.
        if (overPageResult == null) {
            ClockLandingResultCallback callback = new ClockLandingResultCallback(this);
            new OverPageApi().fetch(adDetail.logId, new OverPageCallback() {
                @Override
                public void onSuccess(Object result) {
                    callback.onSuccess(result);
                }
            });
        } else {
            initViews();
        }
    }

    /**
     * Fills the views from overPageResult, which must be set before this is called.
     */
    public void initViews() {
        ImageLoaders.loadImage(this, overPageResult.getAppIcon(), (XzVoiceRoundImageView) findViewById(R.id.xlx_voice_iv_ad_icon));
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(overPageResult.getAppName());
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_content)).setText(overPageResult.getAdIntroduce());
        ((TextView) findViewById(R.id.xlx_voice_tv_download)).setText(overPageResult.getButtonMsg());
        // The ad's tags as the page's keywords: the first row plain, the later ones flipping in.
        List<String> keywords = new ArrayList<>();
        // A null tag list leaves the keyword row empty rather than failing.
        if (overPageResult.getAdTags() != null) {
            for (OverPageResult.AdTagDTO tag : overPageResult.getAdTags()) {
                keywords.add(tag.getText());
            }
        }
        ClockKeywordItem keywordItem = new ClockKeywordItem();
        ClockKeywordItem.setAnimateEnabled(keywordItem, true);
        keywordItem.setItems(keywords);
        RecyclerView keywordList = findViewById(R.id.xlx_voice_rv_keyword);
        keywordList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        keywordList.setAdapter(keywordItem);
        // The button follows the download; with a listener the finished APK is installed and reported.
        downloadListener = new OverPageDownloadListener(this, findViewById(R.id.xlx_voice_tv_download), downloadTask,
                overPageResult.getButtonMsg(), overPageResult, adDetail, null);
        // Adding the listener here means it exists only once initViews has run.
        downloadTask.addListener(downloadListener);
    }

    /** The page follows a verified reading (PageRouter opens it from page two on, or as the fallback). */
    @Override
    public void onBackPressed() {
        // The true flag is passed to the shared back handler, together with the download task and
        // ad.
        LandingActions.onBackClick(this, true, downloadTask, adDetail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initViews never ran, as when the page data request had not succeeded yet.
        if (downloadListener != null) {
            downloadTask.removeListener(downloadListener);
        }
    }
}
