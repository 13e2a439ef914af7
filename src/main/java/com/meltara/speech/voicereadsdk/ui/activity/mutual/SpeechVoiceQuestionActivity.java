package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

/**
 * Question page (sloganType 2 and 3).
 */
public class SpeechVoiceQuestionActivity extends SpeechVoicePage {
}
