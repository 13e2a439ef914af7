/*
 * Reports the end of the container animation sequence to AudioBouncePage.finishPage, which counts
 * it as one of the two signals the page waits for.
 */
package app.voice.flow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画序列结束时通知 AudioBouncePage。
 */
public class PageCloseListener extends AnimatorListenerAdapter {

    public final AudioBouncePage host;

    public PageCloseListener(AudioBouncePage host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        host.finishPage();
    }
}
