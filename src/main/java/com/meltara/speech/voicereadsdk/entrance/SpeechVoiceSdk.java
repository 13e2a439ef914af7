package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

import speech.util.AppSingleton;

/**
 * The host's entrance to the voice ad SDK: set it up once with the host's credentials (which also reports the
 * installed apps the server asks about), then use the manager.
 */
public final class SpeechVoiceSdk {
    private SpeechVoiceSdk() {
    }

    public static void init(Context context, VoiceConfig config) {
        SpeechVoiceManager manager = SpeechVoiceManager.getVoiceManager();
        manager.ensureContext(context);
        manager.setVoiceConfig(config);
        AppSingleton.SingletonHolder.instance.checkInstalledApps(context);
    }

    /** The one manager of the SDK (the same object as {@link SpeechVoiceManager#getVoiceManager()}). */
    public static SpeechVoiceManager getAdManger() {
        return SpeechVoiceManager.getVoiceManager();
    }
}
