/*
 * Shows the advertised app before its download. The three entry points funnel into one private
 * start that packs the detail bean, an optional permission list and a finish flag into the intent,
 * and onCreate reads them back. onCreate then fills the header, wires the permission page and
 * binds a download task to the progress button through a listener. The listener added in onCreate
 * is removed in onDestroy, and the gesture hint started there is disposed there too.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.util.ArrayList;
import java.util.List;

import app.listener.AppInfoDownloadListener;
import page.BaseActivity2;
import speech.util.ImageLoaders;

/**
 * App information page shown before a download (advertAppInfo with show type "sdk"/"h5"): the
 * app, its permission list and a progress download button with a pointing hint. Extras: data,
 * EXTRA_PERMISSIONS, finish_on_download_click.
 */
public class SpeechVoiceAppInfoActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetail;
    /**
     * False when the finish_on_download_click extra is absent.
     */
    public boolean finishOnDownloadClick;
    public View clickTipView;
    /**
     * Handle of the gesture hint animation, kept so onDestroy can stop it.
     */
    public AnimationCreator.AnimationDisposable animationDisposable;
    /**
     * Task looked up by ad id, log id and package name; the page adds one listener to it and
     * removes that listener on destroy.
     */
    public AdDownloadTask downloadTask;
    public AppInfoDownloadListener downloadListener;

    /** Entry of the router and the landings: the permission list is the one of the ad's app-info block. */
    public static void start(Context context, SingleAdDetailResult detail, boolean finishOnDownloadClick) {
        // A detail without advertAppInfo passes a null list, so no EXTRA_PERMISSIONS extra is put
        // and the permission page shows empty text.
        start(context, detail, detail.advertAppInfo == null ? null : detail.advertAppInfo.appPermissionList, finishOnDownloadClick);
    }

    /** Entry of the multiple-reward pages, which hold the ad's parts instead of a detail bean. */
    public static void start(Context context, String adId, String logId, String adName, String iconUrl,
                             String packageName, String downloadUrl, String adContent, String tagId,
                             String openLogId, String downloadTipsText, AdvertAppInfo advertAppInfo,
                             List<String> permissions, boolean finishOnDownloadClick) {
        // The parts are copied into a fresh bean so that both public entries reach the same
        // private start; fields not set here keep their default values.
        SingleAdDetailResult detail = new SingleAdDetailResult();
        detail.adId = adId;
        detail.logId = logId;
        detail.adName = adName;
        detail.iconUrl = iconUrl;
        detail.packageName = packageName;
        detail.downloadUrl = downloadUrl;
        detail.adContent = adContent;
        detail.tagId = tagId;
        detail.openLogId = openLogId;
        detail.downloadTipsText = downloadTipsText;
        detail.advertAppInfo = advertAppInfo;
        start(context, detail, permissions, finishOnDownloadClick);
    }

    private static void start(Context context, SingleAdDetailResult detail, List<String> permissions, boolean finishOnDownloadClick) {
        Intent intent = new Intent(context, SpeechVoiceAppInfoActivity.class);
        // Starting from a non-activity context, such as the application or a service, needs a new
        // task or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The bean travels as a Parcelable and is read back with getParcelableExtra in onCreate.
        intent.putExtra("data", detail);
        if (permissions != null) {
            // Copied into an ArrayList because the intent carries string lists only of that type.
            intent.putStringArrayListExtra("EXTRA_PERMISSIONS", new ArrayList<>(permissions));
        }
        intent.putExtra("finish_on_download_click", finishOnDownloadClick);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_app_info);
        // The rest of onCreate reads fields of adDetail, so the page needs the data extra.
        adDetail = getIntent().getParcelableExtra("data");
        finishOnDownloadClick = getIntent().getBooleanExtra("finish_on_download_click", false);
        ImageLoaders.loadImage(this, adDetail.iconUrl, (XzVoiceRoundImageView) findViewById(R.id.xlx_voice_iv_ad_icon));
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_content)).setText(adDetail.adContent);
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(v -> finish());
        // The permission page gets the whole launching intent copied, so EXTRA_PERMISSIONS and
        // finish_on_download_click reach it. The copied data extra replaces the one just put, and
        // it holds the same bean.
        findViewById(R.id.xlx_voice_tv_permission).setOnClickListener(v -> {
            Intent intent = new Intent(this, SpeechVoiceAppPermissionActivity.class);
            intent.putExtra("data", adDetail);
            intent.putExtras(getIntent());
            startActivity(intent);
        });
        clickTipView = findViewById(R.id.xlx_voice_iv_click_tip);
        ProgressBar progressBar = findViewById(R.id.xlx_voice_pb_download);
        TextView statusView = findViewById(R.id.xlx_voice_tv_download);
        downloadTask = AdDownloadTask.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        // The listener gets the progress bar, the status text and the detail; the task reports
        // download progress to it.
        downloadListener = new AppInfoDownloadListener(this, downloadTask, progressBar, statusView, adDetail);
        downloadTask.addListener(downloadListener);
        animationDisposable = AnimationCreator.createGestureAnimation(clickTipView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching keeps the task from reporting to a finished page.
        downloadTask.removeListener(downloadListener);
        // Checked because the gesture animation may not have been created.
        if (animationDisposable != null) {
            animationDisposable.dispose();
        }
    }
}
