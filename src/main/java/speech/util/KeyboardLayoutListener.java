/*
 * Reports soft-keyboard height changes: on every global layout pass it measures the height through
 * KeyboardHeightHelper and calls the callback only when it differs from the last value seen.
 */
package speech.util;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.Window;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Context context;
    public final Window window;
    /**
     * A one-element array shared with the creator, so the last height survives between layout
     * passes and can be seeded or read outside.
     */
    public final int[] lastHeight;
    public final KeyboardHeightHelper.HeightChangeListener heightCallback;

    public KeyboardLayoutListener(Context context, Window window, int[] lastHeight, KeyboardHeightHelper.HeightChangeListener heightCallback) {
        this.context = context;
        this.window = window;
        this.lastHeight = lastHeight;
        this.heightCallback = heightCallback;
    }

    @Override
    public void onGlobalLayout() {
        int currentHeight = KeyboardHeightHelper.getKeyboardHeight(context, window);
        if (lastHeight[0] != currentHeight) {
            heightCallback.onHeightChanged(currentHeight);
            // Stored after the callback, so during the callback lastHeight[0] still holds the
            // previous height.
            lastHeight[0] = currentHeight;
        }
    }
}
