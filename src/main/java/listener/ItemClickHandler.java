package listener;

import android.view.View;

/** A click listener that reports which of a layout's bound views was clicked, by a fixed source id. */
public final class ItemClickHandler implements View.OnClickListener {
    private final Listener listener;
    private final int sourceId;

    public ItemClickHandler(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(sourceId, view);
    }

    public interface Listener {
        void onItemClick(int sourceId, View view);
    }
}
