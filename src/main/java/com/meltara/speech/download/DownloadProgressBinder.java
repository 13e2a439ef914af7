/*
 * Shows a task's download state on a progress bar and its text label: progress sets the
 * percentage, and completion restores the ad's button text. A debounced click on the bar calls
 * clickDownload with autoDownload false, hides the activity's tip view, disposes its pending
 * animation and finishes the activity when it is configured to. The click handler reaches the
 * task, result and activity through AppInfoDownloadListener fields, so the binder must be created
 * as that subclass.
 */
package com.meltara.speech.download;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;

import app.listener.AppInfoDownloadListener;

import speech.util.DebouncedClickListener;

public class DownloadProgressBinder implements AdDownloadTask.DownloadStateListener {

    public final AdDownloadTask task;
    public ProgressBar progressBar;
    public TextView label;
    public SingleAdDetailResult result;

    public DownloadProgressBinder(AdDownloadTask task, ProgressBar progressBar, TextView label, SingleAdDetailResult result) {
        this.task = task;
        this.progressBar = progressBar;
        this.label = label;
        this.result = result;
        label.setText(result.advertAppInfo.downloadButtonText);
        progressBar.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Requires this instance to be an AppInfoDownloadListener; any other binder throws
                // ClassCastException here.
                AppInfoDownloadListener listener = (AppInfoDownloadListener) DownloadProgressBinder.this;
                listener.task.clickDownload(listener.result, false);
                listener.activity.clickTipView.setVisibility(View.INVISIBLE);
                AnimationCreator.AnimationDisposable disposable = listener.activity.animationDisposable;
                if (disposable != null) {
                    disposable.dispose();
                }
                SpeechVoiceAppInfoActivity activity = listener.activity;
                if (activity.finishOnDownloadClick) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onPause2() {
    }

    @Override
    public void onProgress(int progress) {
        // A progress of 42, for example, shows "42%" and moves the bar to 42.
        label.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    @Override
    public void onComplete(String savePath) {
        label.setText(result.advertAppInfo.downloadButtonText);
    }

    /**
     * Called after the download finishes, so the bar is pinned full while the install begins.
     */
    @Override
    public void onInstalled() {
        label.setText(result.advertAppInfo.downloadButtonText);
        progressBar.setProgress(100);
    }
}
