/*
 * Mirrors download-task state onto the fuzzy landing page's download button: progress moves the
 * bar, pause shows a continue label, and completion or install shows the server's button message
 * when over-page data exists.
 */
package app.listener;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;

public class DownloadStatusListener implements AdDownloadTask.DownloadStateListener {

    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public DownloadStatusListener(SpeechVoicePopupFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        // The first progress report stops and drops any running progress animation so real
        // progress replaces it; later reports find null and skip this.
        if (activity.progressAnimation != null) {
            activity.progressAnimation.dispose();
            activity.progressAnimation = null;
        }
        activity.downloadButton.setProgress(progress);
    }

    @Override
    public void onPause2() {
        activity.downloadButton.setPause("继续");
    }

    @Override
    public void onComplete(String filePath) {
        // Falls back to a fixed label when no over-page result has arrived yet.
        activity.downloadButton.setText(
                activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "打开");
    }

    @Override
    public void onInstalled() {
        activity.downloadButton.setText(
                activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "安装");
    }
}
