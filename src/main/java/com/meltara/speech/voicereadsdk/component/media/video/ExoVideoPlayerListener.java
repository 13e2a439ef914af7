/*
 * Extends the audio ExoPlayer listener so video listeners also hear about buffering. When the
 * state is STATE_BUFFERING and the wrapped listener is an IVideoListener, onPlayBuffering is
 * called on it.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import com.google.android.exoplayer2.Player;
import com.meltara.speech.voicereadsdk.media.audio.ExoPlayerListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

public class ExoVideoPlayerListener extends ExoPlayerListener {
    public ExoVideoPlayerListener(IAudioListener audioListener) {
        super(audioListener);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        IAudioListener audioListener = getAudioListener();

        if (playbackState == Player.STATE_BUFFERING) {
            if (audioListener instanceof IVideoListener) {
                ((IVideoListener) audioListener).onPlayBuffering();
            }
        }
        // Runs for every state, after the buffering hook, so the base audio handling still
        // happens.
        super.onPlaybackStateChanged(playbackState);
    }
}
