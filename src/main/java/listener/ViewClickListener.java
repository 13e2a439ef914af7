package listener;

import android.view.View;

/**
 * A click listener a binding registers with a source id; the click goes back to the binding's
 * _internalCallbackOnClick with that id.
 */
public final class ViewClickListener implements View.OnClickListener {
    private final Listener listener;
    private final int sourceId;

    public ViewClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
