/*
 * Handles the exit dialog's buttons. Read shows guide tips with argument 5, and tips replays the
 * guide as a new one-step chain through startChain(false, true).
 */
package page;

import app.dialog.NoviceExitDialog;

public class PageEventListener implements NoviceExitDialog.ReadingExitListener {

    public final AdPageActivity page;

    public PageEventListener(AdPageActivity page) {
        this.page = page;
    }

    @Override
    public void onReadClick() {
        page.guideController.showTips(5);
    }

    @Override
    public void onTipsClick() {
        page.startChain(false, true);
    }
}
