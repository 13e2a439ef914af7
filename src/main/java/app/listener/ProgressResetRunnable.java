/*
 * Scrolls the multiple reward landing page to its full scroll range and sets its scroll progress
 * to 1, the end state.
 */
package app.listener;

import com.meltara.speech.landing.MultipleRewardLandingPage;

/**
 * 将页面内容滚动到可滚动范围，并把滚动进度设为 1。
 */
public class ProgressResetRunnable implements Runnable {

    public final MultipleRewardLandingPage page;

    public ProgressResetRunnable(MultipleRewardLandingPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.scrollContent(page.getScrollRange());
        page.applyScrollProgress(1f);
    }
}
