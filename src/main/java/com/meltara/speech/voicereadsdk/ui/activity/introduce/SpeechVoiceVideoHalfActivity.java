package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

/**
 * Half-screen video introduce page.
 */
public class SpeechVoiceVideoHalfActivity extends SpeechVoicePage {
}
