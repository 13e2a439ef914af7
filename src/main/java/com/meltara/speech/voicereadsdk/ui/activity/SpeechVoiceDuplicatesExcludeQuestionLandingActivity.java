/*
 * Shows the ad's icon, name, text and download label straight from the data extra, with no page
 * data request. When the ad carries a duplicate-install question, it opens that question dialog
 * over the page. Close and back both finish every activity in the stack.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import app.dialog.DuplicatesExcludeQuestionDialog;
import page.BaseActivity2;
import speech.util.ActivityStack;
import speech.util.ImageLoaders;

/**
 * Landing page of an advertType 3 ad once the user has answered the duplicate-install question:
 * the app with its download button, and the question again when the ad carries one.
 * Extra: data.
 */
public class SpeechVoiceDuplicatesExcludeQuestionLandingActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_duplicates_exclude_landing);
        // Required extra; all the views and the download read it.
        adDetail = getIntent().getParcelableExtra("data");
        ImageLoaders.loadImage(this, adDetail.iconUrl, (XzVoiceRoundImageView) findViewById(R.id.xlx_voice_iv_ad_icon));
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_content)).setText(adDetail.adContent);
        TextView download = findViewById(R.id.xlx_voice_tv_download);
        download.setText(adDetail.downloadTipsText);
        // The task is looked up by ad id, log id and package on each click, and clickDownload is
        // called with false.
        download.setOnClickListener(v -> AdDownloadTask.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName)
                .clickDownload(adDetail, false));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityStack.InstanceHolder.instance.finishAll());
        // The dialog is shown only when the ad has a question; it is given the log and tag ids.
        if (adDetail.duplicatesExcludeQuestion != null) {
            new DuplicatesExcludeQuestionDialog(this, adDetail.logId, adDetail.tagId, adDetail.duplicatesExcludeQuestion).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Same as the close button: the whole stack is finished.
        ActivityStack.InstanceHolder.instance.finishAll();
    }
}
