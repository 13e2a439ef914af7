package com.meltara.speech.voicereadsdk.component.media.video;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

/** Playback events of a video player: those of audio, plus buffering. */
public interface IVideoListener extends IAudioListener {
    void onPlayBuffering();
}
