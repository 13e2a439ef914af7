/*
 * Turns WebView download requests into APK downloads for SpeechWebLocationActivity. Each URL maps
 * to one file in the app's external downloads directory, named by the MD5 of the URL. A repeated
 * request therefore finds the same file, and the listener either reports that it is still
 * downloading, installs it through ApkInstaller, or starts the download over.
 */
package app.listener;

import android.os.Environment;
import android.webkit.DownloadListener;

import com.meltara.speech.download.AdDownloadManager;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import app.activity.ApkInstaller;
import speech.util.Md5Utils;
import speech.util.ToastUtils;

import java.io.File;

public class WebDownloadListener implements DownloadListener {
    public final SpeechWebLocationActivity activity;
    public final AdDownloadManager downloader;

    public WebDownloadListener(SpeechWebLocationActivity activity, AdDownloadManager downloader) {
        this.activity = activity;
        this.downloader = downloader;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String disposition, String type, long contentLength) {
        String savePath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + Md5Utils.md5(url) + ".apk";
        File file = new File(savePath);
        // An existing file that the downloader reports as neither in progress nor completed is
        // downloaded again to the same path.
        if (file.exists()) {
            if (downloader.isInProgress(savePath)) {
                ToastUtils.showToast("正在下载中...");
                return;
            }
            if (downloader.isCompleted(savePath)) {
                ApkInstaller.installApk(activity, savePath);
                return;
            }
        }
        // The download carries the ad name, content, log id and tag id from adDetail and runs
        // through the activity's downloadTask.
        DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        info.setSavePath(savePath);
        info.setTitle(activity.adDetail.adName);
        info.setDescription(activity.adDetail.adContent);
        info.setLogId(activity.adDetail.logId);
        info.setTagId(activity.adDetail.tagId);
        activity.downloadTask.startDownload(info);
        ToastUtils.showToastIfEnabled("开始下载...", false);
    }
}
