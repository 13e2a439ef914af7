/*
 * Manages one ad's APK through download, install and launch, and caches each instance in a static
 * map keyed by ad id and package so every caller shares the same listeners, stats flags and
 * receiver. On a click, handleClick picks one action in order: pause or ignore a running download,
 * open an installed app, install a finished APK, or start a new download through
 * AdDownloadManager. When the first listener is added, a DownloadStateForwarder becomes the
 * manager callback and an InstallReceiver is registered for package-added broadcasts. The
 * forwarder relays download progress and completion to the listeners, and the receiver reports the
 * install and calls onComplete on each listener.
 */
package com.meltara.speech.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import report.ExitRecorder;

import net.ApiParams;
import net.EmptyCallback;

import app.activity.ApkInstaller;
import speech.util.Md5Utils;
import speech.util.NotificationHelper;

import api.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdDownloadTask {

    public final Context context;
    public final String adId;
    public final String packageName;
    public String logId = "";
    public String tagId = "";
    public boolean autoInstall = false;
    public List<DownloadStateListener> listeners = new ArrayList<>();
    /**
     * Run by DownloadStateForwarder when a download finishes, in place of installNow;
     * removeListener clears it once the last listener is gone.
     */
    public Runnable completeAction;
    /**
     * Makes recordDownloadStart fire once, until removeListener resets it.
     */
    public boolean statsSent = false;
    /**
     * Makes the click event and recordAdClick fire once, until removeListener resets it.
     */
    public boolean adStatsSent = false;
    /**
     * Shared by all callers for the life of the process; getInstance fills it and nothing shown
     * removes entries.
     */
    public static Map<String, AdDownloadTask> tasksByKey = new ConcurrentHashMap<String, AdDownloadTask>();
    public AdDownloadManager downloadManager;
    public InstallReceiver installReceiver;

    public AdDownloadTask(Context context, String adId, String logId, String packageName) {
        // The application context is kept because the cached instance outlives the screens that
        // ask for it, and it is the context later used to start activities and register the
        // receiver.
        this.context = context.getApplicationContext();
        this.adId = adId;
        this.packageName = packageName;
        this.logId = logId;
        this.downloadManager = new AdDownloadManager(context);
        this.installReceiver = new InstallReceiver();
    }

    /**
     * The key joins the two ids, e.g. adId "7" and package "com.a.b" give "7&com.a.b"; when a task
     * is already cached, the logId passed here is ignored and the cached one is kept.
     */
    public static AdDownloadTask getInstance(Context context, String adId, String logId, String packageName) {
        String key = adId + "&" + packageName;
        AdDownloadTask task = tasksByKey.get(key);
        if (task == null) {
            task = new AdDownloadTask(context, adId, logId, packageName);
            tasksByKey.put(key, task);
        }
        return task;
    }

    /**
     * The same ad and package always give the same name, so every status check and install in this
     * class finds the same save path.
     */
    public final String getApkFileName() {
        return adId + Md5Utils.md5(packageName);
    }

    public void clickDownload(SingleAdDetailResult result, boolean autoDownload) {
        handleClick(result, autoDownload ? "landing_download_click" : "confirm_download_click");
    }

    /**
     * Checks run in a fixed order: a running download is never restarted, and a click during it
     * pauses only when the result asks for that.
     */
    public void handleClick(SingleAdDetailResult result, String event) {
        if (isInProgress()) {
            if (result.isNeedDownloadPause) {
                pause();
            }
            return;
        }

        if (!adStatsSent) {
            EventTracker.trackEvent(event, Collections.singletonMap("adId", adId));
            BaseAppInfo info = new BaseAppInfo();
            info.setAdId(result.adId);
            info.setTitleId(result.titleId);
            info.setLogId(result.logId);
            info.setSloganId(result.sloganId);
            info.setPageId(result.pageId);
            info.setFromPage("3");
            ExitRecorder.recordAdClick(info);
            adStatsSent = true;
        }
        // Ids are replaced only when the result carries non-empty values, so an empty field keeps
        // the earlier ones.
        if (!TextUtils.isEmpty(result.logId)) {
            logId = result.logId;
        }
        if (!TextUtils.isEmpty(result.tagId)) {
            tagId = result.tagId;
        }

        // The installed check comes first so an app that is already present is opened rather than
        // reinstalled from a leftover APK.
        if (isInstalled()) {
            openApp(result.isUrlScheme, result.adUrl);
        } else if (isApkDownloaded()) {
            installNow();
        } else {
            DownloadInfo info = new DownloadInfo();
            info.setTitle(result.adName);
            info.setUrl(result.downloadUrl);
            info.setDescription(result.adContent);
            info.setAdId(result.adId);
            info.setPackageName(result.packageName);
            info.setLogId(result.logId);
            info.setTagId(result.tagId);
            startDownload(info);
        }
    }

    /**
     * A URL scheme link is tried first, and the package's launch intent is the fallback; if the
     * package has no launch intent, nothing happens.
     */
    public void openApp(boolean isUrlScheme, String adUrl) {
        if (isUrlScheme) {
            try {
                Intent intent = new Intent();
                // NEW_TASK is needed because the stored context is the application context, not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(adUrl));
                context.startActivity(intent);
                return;
            } catch (Throwable ignored) {
                // 链接无法打开时改为直接启动应用
            }
        }

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Unlike handleClick, this takes logId and tagId from info even when they are empty.
     */
    public void startDownload(DownloadInfo info) {
        logId = info.getLogId();
        tagId = info.getTagId();
        if (!statsSent) {
            statsSent = true;
            ExitRecorder.recordDownloadStart(logId, tagId);
        }
        String saveFilePath = downloadManager.getSavePath(getApkFileName(), ".apk");
        // Guards against restarting a download that is pending or running, e.g. after a double
        // tap.
        if (!isInProgress()) {
            info.setSavePath(saveFilePath);
            downloadManager.download(info);
        }
    }

    /**
     * Returns true in every case. The install-start record is written even when the APK file is
     * missing in the activity branch. With an activity and returnResult set, the installer is
     * started for a result under request code 4978. Otherwise the path goes to
     * ApkInstaller.installApk.
     */
    public boolean install(Activity act, boolean returnResult) {
        EventTracker.trackEvent("install_start_monitor", Collections.singletonMap("pkage", packageName));
        if (returnResult && act != null) {
            String packageName = this.packageName;
            String apkPath = downloadManager.getSavePath(getApkFileName(), ".apk");
            if (new File(apkPath).exists()) {
                try {
                    Intent intent = ApkInstaller.buildInstallIntent(act, apkPath);
                    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                    intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, packageName);
                    act.startActivityForResult(intent, 4978);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            ApkInstaller.installApk(context, downloadManager.getSavePath(getApkFileName(), ".apk"));
        }
        ExitRecorder.recordInstallStart(logId, tagId, packageName);
        // With listeners present, addListener has already registered the receiver; this covers
        // auto-install with nobody listening, and the receiver then unregisters itself after the
        // install.
        if (listeners.isEmpty() && autoInstall) {
            registerInstallReceiver();
        }
        return true;
    }

    /**
     * Only the first listener installs the forwarder and the receiver. The list accepts
     * duplicates, so a listener added twice gets every callback twice.
     */
    public void addListener(DownloadStateListener listener) {
        if (listeners.isEmpty()) {
            downloadManager.callback = new DownloadStateForwarder(this);
            registerInstallReceiver();
        }
        listeners.add(listener);
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    /**
     * Both stats flags are reset on every call, even when the listener was not in the list. The
     * completion action is cleared and the receiver unregistered only when this removal empties
     * the list.
     */
    public void removeListener(DownloadStateListener listener) {
        boolean listenerRemoved = listeners.remove(listener);
        adStatsSent = false;
        statsSent = false;
        if (listenerRemoved && listeners.isEmpty()) {
            completeAction = null;
            try {
                if (installReceiver.registered) {
                    // The flag is cleared before unregistering, so if unregisterReceiver throws,
                    // the swallowed error still leaves the flag false.
                    installReceiver.registered = false;
                    context.unregisterReceiver(installReceiver);
                }
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Reports true only for a paused status on the APK's save path.
     */
    public boolean isDownloadFailed() {
        String saveFilePath = downloadManager.getSavePath(getApkFileName(), ".apk");
        return downloadManager.getStatus(saveFilePath) == FileDownloadStatus.paused;
    }

    /**
     * Paused, completed and error statuses count as not in progress, so handleClick treats them as
     * a fresh click.
     */
    public boolean isInProgress() {
        String saveFilePath = downloadManager.getSavePath(getApkFileName(), ".apk");
        int status = downloadManager.getStatus(saveFilePath);
        return status == FileDownloadStatus.pending || status == FileDownloadStatus.started
                || status == FileDownloadStatus.connected || status == FileDownloadStatus.progress;
    }

    /**
     * Both the file and a completed status are required; a deleted file with a stale completed
     * status sends handleClick back to downloading.
     */
    public boolean isApkDownloaded() {
        String saveFilePath = downloadManager.getSavePath(getApkFileName(), ".apk");
        int status = downloadManager.getStatus(saveFilePath);
        return new File(saveFilePath).exists() && (status == FileDownloadStatus.completed);
    }

    public boolean isInstalled() {
        return ApkInstaller.isAppInstalled(context, packageName);
    }

    /**
     * Looser than isApkDownloaded: any one of an existing file, a running download or a completed
     * status is enough.
     */
    public boolean hasLocalFile() {
        String saveFilePath = downloadManager.getSavePath(getApkFileName(), ".apk");
        return new File(saveFilePath).exists()
                || downloadManager.isInProgress(saveFilePath)
                || downloadManager.getStatus(saveFilePath) == FileDownloadStatus.completed;
    }

    /**
     * Listeners get onPause2 even when the manager has no current task to pause.
     */
    public void pause() {
        if (downloadManager.downloadTask != null) {
            downloadManager.downloadTask.pause();
        }
        EventTracker.trackSimpleEvent("download_pause_monitor");
        for (DownloadStateListener listener : listeners) {
            listener.onPause2();
        }
    }

    /**
     * Passing no activity sends the install through ApkInstaller.installApk with the application
     * context.
     */
    public boolean installNow() {
        install(null, false);
        return true;
    }

    public final void registerInstallReceiver() {
        // The registered flag stops a second registration of the same receiver.
        if (!installReceiver.registered) {
            installReceiver.registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            context.registerReceiver(installReceiver, filter);
        }
    }

    /**
     * The broadcast data looks like "package:com.a.b"; the prefix is stripped and the remainder is
     * compared with this task's package, so installs of other apps are ignored.
     */
    public class InstallReceiver extends BroadcastReceiver {

        public boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                String data = intent.getDataString();
                if (!TextUtils.isEmpty(data) && data.startsWith("package:")) {
                    data = data.substring("package:".length());
                }
                if (TextUtils.equals(packageName, data)) {
                    ApiClient apiClient = ApiClient.ApiHolder.INSTANCE;
                    Map<String, Object> params = new HashMap<>();
                    params.put("logId", logId);
                    params.put("tagId", tagId);
                    params.put("packageName", packageName);
                    // The install report is sent with an empty callback, so its result and any
                    // failure are not handled here.
                    apiClient.service.reportInstall(ApiParams.build(params)).enqueue(new EmptyCallback<>());
                    EventTracker.trackEvent("landing_install_monitor", Collections.singletonMap("pkage", packageName));
                    for (DownloadStateListener listener : listeners) {
                        listener.onComplete(packageName);
                    }
                    // Unregisters only in the auto-install case with no listeners, which is the
                    // case where install registered it; otherwise removeListener handles
                    // unregistering.
                    if (listeners.isEmpty() && autoInstall && registered) {
                        registered = false;
                        AdDownloadTask.this.context.unregisterReceiver(this);
                    }
                    NotificationHelper.updateProgressNotification(logId, packageName, 100, 100, 100);
                }
            }
        }
    }

    /**
     * As called here, onProgress and onInstalled come from DownloadStateForwarder during and after
     * the download, onPause2 from pause and from download errors, and onComplete from
     * InstallReceiver with the installed package name.
     */
    public interface DownloadStateListener {

        /**
         * 进度回调
         *
         * @param progress 进度值
         */
        void onProgress(int progress);

        /**
         * 安装完成回调
         *
         * @param saveFilePath 已安装应用的包名
         */
        void onComplete(String saveFilePath);

        /**
         * 下载暂停回调
         */
        void onPause2();

        /**
         * 下载完成回调
         */
        void onInstalled();
    }

    /**
     * Adding it still runs addListener's first-listener setup, which installs the forwarder and
     * registers the receiver.
     */
    public static class NoOpDownloadStateListener implements DownloadStateListener {

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onComplete(String saveFilePath) {
        }

        @Override
        public void onPause2() {
        }

        @Override
        public void onInstalled() {
        }
    }
}
