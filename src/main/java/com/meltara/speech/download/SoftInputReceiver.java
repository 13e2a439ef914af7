/*
 * Handles the result of a soft-keyboard request: when the keyboard is reported hidden, or was
 * already hidden, it toggles the keyboard. Results reporting it shown are ignored, and the handler
 * passed to the parent decides which thread this runs on.
 */
package com.meltara.speech.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

public class SoftInputReceiver extends ResultReceiver {

    public final Context context;

    public SoftInputReceiver(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == InputMethodManager.RESULT_HIDDEN ||
                resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN) {
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Toggling with no flags flips the current state, so after a hidden result this
                // brings the keyboard back.
                imm.toggleSoftInput(0, 0);
            }
        }
    }
}
