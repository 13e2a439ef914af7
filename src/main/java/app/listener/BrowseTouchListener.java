/*
 * Watches touches on the browse page without consuming them. A mostly vertical drag past the
 * system touch slop starts scroll handling and hides the top and bottom bars, and lifting the
 * finger ends it unless guard.check(1) holds. startX and startY carry the previous event's
 * position from one call to the next.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

public class BrowseTouchListener implements View.OnTouchListener {
    public final SpeechVoiceBrowseWebViewActivity activity;

    public ViewConfiguration viewConfig;
    public float startX;
    public float startY;
    
    public BrowseTouchListener(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
        viewConfig = ViewConfiguration.get(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Deltas are measured from the previous event, not the down point; e.g. moving from
            // (100, 200) to (104, 240) gives dY 40 and dX 4, which counts as a vertical drag once
            // 40 exceeds the scaled slop.
            float dY = Math.abs(startY - event.getY());
            float dX = Math.abs(startX - event.getX());
            if (dY > dX && dY > viewConfig.getScaledTouchSlop()) {
                activity.onScrollStart();
                // The close tip appears only when backing out is allowed and state is still 0.
                if (activity.canBack && activity.state == 0) {
                    activity.showCloseTip();
                }
                activity.topBar.setVisibility(View.GONE);
                activity.bottomBar.setVisibility(View.GONE);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            SpeechVoiceBrowseWebViewActivity activityRef = activity;
            if (!activityRef.guard.check(1)) {
                SpeechVoiceBrowseWebViewActivity.setHeaderVisible(activity, false);
                activity.onTouchEnd();
            }
        }
        startX = event.getX();
        startY = event.getY();
        // Returning false lets the touched view keep handling the gesture, so the page itself
        // still scrolls.
        return false;
    }
}
