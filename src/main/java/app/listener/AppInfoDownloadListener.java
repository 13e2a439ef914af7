/*
 * Binds an ad download task to a progress bar and status text through the inherited binder, and
 * keeps a reference to the app-info activity it was made for, which this class itself never reads.
 */
package app.listener;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.download.DownloadProgressBinder;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;

public class AppInfoDownloadListener extends DownloadProgressBinder {

    public final SpeechVoiceAppInfoActivity activity;

    public AppInfoDownloadListener(SpeechVoiceAppInfoActivity activity, AdDownloadTask task,
                                   ProgressBar progressBar, TextView statusView, SingleAdDetailResult adDetail) {
        super(task, progressBar, statusView, adDetail);
        this.activity = activity;
    }
}
