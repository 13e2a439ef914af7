/*
 * Shows an app's landing card with a download button tied to a task from
 * AdDownloadTask.getInstance. The card is filled from over-page data when the intent carries it.
 * Otherwise that data is fetched by log id, and reloadPage first shows the ad's own icon, name and
 * content. A DownloadStatusListener registered on the task receives this activity, and an 800 ms
 * scale animation of the button between 1 and 1.05 is created. onDestroy removes the listener and
 * disposes the animation, while close and back both finish every page in ActivityStack.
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
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.widget.DownloadProgressButton;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import app.listener.DownloadStatusListener;
import app.listener.FuzzyLandingClick;
import app.listener.PopupFuzzyResultCallback;
import net.OverPageCallback;
import page.BaseActivity2;
import request.OverPageApi;
import speech.util.ActivityStack;
import speech.util.ImageLoaders;

/**
 * Fuzzy popup landing page (mode 6): the app over a blurred background with a pulsing download
 * button that turns into the progress once downloading starts. Extras: data, over_page_data
 * (fetched when absent).
 */
public class SpeechVoicePopupFuzzyLandingActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetailResult;
    public OverPageResult overPageResult;
    /**
     * The source for reloadPage: it is copied into overPageResult there, so new data must be
     * stored here for a reload to show it.
     */
    public OverPageResult fuzzyOverPageResult;
    public AdDownloadTask downloadTask;
    public DownloadStatusListener downloadListener;
    public DownloadProgressButton downloadButton;
    public AnimationCreator.AnimationDisposable progressAnimation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_popup_fuzzy_landing);
        adDetailResult = getIntent().getParcelableExtra("data");
        overPageResult = getIntent().getParcelableExtra("over_page_data");
        fuzzyOverPageResult = overPageResult;
        downloadButton = findViewById(R.id.xlx_voice_download_button);
        downloadButton.setOnClickListener(new FuzzyLandingClick(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityStack.InstanceHolder.instance.finishAll());
        // Looked up by ad id, log id and package name through getInstance rather than constructed.
        downloadTask = AdDownloadTask.getInstance(this, adDetailResult.adId, adDetailResult.logId, adDetailResult.packageName);
        downloadListener = new DownloadStatusListener(this);
        downloadTask.addListener(downloadListener);
        progressAnimation = AnimationCreator.createScaleAnimation(downloadButton, 800, 1f, 1.05f);
        // Only an absent extra triggers the request; its success result goes to
        // PopupFuzzyResultCallback, which holds this activity.
        if (overPageResult == null) {
            PopupFuzzyResultCallback callback = new PopupFuzzyResultCallback(this);
            new OverPageApi().fetch(adDetailResult.logId, new OverPageCallback() {
                @Override
                public void onSuccess(Object result) {
                    callback.onSuccess(result);
                }
            });
        }
        // Runs right away, before any fetched result, so the ad's own details fill the card in the
        // meantime.
        reloadPage();
    }

    /** Shows the app from the fetched over-page data, or from the ad while it is loading. */
    public void reloadPage() {
        overPageResult = fuzzyOverPageResult;
        XzVoiceRoundImageView icon = findViewById(R.id.xlx_voice_iv_ad_icon);
        TextView name = findViewById(R.id.xlx_voice_tv_ad_name);
        TextView content = findViewById(R.id.xlx_voice_tv_ad_content);
        // Only the over-page branch loads the blurred background and sets the button text; the
        // fallback leaves both as the layout has them.
        if (overPageResult != null) {
            ImageLoaders.loadImage(this, overPageResult.getAppIcon(), icon);
            ImageLoaders.loadBlur(this, overPageResult.getAppIcon(), (ImageView) findViewById(R.id.xlx_voice_iv_bg));
            name.setText(overPageResult.getAppName());
            content.setText(overPageResult.getAdIntroduce());
            downloadButton.setText(overPageResult.getButtonMsg());
        } else {
            ImageLoaders.loadImage(this, adDetailResult.iconUrl, icon);
            name.setText(adDetailResult.adName);
            content.setText(adDetailResult.adContent);
        }
    }

    @Override
    public void onBackPressed() {
        ActivityStack.InstanceHolder.instance.finishAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this page's listener so the task stops reporting to it after destroy.
        downloadTask.removeListener(downloadListener);
        if (progressAnimation != null) {
            progressAnimation.dispose();
        }
    }
}
