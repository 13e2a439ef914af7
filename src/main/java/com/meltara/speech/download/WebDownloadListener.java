/*
 * Handles WebView downloads through its own AdDownloadManager, saving each URL to a file named by
 * the URL's MD5 plus the extension taken from the URL. A URL whose file is already complete is
 * installed; otherwise a download starts, unless one is already running. On completion, the
 * package is read from the APK. With downloadComplete set, a file whose package matches the
 * expected one is copied to a name built from pathPrefix, its stored status is copied too, the
 * activity finishes and a broadcast announces it. Without that flag, the file is installed
 * directly.
 */
package com.meltara.speech.download;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.meltara.speech.voicereadsdk.bean.DownloadInfo;

import report.ExitRecorder;

import com.meltara.speech.tracking.EventTracker;

import app.activity.ApkInstaller;
import speech.util.FileIoUtils;
import speech.util.Md5Utils;
import speech.util.PackageInfoUtils;
import speech.util.ToastUtils;

import java.util.Collections;
import java.util.regex.Pattern;

public class WebDownloadListener implements DownloadListener {

    public Activity activity;
    public String logId;
    public String tagId;
    /**
     * Makes recordDownloadStart fire once per listener, however many downloads it starts.
     */
    public boolean reported = false;
    public AdDownloadManager downloadManager;

    public WebDownloadListener(final Activity activity, final String logId, final String tagId,
                               final String pathPrefix, final String packageName, final boolean downloadComplete) {
        this.activity = activity;
        this.logId = logId;
        this.tagId = tagId;
        downloadManager = new AdDownloadManager(activity);
        downloadManager.setCallback(new AdDownloadManager.DownloadCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete(String saveFilePath) {
                // This can be empty when the file's package cannot be read; the downloadComplete
                // branch then records nothing.
                String actualPackageName = PackageInfoUtils.getPackageNameFromApk(activity, saveFilePath);
                if (downloadComplete) {
                    if (!TextUtils.isEmpty(actualPackageName)) {
                        ExitRecorder.recordDownloadComplete(logId, tagId, actualPackageName);
                        EventTracker.trackEvent("download_complete_monitor", Collections.singletonMap("pkage", actualPackageName));
                        try {
                            // A package that differs from the expected one is ignored, and the
                            // activity stays open.
                            if (TextUtils.equals(packageName, actualPackageName)) {
                                // The name has the same shape as AdDownloadTask.getApkFileName, so
                                // passing the ad id as pathPrefix puts the copy where that task's
                                // status checks look.
                                String path = downloadManager.getSavePath(pathPrefix + Md5Utils.md5(actualPackageName), ".apk");
                                FileIoUtils.copyFile(saveFilePath, path, true);
                                // 复制后的文件沿用原文件记录的下载状态
                                AdDownloadManager manager = downloadManager;
                                // Statuses are stored under the MD5 of a path, and -1 is copied
                                // when the original has none; commit writes synchronously, so the
                                // status is in place before the broadcast goes out.
                                int status = manager.prefs.getInt(Md5Utils.md5(saveFilePath), -1);
                                manager.prefs.edit().putInt(Md5Utils.md5(path), status).commit();
                                activity.finish();
                                Intent intent = new Intent("com.meltara.speech.download_complete");
                                intent.putExtra("packageName", actualPackageName);
                                activity.sendBroadcast(intent);
                            }
                        } catch (Exception e) {
                            // Any failure in the copy or broadcast still finishes the activity,
                            // but no broadcast is sent.
                            activity.finish();
                        }
                    }
                } else {
                    // Here the package name is used only for tracking and may be empty.
                    ApkInstaller.installApk(activity, saveFilePath);
                    EventTracker.trackEvent("install_start_monitor", Collections.singletonMap("pkage", actualPackageName));
                    ExitRecorder.recordInstallStart(WebDownloadListener.this.logId, WebDownloadListener.this.tagId, actualPackageName);
                }
            }

            @Override
            public void onError(Throwable cause) {
            }
        });
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // 从链接中取出文件扩展名
        String extension = "";
        if (!TextUtils.isEmpty(url)) {
            String fileName = url;
            int hashIndex = fileName.lastIndexOf('#');
            if (hashIndex > 0) {
                fileName = fileName.substring(0, hashIndex);
            }
            int queryIndex = fileName.lastIndexOf('?');
            if (queryIndex > 0) {
                fileName = fileName.substring(0, queryIndex);
            }
            int slashIndex = fileName.lastIndexOf('/');
            if (slashIndex >= 0) {
                fileName = fileName.substring(slashIndex + 1);
            }
            // A name with characters outside this set, such as spaces, gives an empty extension,
            // so the save suffix becomes just ".".
            if (!fileName.isEmpty() && Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", fileName)) {
                int dotIndex = fileName.lastIndexOf('.');
                if (dotIndex >= 0) {
                    extension = fileName.substring(dotIndex + 1);
                }
            }
        }
        // The same URL always maps to the same file, which is how a repeated click finds a
        // finished or running download.
        String savePath = downloadManager.getSavePath(Md5Utils.md5(url), "." + extension);
        if (downloadManager.isCompleted(savePath)) {
            String packageName = PackageInfoUtils.getPackageNameFromApk(activity, savePath);
            // A completed file whose package cannot be read is neither installed nor announced
            // with a toast.
            if (!TextUtils.isEmpty(packageName)) {
                ApkInstaller.installApk(activity, savePath);
                EventTracker.trackEvent("install_start_monitor", Collections.singletonMap("pkage", packageName));
                ExitRecorder.recordInstallStart(logId, tagId, packageName);
            }
        } else {
            String msg;
            // A running download only gets a toast, so the same URL is never downloaded twice at
            // once.
            if (downloadManager.isInProgress(savePath)) {
                msg = "正在下载中...";
            } else {
                msg = "开始下载...";
                if (!reported) {
                    reported = true;
                    ExitRecorder.recordDownloadStart(logId, tagId);
                }
                DownloadInfo info = new DownloadInfo();
                info.setUrl(url);
                info.setTitle(url);
                info.setLogId(logId);
                info.setTagId(tagId);
                info.setSavePath(savePath);
                downloadManager.download(info);
            }
            ToastUtils.showToastIfEnabled(msg, false);
        }
    }
}
