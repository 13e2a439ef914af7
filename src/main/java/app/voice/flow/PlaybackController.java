package app.voice.flow;

/**
 * Playback state of the open-red-packet page: paused while the exit dialog is up.
 */
public class PlaybackController {
    public boolean paused;
}
