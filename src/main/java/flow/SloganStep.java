/*
 * Runs a three-icon slogan guide as one step of a page's step chain. start shows the ad info and
 * slogan layouts and fades the icons in 300 ms apart on the main thread. It then plays the slogan
 * audio, or, with no URL, waits until the last fade ends. finish hides the guide and tells the
 * controller, once only. stop cancels pending fades and silences the audio, so no later callback
 * completes the step.
 */
package flow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import app.voice.step.PageStep;
import app.voice.step.PageStepController;

/**
 * The slogan guide: its three icons light up one after another over the ad info while the ad's
 * slogan audio plays; when the audio ends (or there is none) the guide hides and the chain goes on.
 */
public class SloganStep implements PageStep {

    private static final long ICON_INTERVAL = 300L;

    private final Activity activity;
    private final View adInfoLayout;
    private final View sloganLayout;
    private final View[] icons;
    private final IAudioStrategy audioStrategy;
    private final String audioUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PageStepCallback callback;
    private boolean done;

    public SloganStep(Activity activity, View adInfoLayout, View sloganLayout, View leftIcon, View centerIcon, View rightIcon,
                      IAudioStrategy audioStrategy, String audioUrl) {
        this.activity = activity;
        this.adInfoLayout = adInfoLayout;
        this.sloganLayout = sloganLayout;
        this.icons = new View[]{leftIcon, centerIcon, rightIcon};
        this.audioStrategy = audioStrategy;
        this.audioUrl = audioUrl;
    }

    @Override
    public void start(PageStepCallback callback) {
        this.callback = callback;
        adInfoLayout.setVisibility(View.VISIBLE);
        sloganLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < icons.length; i++) {
            View icon = icons[i];
            icon.setAlpha(0f);
            // Icon i starts fading at i × 300 ms, that is 0, 300 and 600 ms, and each fade lasts
            // 300 ms.
            handler.postDelayed(() -> icon.animate().alpha(1f).setDuration(ICON_INTERVAL).start(), i * ICON_INTERVAL);
        }
        if (TextUtils.isEmpty(audioUrl)) {
            // 3 × 300 = 900 ms, the moment the third icon's fade ends, so the step completes just
            // as the guide is fully shown.
            handler.postDelayed(this::finish, icons.length * ICON_INTERVAL);
            return;
        }
        audioStrategy.init(activity);
        audioStrategy.setAudioListener(new IAudioListener() {
            @Override
            public void playReady() {
            }

            @Override
            public void playEnd(int code) {
                finish();
            }
        });
        audioStrategy.play(audioUrl);
    }

    private void finish() {
        // The done flag lets completion run at most once, whichever of playEnd or the no-audio
        // timer fires, and never after stop.
        if (done) return;
        done = true;
        audioStrategy.setAudioListener((IAudioListener) null);
        sloganLayout.setVisibility(View.INVISIBLE);
        ((PageStepController) callback).complete();
    }

    @Override
    public void stop() {
        // Null removes every pending fade and the no-audio timer posted on this handler.
        handler.removeCallbacksAndMessages(null);
        done = true;
        audioStrategy.setAudioListener((IAudioListener) null);
        audioStrategy.stop();
    }

    @Override
    public void pause() {
        // Once done, the audio is no longer paused or resumed.
        if (!done) audioStrategy.pause();
    }

    @Override
    public void resume() {
        if (!done) audioStrategy.replay();
    }
}
