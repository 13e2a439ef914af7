package flow;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import app.voice.step.PageStep;
import app.voice.step.PageStepController;
import speech.util.TipController;

/**
 * The new-user guide: a start card, then three numbered steps, each with its mask, shown in turn
 * (a tap on a mask moves on, else each stays 1.5 s); the ad audio pauses meanwhile. It ends by
 * pointing at the record button. Shown when forced (the user asked for it) or when the page config
 * (its own, else the chain's) asks for the new-user guide; otherwise it ends at once.
 */
public class GuideStep implements PageStep {

    private static final long STAGE_MILLIS = 1500L;

    private final boolean force;
    private final boolean replayAudio;
    private final TipController guideController;
    private final View[][] stages;
    private final View[] all;
    private final View recordView;
    private final IAudioStrategy audioStrategy;
    private final PageConfig pageConfig;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PageStepCallback callback;
    private int stage = -1;
    private boolean running;

    public GuideStep(boolean force, boolean replayAudio, TipController guideController,
                     View startMask, View firstStepMask, View secondStepMask, View startLayout,
                     View firstStep, View firstStepIcon, View secondStep, View secondStepIcon,
                     View thirdStep, View thirdStepIcon, View recordView, IAudioStrategy audioStrategy,
                     SingleAdDetailResult adDetail, PageConfig pageConfig) {
        this.force = force;
        this.replayAudio = replayAudio;
        this.guideController = guideController;
        this.stages = new View[][]{
                {startMask, startLayout},
                {firstStepMask, firstStep, firstStepIcon},
                {secondStepMask, secondStep, secondStepIcon},
                {secondStepMask, thirdStep, thirdStepIcon}};
        this.all = new View[]{startMask, firstStepMask, secondStepMask, startLayout, firstStep, firstStepIcon,
                secondStep, secondStepIcon, thirdStep, thirdStepIcon};
        this.recordView = recordView;
        this.audioStrategy = audioStrategy;
        this.pageConfig = pageConfig;
    }

    /** Runs the guide on its own, outside a step chain. */
    public void execute() {
        run(pageConfig);
    }

    @Override
    public void start(PageStepCallback callback) {
        this.callback = callback;
        run(pageConfig != null ? pageConfig : ((PageStepController) callback).state.pageConfig);
    }

    private void run(PageConfig config) {
        boolean wanted = force || (config != null && config.spotVoice != null && config.spotVoice.showNewUserGuide);
        if (!wanted) {
            done();
            return;
        }
        running = true;
        audioStrategy.pause();
        for (View[] views : stages) views[0].setOnClickListener(v -> next());
        next();
    }

    private void next() {
        if (!running) return;
        handler.removeCallbacksAndMessages(null);
        hideAll();
        stage++;
        if (stage >= stages.length) {
            running = false;
            if (replayAudio) audioStrategy.replay();
            recordView.setVisibility(View.VISIBLE);
            guideController.showGuide(true);
            done();
            return;
        }
        for (View v : stages[stage]) v.setVisibility(View.VISIBLE);
        handler.postDelayed(this::next, STAGE_MILLIS);
    }

    private void hideAll() {
        for (View v : all) v.setVisibility(View.INVISIBLE);
    }

    private void done() {
        if (callback != null) ((PageStepController) callback).complete();
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        hideAll();
    }

    @Override
    public void pause() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void resume() {
        if (running) handler.postDelayed(this::next, STAGE_MILLIS);
    }
}
