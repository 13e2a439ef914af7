package speech.util;

import android.view.View;

import com.meltara.speech.download.AdDownloadTask;

public class CallbackClickListener extends DebouncedClickListener {
        public final AdDownloadTask callback;

        /**
         * Debounced by the base class, so taps within 800 ms call installNow only once.
         */
        public CallbackClickListener(AdDownloadTask callback) {
            this.callback = callback;
        }

        @Override
        public void onDebouncedClick(View v) {
            callback.installNow();
        }
}
