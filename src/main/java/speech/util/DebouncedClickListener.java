package speech.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Clicks within 800 ms of the last accepted click are dropped; elapsedRealtime ignores wall-clock
 * changes.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime = 0L;

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime > 800) {
            onDebouncedClick(v);
            // The timestamp is taken after the handler runs, so a slow handler lengthens the
            // blocked window.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }

    public abstract void onDebouncedClick(View v);
}
