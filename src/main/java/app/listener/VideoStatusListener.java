/*
 * Drives the live room's buffering layout and end-of-play handling from video events. A buffering
 * event queues a DelayShowRunnable 800 ms later on the page's main handler, and readiness or the
 * end of play removes it before it can run and hides the layout. When playback ends it shows the
 * reward views, then either shows the play error or schedules a reload.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.landing.LiveRoomActivity;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoListener;

public class VideoStatusListener implements IVideoListener {

    public final LiveRoomActivity page;

    public VideoStatusListener(LiveRoomActivity page) {
        this.page = page;
    }

    @Override
    public void playReady() {
        LiveRoomActivity p = this.page;

        // Clearing pendingRunnable after removal lets the next buffering event start from an empty
        // slot.
        if (p.pendingRunnable != null) {
            p.mainHandler.removeCallbacks(p.pendingRunnable);
            p.pendingRunnable = null;
        }

        p.bufferingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPlayBuffering() {
        LiveRoomActivity p = this.page;

        if (p.pendingRunnable != null) {
            p.mainHandler.removeCallbacks(p.pendingRunnable);
        }

        Runnable delayShow = new DelayShowRunnable(p);
        p.pendingRunnable = delayShow;
        // Any earlier pending runnable was removed just above, so at most one delayed runnable is
        // queued at a time.
        p.mainHandler.postDelayed(delayShow, 800);
    }

    @Override
    public void playEnd(int code) {
        LiveRoomActivity p = this.page;

        p.showRewardViews();

        if (p.pendingRunnable != null) {
            p.mainHandler.removeCallbacks(p.pendingRunnable);
            p.pendingRunnable = null;
        }

        p.bufferingLayout.setVisibility(View.GONE);

        // Codes 2001 and 2002, or a page that cannot poll, go straight to the error display with
        // no retry.
        if (!p.canPoll || code == 2002 || code == 2001) {
            LiveRoomActivity.showPlayError(p);
            return;
        }

        if (p.errorDialog != null && p.errorDialog.isShowing()) {
            LiveRoomActivity.showPlayError(p);
        } else if (p.reloadCount < 3) {
            p.scheduleReload();
        } else {
            LiveRoomActivity.showPlayError(p);
        }
    }
}
