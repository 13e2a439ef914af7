/*
 * Binds a fixed index to a click, so one OnIndexClickListener can serve many views and learn which
 * one was clicked, by position and by view.
 */
package ui.listener;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
    
    public final OnIndexClickListener callback;
    public final int index;

    public IndexedClickListener(OnIndexClickListener listener, int index) {
        this.callback = listener;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        callback.onIndexClick(index, v);
    }
    
    public interface OnIndexClickListener {
        void onIndexClick(int index, View view);
    }
}
