/*
 * Presents two options and reports the one picked through the public listener, with 0 for the
 * first view and 1 for the second. The dialog can't be cancelled, and a click doesn't dismiss it,
 * so the listener has to close it.
 */
package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import speech.util.DebouncedClickListener;

public class ChoiceDialog extends Dialog {

    public DialogInterface.OnClickListener listener;

    public ChoiceDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_advert_type_choice);
        setCancelable(false);

        View item1= findViewById(R.id.xlx_voice_layout_item1);
        item1.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // With no listener set, clicks do nothing, and debouncing drops rapid repeat taps.
                if (listener!=null) {
                    listener.onClick(ChoiceDialog.this, 0);
                }
            }
        });

        View item2= findViewById(R.id.xlx_voice_layout_item2);
        item2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener!=null) {
                    listener.onClick(ChoiceDialog.this, 1);
                }
            }
        });
    }
}
