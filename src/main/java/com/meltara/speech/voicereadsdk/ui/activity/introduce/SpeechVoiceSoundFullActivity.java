package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

import app.voice.flow.PageRouter;
import app.voice.flow.VoiceAdPage;

/**
 * Full-screen audio introduce page: the ad's audio over its full-screen posters, then PageRouter's
 * next page.
 */
public class SpeechVoiceSoundFullActivity extends SpeechVoicePage {
    public VoiceAdPage voiceAdPage;

    @Override
    public void onLoadExtra() {
        voiceAdPage = addFullIntroduceStep();
        tracker.add(new PageRouter(this, this, adResult));
        tracker.start();
    }
}
