package speech.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewRemoveClickListener extends DebouncedClickListener {
        public final ViewGroup container;
        public final ViewGroup removedView;

        /**
         * Clicks are debounced by the base class, so rapid taps reach removeView once per 800 ms.
         */
        public ViewRemoveClickListener(ViewGroup container, ViewGroup removedView) {
            this.container = container;
            this.removedView = removedView;
        }

        @Override
        public void onDebouncedClick(View v) {
            container.removeView(removedView);
        }
}
