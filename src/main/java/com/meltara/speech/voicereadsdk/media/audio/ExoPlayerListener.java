/*
 * Adapts ExoPlayer callbacks to IAudioListener: READY becomes playReady, while ENDED and errors
 * both become playEnd and are told apart by the code's range.
 */
package com.meltara.speech.voicereadsdk.media.audio;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

/** Turns ExoPlayer's state changes into IAudioListener calls. */
public class ExoPlayerListener implements Player.Listener {
    private final IAudioListener audioListener;
    /**
     * Counts completed plays for this adapter only; AudioPlayManager makes a new adapter on each
     * setAudioListener, so the first end after that reports 1, the next 2.
     */
    private int playCount;

    public ExoPlayerListener(IAudioListener audioListener) {
        this.audioListener = audioListener;
    }

    public IAudioListener getAudioListener() {
        return audioListener;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (audioListener == null) {
            return;
        }
        if (playbackState == Player.STATE_READY) {
            audioListener.playReady();
        } else if (playbackState == Player.STATE_ENDED) {
            playCount++;
            audioListener.playEnd(playCount);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (audioListener != null) {
            // PlaybackException codes are 1000 or more, so a playEnd code below that is a play
            // count.
            audioListener.playEnd(error.errorCode);
        }
    }
}
