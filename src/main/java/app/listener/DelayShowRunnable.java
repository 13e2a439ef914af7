/*
 * Posted callback that reveals the host's buffering layout and clears pendingRunnable, so the host
 * no longer sees a delayed show waiting.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.landing.LiveRoomActivity;

public class DelayShowRunnable implements Runnable {
    public final LiveRoomActivity host;

    public DelayShowRunnable(LiveRoomActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.bufferingLayout.setVisibility(View.VISIBLE);
        host.pendingRunnable = null;
    }
}
