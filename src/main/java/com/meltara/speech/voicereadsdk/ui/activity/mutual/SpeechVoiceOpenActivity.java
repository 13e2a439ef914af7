package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

import app.dialog.ExitAlterDialog;
import app.voice.flow.PlaybackController;
import app.voice.step.PageStepController;

/**
 * Open-the-red-packet page (sloganType 4). Closing it first pauses the reading flow and asks
 * through ExitAlterDialog; "go on reading" resumes it.
 */
public class SpeechVoiceOpenActivity extends SpeechVoicePage {
    public PlaybackController playbackController = new PlaybackController();
    public PageStepController readingFlow;
    public ExitTipHandler exitTipHandler = new ExitTipHandler();

    @Override
    public void initListeners() {
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> exitTipHandler.show());
    }

    @Override
    public void initPageViews() {
        super.initPageViews();
        readingFlow = tracker;
    }

    /** Shows the exit question over the paused page. */
    public class ExitTipHandler {
        public void show() {
            playbackController.paused = true;
            if (readingFlow != null) {
                readingFlow.pause();
            }
            ExitAlterDialog dialog = new ExitAlterDialog(SpeechVoiceOpenActivity.this,
                    pageConfig != null ? pageConfig.clickPageExitAlter : null, adResult.tagId);
            dialog.listener = new ExitTipCallback();
            dialog.show();
        }

        /** Lets the dialog reach the page whose reading it resumes. */
        public class ExitTipCallback implements ExitAlterDialog.ExitAlterListener {
            public final SpeechVoiceOpenActivity activity = SpeechVoiceOpenActivity.this;
        }
    }
}
