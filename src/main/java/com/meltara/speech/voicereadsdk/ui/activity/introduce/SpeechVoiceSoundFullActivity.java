package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

/**
 * Full-screen audio introduce page.
 */
public class SpeechVoiceSoundFullActivity extends SpeechVoicePage {
}
