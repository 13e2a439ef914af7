/*
 * Turns AdDownloadManager callbacks into calls on every listener of one task; addListener installs
 * it when the first listener arrives. On completion it records and tracks the download, then runs
 * the task's completion action or starts an install, and only then tells the listeners through
 * onInstalled. Errors are passed on to the listeners as onPause2.
 */
package com.meltara.speech.download;

import com.meltara.speech.tracking.EventTracker;

import report.ExitRecorder;

import java.util.Collections;

public class DownloadStateForwarder implements AdDownloadManager.DownloadCallback {

    public final AdDownloadTask task;

    public DownloadStateForwarder(AdDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int progress) {
        // Reads the task's live list, so listeners added or removed later are seen on the next
        // callback.
        for (AdDownloadTask.DownloadStateListener listener : task.listeners) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onComplete(String filePath) {
        ExitRecorder.recordDownloadComplete(task.logId, task.tagId, task.packageName);
        EventTracker.trackEvent("download_complete_monitor", Collections.singletonMap("pkage", task.packageName));
        // A set completion action replaces the automatic install, so in that case no install
        // starts here.
        if (task.completeAction != null) {
            task.completeAction.run();
        } else {
            task.installNow();
        }
        for (AdDownloadTask.DownloadStateListener listener : task.listeners) {
            listener.onInstalled();
        }
    }

    @Override
    public void onError(Throwable cause) {
        // A failed download leaves the listeners as a paused one does, to be continued.
        for (AdDownloadTask.DownloadStateListener listener : task.listeners) {
            listener.onPause2();
        }
    }
}
