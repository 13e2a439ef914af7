/*
 * Relays download events from an AdDownloadTask to the web page of SpeechWebLocationActivity
 * through callJs. Progress and install completion are sent as JSON WebDownloadInfoBean objects
 * under download_result, and a finished file path under install_result, while pause events send
 * nothing.
 */
package app.listener;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.voicereadsdk.bean.WebDownloadInfoBean;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import speech.util.GsonHolder;

public class DownloadResultCallback implements AdDownloadTask.DownloadStateListener {
    public final SpeechWebLocationActivity activity;

    public DownloadResultCallback(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        WebDownloadInfoBean bean = new WebDownloadInfoBean(
                activity.adDetail.adName, activity.adDetail.packageName, String.valueOf(progress), false);
        activity.callJs("download_result", GsonHolder.gson.toJson(bean));
    }

    @Override
    public void onPause2() {
    }

    @Override
    public void onComplete(String path) {
        // The path is wrapped in double quotes so the script receives a string literal, e.g.
        // /files/a.apk is passed as "/files/a.apk" with the quotes included.
        activity.callJs("install_result", String.format("\"%s\"", path));
    }

    @Override
    public void onInstalled() {
        WebDownloadInfoBean bean = new WebDownloadInfoBean(
                activity.adDetail.adName, activity.adDetail.packageName, "100", true);
        activity.callJs("download_result", GsonHolder.gson.toJson(bean));
    }
}
