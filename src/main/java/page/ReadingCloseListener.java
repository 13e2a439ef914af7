/*
 * Handles debounced taps on the reading page's close button. It reports the click and hides the
 * guide, then either starts the new-user guide once or runs the guide step directly and exits.
 * Exiting finishes every activity on ActivityStack when no page config has arrived, and otherwise
 * shows the exit dialog.
 */
package page;

import android.view.View;

import com.meltara.speech.event.EventReporter;

import app.dialog.NoviceExitDialog;
import stats.StatsRecorder;
import speech.util.ActivityStack;
import speech.util.DebouncedClickListener;

import java.util.HashMap;

public class ReadingCloseListener extends DebouncedClickListener {

    public final AdPageActivity page;

    public ReadingCloseListener(AdPageActivity page) {
        this.page = page;
    }

    @Override
    public void onDebouncedClick(View v) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("reading_close_type", 0);
        EventReporter.report("reading_close_click", map);
        page.guideController.hideGuide();

        // The guide path needs the config to be loaded, its showNewUserGuide flag set, and the
        // guide not yet used. Clearing the pending flag first sends the next tap down the exit
        // path.
        if (page.pageConfig != null && page.pageConfig.spotVoice.showNewUserGuide && page.newUserGuidePending) {
            page.newUserGuidePending = false;
            page.startChain(false, false);
        } else {
            page.startChain(true, false);
            if (page.pageConfig == null) {
                StatsRecorder.recordExit(page.adDetail.adId);
                ActivityStack.InstanceHolder.instance.finishAll();
            } else {
                NoviceExitDialog exitDialog = new NoviceExitDialog(
                        page, page.adDetail.adId, page.pageConfig.readingPageExitAlter
                );
                // show is skipped while the activity is finishing, but the listener is attached
                // either way.
                if (!page.isFinishing()) {
                    exitDialog.show();
                }
                exitDialog.listener = new PageEventListener(page);
            }
        }
    }
}
