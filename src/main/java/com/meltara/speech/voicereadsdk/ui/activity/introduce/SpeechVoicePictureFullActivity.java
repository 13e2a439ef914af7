package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

import app.voice.flow.PageRouter;
import app.voice.flow.VoiceAdPage;

/**
 * Full-screen picture introduce page (showType 3): the ad's pictures full-screen with its audio
 * (or 5 s without), then PageRouter's next page.
 */
public class SpeechVoicePictureFullActivity extends SpeechVoicePage {
    public VoiceAdPage voiceAdPage;

    @Override
    public void onLoadExtra() {
        voiceAdPage = addFullIntroduceStep();
        tracker.add(new PageRouter(this, this, adResult));
        tracker.start();
    }
}
