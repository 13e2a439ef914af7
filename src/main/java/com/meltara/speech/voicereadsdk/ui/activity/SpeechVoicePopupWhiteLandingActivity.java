/*
 * Builds the white popup landing from the ad passed in and ties its single action button to the
 * ad's download task. onCreate reads both extras, wires the close and action handlers and attaches
 * a listener to the task. When no over-page data came, it requests that data by the ad's log id.
 * refreshPage then fills the icon, name and introduction from whichever source is present, and
 * onDestroy removes the listener again.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import app.listener.OverPageSuccessCallback;
import app.listener.WhiteLandingClickListener;
import app.listener.WhiteLandingDownloadListener;
import net.OverPageCallback;
import page.BaseActivity2;
import request.OverPageApi;
import speech.util.ActivityStack;
import speech.util.ImageLoaders;

/**
 * White popup landing page (mode 6, over-page show model 2): the advertised app with one action
 * button that downloads, installs or opens it and shows the download progress. Extras: data,
 * over_page_data (fetched when absent).
 */
public class SpeechVoicePopupWhiteLandingActivity extends BaseActivity2 {
    /**
     * Required: onCreate reads adId, logId and packageName from it without a null check, so a
     * missing data extra fails at startup.
     */
    public SingleAdDetailResult adDetail;
    /**
     * Null until over-page data is present; refreshPage picks its branch on this field.
     */
    public OverPageResult overPageResult;
    public AdDownloadTask downloadTask;
    public WhiteLandingDownloadListener downloadListener;
    public TextView actionButton;
    /**
     * Not a separate view: onCreate points it at actionButton, so progress text and the button
     * label share one TextView.
     */
    public TextView progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_popup_white_landing);
        adDetail = getIntent().getParcelableExtra("data");
        overPageResult = getIntent().getParcelableExtra("over_page_data");
        actionButton = findViewById(R.id.xlx_voice_tv_action);
        progressBar = actionButton;
        actionButton.setOnClickListener(new WhiteLandingClickListener(this));
        // Close finishes every activity in ActivityStack, not only this one, so the whole ad flow
        // ends; onBackPressed does the same.
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityStack.InstanceHolder.instance.finishAll());
        downloadTask = AdDownloadTask.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        downloadListener = new WhiteLandingDownloadListener(this);
        // The listener is kept in a field so onDestroy can remove the same instance from the task.
        downloadTask.addListener(downloadListener);
        // The over-page data is requested only when the extra is missing; the result is handed to
        // OverPageSuccessCallback, which holds this activity.
        if (overPageResult == null) {
            OverPageSuccessCallback callback = new OverPageSuccessCallback(this);
            new OverPageApi().fetch(adDetail.logId, new OverPageCallback() {
                @Override
                public void onSuccess(Object result) {
                    callback.onSuccess(result);
                }
            });
        }
        // Runs at once with what is present, so the ad's own data shows while the request is in
        // flight.
        refreshPage();
    }

    /** Shows the advertised app from the over-page data, or from the ad while it is loading. */
    public void refreshPage() {
        XzVoiceRoundImageView icon = findViewById(R.id.xlx_voice_iv_ad_icon);
        TextView name = findViewById(R.id.xlx_voice_tv_ad_name);
        TextView content = findViewById(R.id.xlx_voice_tv_ad_content);
        // Without over-page data the button keeps the text from the layout, since only this branch
        // sets it.
        if (overPageResult != null) {
            ImageLoaders.loadImage(this, overPageResult.getAppIcon(), icon);
            name.setText(overPageResult.getAppName());
            content.setText(overPageResult.getAdIntroduce());
            actionButton.setText(overPageResult.getButtonMsg());
        } else {
            ImageLoaders.loadImage(this, adDetail.iconUrl, icon);
            name.setText(adDetail.adName);
            content.setText(adDetail.adContent);
        }
    }

    @Override
    public void onBackPressed() {
        ActivityStack.InstanceHolder.instance.finishAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from the task, which keeps its listeners, so it stops calling into a finished
        // page.
        downloadTask.removeListener(downloadListener);
    }
}
