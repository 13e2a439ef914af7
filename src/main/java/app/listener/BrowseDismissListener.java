/*
 * When the browse page's quit-tip dialog closes, this restarts whichever of the countdown and the
 * reload the page had paused, then clears each pending flag so a later dismissal does not resume
 * them again.
 */
package app.listener;

import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

public class BrowseDismissListener implements DialogInterface.OnDismissListener {

    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseDismissListener(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SpeechVoiceBrowseWebViewActivity page = this.activity;
        // The flags come from the true or false results of stopCountdown and stopReload in
        // BrowseQuitClick, so false means nothing was paused.
        if (page.countdownPending) {
            page.resumeCountdown();
            SpeechVoiceBrowseWebViewActivity.setCountdownPending(page, false);
        }
        if (page.reloadPending) {
            page.resumeReload();
            SpeechVoiceBrowseWebViewActivity.setReloadPending(page, false);
        }
    }
}
