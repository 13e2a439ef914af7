/*
 * Forwards a download-button click on the fuzzy landing page to the shared landing download
 * handler, reading the page's download task, over-page result and ad detail at click time, so
 * values loaded after creation are used.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;

import speech.util.DebouncedClickListener;
import speech.util.LandingActions;

public class FuzzyLandingClick extends DebouncedClickListener {

    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public FuzzyLandingClick(SpeechVoicePopupFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        SpeechVoicePopupFuzzyLandingActivity page = this.activity;
        LandingActions.onDownloadClick(page, page.downloadTask, page.overPageResult, page.adDetailResult);
    }
}
