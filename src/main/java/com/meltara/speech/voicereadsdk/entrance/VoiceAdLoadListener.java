package com.meltara.speech.voicereadsdk.entrance;

/** The answer to {@link SpeechVoiceManager#loadVoiceAd}, on the main thread. */
public interface VoiceAdLoadListener {
    void onAdLoadError(int errorCode, String errorMsg);

    /** An ad is ready: its price, and how many voice ads the user may read today and has left. */
    void onAdLoadSuccess(float eCPM, int maxReadNum, int surplusReadNum);
}
