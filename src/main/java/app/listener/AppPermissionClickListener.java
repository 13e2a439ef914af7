/*
 * Starts the ad's download from the permission page and then closes that page, once the parent's
 * debounce lets the click through.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

import speech.util.DebouncedClickListener;

/**
 * 权限页按钮点击监听：
 * 触发下载 → 关闭当前权限页。
 */
public class AppPermissionClickListener extends DebouncedClickListener {

    public final SpeechVoiceAppPermissionActivity activity;

    public AppPermissionClickListener(SpeechVoiceAppPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        SingleAdDetailResult ad = activity.adResult;
        // The download task is obtained by ad id, log id and package name and is started with the
        // same ad result. finish runs right after, so the page closes without waiting on the
        // download.
        AdDownloadTask.getInstance(activity, ad.adId, ad.logId, ad.packageName)
                .clickDownload(activity.adResult, false);
        activity.finish();
    }
}
