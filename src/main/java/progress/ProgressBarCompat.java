package progress;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

/**
 * Shows a download's progress on a button (API 23+): a translucent light layer in the view's
 * foreground, filled from the left to progress percent. reset removes it.
 */
public class ProgressBarCompat {

    public static void setProgress(View view, int progress) {
        ClipDrawable layer;
        if (view.getForeground() instanceof ClipDrawable) {
            layer = (ClipDrawable) view.getForeground();
        } else {
            layer = new ClipDrawable(new ColorDrawable(0x66FFFFFF), Gravity.START, ClipDrawable.HORIZONTAL);
            view.setForeground(layer);
        }
        layer.setLevel(Math.max(0, Math.min(100, progress)) * 100);
    }

    public static void reset(View view) {
        view.setForeground(null);
    }
}
