/*
 * Keeps one static audio strategy for the whole SDK, backed by one ExoPlayer that init builds and
 * release drops. The listener is stored apart from the player, so it may be set before init or
 * after release and is attached to whichever player exists. Calls other than init do nothing while
 * no player exists.
 */
package com.meltara.speech.voicereadsdk.media.audio;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

/** Hands out the SDK's one audio player, an ExoPlayer created on init. */
public class AudioPlayManager {
    private static final IAudioStrategy audioStrategy = new ExoAudioStrategy();

    public static IAudioStrategy getAudioStrategy() {
        return audioStrategy;
    }

    static class ExoAudioStrategy implements IAudioStrategy {
        private ExoPlayer player;
        private ExoPlayerListener listener;

        @Override
        public void init(Context context) {
            // A second init keeps the existing player; after release a new one is built here and
            // the stored listener is attached to it.
            if (player == null) {
                // The application context keeps the player from holding on to an activity.
                player = new ExoPlayer.Builder(context.getApplicationContext()).build();
                if (listener != null) {
                    player.addListener(listener);
                }
            }
        }

        @Override
        public void play(String url) {
            if (player == null) {
                return;
            }
            // Each play replaces the media item and prepares again, so the given URL starts from
            // its beginning.
            player.setMediaItem(MediaItem.fromUri(url));
            player.prepare();
            player.setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            if (player != null) {
                player.pause();
            }
        }

        @Override
        public void replay() {
            if (player != null) {
                // Resumes the current item without preparing it again.
                player.play();
            }
        }

        @Override
        public void stop() {
            if (player != null) {
                player.stop();
            }
        }

        @Override
        public void release(Context context) {
            if (player != null) {
                player.release();
                // Cleared so the next init builds a fresh player instead of reusing a released
                // one.
                player = null;
            }
        }

        @Override
        public void setAudioListener(IAudioListener audioListener) {
            // The old adapter is removed before the new one is added, so at most one adapter
            // reports to the player; passing null only detaches.
            if (player != null && listener != null) {
                player.removeListener(listener);
            }
            listener = audioListener == null ? null : new ExoPlayerListener(audioListener);
            if (player != null && listener != null) {
                player.addListener(listener);
            }
        }

        @Override
        public long getCurrentPosition() {
            // 0 while no player exists.
            return player == null ? 0L : player.getCurrentPosition();
        }
    }
}
