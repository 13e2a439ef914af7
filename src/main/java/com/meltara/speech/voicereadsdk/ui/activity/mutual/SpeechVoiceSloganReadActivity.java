package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

/**
 * Read-the-slogan page (sloganType 0): the user reads the ad's slogan aloud.
 */
public class SpeechVoiceSloganReadActivity extends SpeechVoicePage {

    @Override
    public void onLoadExtra() {
        addReadingStep(adContentView);
        addRewardSteps();
        tracker.start();
    }
}
