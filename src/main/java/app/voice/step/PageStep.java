package app.voice.step;

/**
 * One step of a page's guided flow. A {@link PageStepController} starts the steps in order; a step
 * tells it that it is done through the callback it was started with (the controller itself).
 */
public interface PageStep {

    /** What a step is started with; the controller that runs the chain. */
    interface PageStepCallback {
    }

    void start(PageStepCallback callback);

    void stop();

    void pause();

    void resume();
}
