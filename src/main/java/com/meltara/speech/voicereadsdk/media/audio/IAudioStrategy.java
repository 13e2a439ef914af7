/*
 * The audio player contract that AudioPlayManager hands out: init must come before play, and
 * release ends playback until the next init.
 */
package com.meltara.speech.voicereadsdk.media.audio;

import android.content.Context;

/** Plays the ad's voice tracks. */
public interface IAudioStrategy {
    void init(Context context);

    void play(String url);

    void pause();

    void replay();

    void stop();

    void release(Context context);

    void setAudioListener(IAudioListener listener);

    long getCurrentPosition();
}
