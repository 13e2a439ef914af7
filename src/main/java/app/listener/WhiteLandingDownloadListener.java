/*
 * Mirrors a download task's state onto the white landing page. Progress updates the action
 * button's percentage text and the progress bar. Pause changes the label to continue. Completion
 * and install use the page's button message when page data exists, else a default label. The
 * progress bar is only touched on API 23 and above.
 */
package app.listener;

import android.os.Build;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

import progress.ProgressBarCompat;

public class WhiteLandingDownloadListener implements AdDownloadTask.DownloadStateListener {

    public final SpeechVoicePopupWhiteLandingActivity activity;

    @Override
    public void onInstalled() {
        if (Build.VERSION.SDK_INT >= 23) {
            ProgressBarCompat.reset(activity.progressBar);
        }
        activity.actionButton.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "安装");
    }

    @Override
    public void onPause2() {
        activity.actionButton.setText("继续");
    }

    @Override
    public void onProgress(int progress) {
        // "%%" prints a literal percent sign, so progress 42 reads "(42%)".
        activity.actionButton.setText(String.format("正在加速下载中(%d%%)", progress));
        if (Build.VERSION.SDK_INT >= 23) {
            ProgressBarCompat.setProgress(activity.progressBar, progress);
        }

    }

    @Override
    public void onComplete(String path) {
        activity.actionButton.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "打开");
    }

    public WhiteLandingDownloadListener(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }
}
