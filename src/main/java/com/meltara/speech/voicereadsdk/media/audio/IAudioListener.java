package com.meltara.speech.voicereadsdk.media.audio;

/** Playback events of the SDK's players. */
public interface IAudioListener {
    /** The media is loaded and playing can start. */
    void playReady();

    /**
     * Playback is over: after a normal end the code is the number of times the media has been
     * played through; after an error it is the player's error code (1000 and up).
     */
    void playEnd(int code);
}
