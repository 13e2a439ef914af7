package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

/**
 * Full-screen introduce page of a question ad.
 */
public class SpeechVoiceQuestionFullIntroduceActivity extends SpeechVoicePage {
}
