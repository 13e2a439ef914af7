package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

/**
 * Full-screen video introduce page (advertVideoIntroduce showType 1).
 */
public class SpeechVoiceVideoFullActivity extends SpeechVoicePage {
}
