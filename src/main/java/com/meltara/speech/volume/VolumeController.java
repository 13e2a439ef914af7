package com.meltara.speech.volume;

import android.content.Context;
import android.media.AudioManager;

/** Reads and sets the media volume, so an ad's audio can be raised and the user's level restored. */
public class VolumeController {

    private final AudioManager audioManager;

    public VolumeController(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /** Sets the media volume to rate (0..1) of its maximum. */
    public void setVolume(float rate) {
        int level = Math.round(getMaxVolume() * Math.max(0f, Math.min(1f, rate)));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
    }

    /** Puts back a level read earlier with {@link #getVolume()}. */
    public void restoreVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
