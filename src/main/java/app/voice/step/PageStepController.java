package app.voice.step;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a page's steps one after another: {@link #start()} starts the first, each
 * {@link #complete()} starts the next, and after the last one the chain is complete. Pause and
 * resume reach the running step; release stops it and ends the chain.
 */
public class PageStepController implements PageStep.PageStepCallback {

    public final PageStepResult state = new PageStepResult();

    private final List<PageStep> steps = new ArrayList<>();
    private int current = -1;
    private boolean released;

    public PageStepController() {
    }

    public PageStepController(List<? extends PageStep> steps) {
        this.steps.addAll(steps);
    }

    public void add(PageStep step) {
        steps.add(step);
    }

    public void start() {
        if (current < 0 && !released) next();
    }

    /** The running step is done: start the next one, or mark the chain complete. */
    public void complete() {
        if (!released && current >= 0 && !state.chainComplete) next();
    }

    private void next() {
        current++;
        if (current < steps.size()) {
            steps.get(current).start(this);
        } else {
            state.chainComplete = true;
        }
    }

    public void pause() {
        PageStep step = running();
        if (step != null) step.pause();
    }

    public void resume() {
        PageStep step = running();
        if (step != null) step.resume();
    }

    public void release() {
        PageStep step = running();
        released = true;
        if (step != null) step.stop();
    }

    private PageStep running() {
        return !released && current >= 0 && current < steps.size() ? steps.get(current) : null;
    }
}
