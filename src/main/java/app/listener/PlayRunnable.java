/*
 * Runnable that advances the live room's comment display by calling its tickComments method each
 * time it runs.
 */
package app.listener;

import com.meltara.speech.landing.LiveRoomActivity;

public class PlayRunnable implements Runnable {

    public final LiveRoomActivity page;

    public PlayRunnable(LiveRoomActivity page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.tickComments();
    }
}
