package app.voice.step;

/** A step that only needs {@link #start}: stopping, pausing and resuming do nothing. */
public abstract class BasePageStep implements PageStep {

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
