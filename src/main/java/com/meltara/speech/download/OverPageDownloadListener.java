/*
 * Shows a task's download state on an over-page text label, whose clicks go to
 * LandingActions.onDownloadClick with the task and both results. The first progress update
 * replaces the label with a percentage and stops the button animation for good. Download
 * completion and install completion both restore the given button text, and a pause leaves the
 * label as it is.
 */
package com.meltara.speech.download;

import android.content.Context;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

import speech.util.LandingActions;

public class OverPageDownloadListener implements AdDownloadTask.DownloadStateListener {

    public final AdDownloadTask task;
    public String buttonText;
    public TextView label;
    public AnimationCreator.AnimationDisposable animation;

    public OverPageDownloadListener(
            Context context, TextView label,
            AdDownloadTask task,
            String buttonText,
            OverPageResult result,
            SingleAdDetailResult item,
            AnimationCreator.AnimationDisposable animation) {
        this.label = label;
        this.task = task;
        this.buttonText = buttonText;
        this.animation = animation;
        // The lambda captures the context, result and item, so they live as long as the label's
        // click listener.
        label.setOnClickListener(v -> LandingActions.onDownloadClick(context, task, result, item));
    }

    @Override
    public void onProgress(int progress) {
        label.setText(progress + "%");
        // 开始显示进度后停止按钮动画
        if (animation != null) {
            animation.dispose();
            // Clearing the reference makes the dispose run once; later progress updates skip it.
            animation = null;
        }
    }

    @Override
    public void onComplete(String packageName) {
        label.setText(buttonText);
    }

    @Override
    public void onPause2() {
    }

    @Override
    public void onInstalled() {
        label.setText(buttonText);
    }
}
