package speech.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

/** Measures how much of the window the soft keyboard covers. */
public class KeyboardHeightHelper {

    public interface HeightChangeListener {
        void onHeightChanged(int height);
    }

    /** The part of the screen below the window's visible frame, less the navigation bar; 0 when no keyboard shows. */
    public static int getKeyboardHeight(Context context, Window window) {
        View decorView = window.getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int covered = decorView.getRootView().getHeight() - visible.bottom;
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBar = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        return covered > navigationBar ? covered - navigationBar : 0;
    }
}
