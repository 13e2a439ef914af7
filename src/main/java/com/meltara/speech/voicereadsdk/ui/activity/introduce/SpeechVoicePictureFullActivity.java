package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

/**
 * Full-screen picture introduce page (showType 3).
 */
public class SpeechVoicePictureFullActivity extends SpeechVoicePage {
}
