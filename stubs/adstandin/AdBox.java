// Stand-in helper shared by the ad-network stand-ins in stubs/ (CSJ, GDT, Baidu, BeiZi): the plain view that stands
// for an ad. A coloured box with the word "AD"; a tap on it is a click, a tap on its "×" a close, its first attach to a
// window the exposure. Not part of any vendor SDK.
package adstandin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdBox extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Runnable onShown;
    private Runnable onClicked;
    private Runnable onClosed;
    private boolean shown;
    private boolean closed;
    private boolean timedOut;
    private long autoCloseMillis;
    private final Runnable autoClose = () -> {
        timedOut = true;
        close();
    };

    public AdBox(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 196, 0));
        TextView label = new TextView(context);
        label.setText("AD");
        label.setTextColor(Color.BLACK);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView closeButton = new TextView(context);
        closeButton.setText("×");
        closeButton.setPadding(16, 8, 16, 8);
        closeButton.setOnClickListener(v -> close());
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        setOnClickListener(v -> {
            if (onClicked != null) onClicked.run();
        });
    }

    /** What to run on exposure, click and close (any may be null). */
    public AdBox on(Runnable shown, Runnable clicked, Runnable closed) {
        this.onShown = shown;
        this.onClicked = clicked;
        this.onClosed = closed;
        return this;
    }

    /** Closes by itself this long after it is shown, as a splash does when its countdown ends. */
    public AdBox autoClose(long millis) {
        this.autoCloseMillis = millis;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shown) return;
        shown = true;
        if (onShown != null) onShown.run();
        if (autoCloseMillis > 0) MAIN.postDelayed(autoClose, autoCloseMillis);
    }

    /** Whether it closed by itself (see {@link #autoClose}) rather than by a tap. */
    public boolean isTimedOut() {
        return timedOut;
    }

    /** Takes the box off the screen and reports the close once. */
    public void close() {
        if (closed) return;
        closed = true;
        MAIN.removeCallbacks(autoClose);
        remove();
        if (onClosed != null) onClosed.run();
    }

    /** Takes the box off the screen without reporting anything. */
    public void remove() {
        MAIN.removeCallbacks(autoClose);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    /** Shows the box over the whole activity, as an interstitial. */
    public void showOver(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts the box, alone, into the container. */
    public void showIn(ViewGroup container) {
        remove();
        container.removeAllViews();
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Networks answer asynchronously: callbacks are posted to the main thread. */
    public static void later(Runnable r) {
        MAIN.post(r);
    }

    public static boolean isEmpty(String placementId) {
        return placementId == null || placementId.trim().isEmpty();
    }
}
