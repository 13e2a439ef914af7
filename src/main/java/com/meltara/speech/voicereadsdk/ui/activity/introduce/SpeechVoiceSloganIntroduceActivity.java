package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

/**
 * Introduce page of a slogan ad.
 */
public class SpeechVoiceSloganIntroduceActivity extends SpeechVoicePage {
}
