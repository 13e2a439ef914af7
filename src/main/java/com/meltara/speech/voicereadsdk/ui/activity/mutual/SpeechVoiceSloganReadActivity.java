package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

/**
 * Read-the-slogan page (sloganType 0).
 */
public class SpeechVoiceSloganReadActivity extends SpeechVoicePage {
}
