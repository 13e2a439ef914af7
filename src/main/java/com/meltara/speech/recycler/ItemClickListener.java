/*
 * Handles a click on an item view. It finds the item's current position, closes the phrases popup,
 * reports the click and passes the clicked item's text to the popup's word listener.
 */
package com.meltara.speech.recycler;

import android.view.View;

import com.meltara.speech.dialog.CommonWordsPopup;
import com.meltara.speech.tracking.EventTracker;

import speech.util.DebouncedClickListener;

import java.util.Collections;

public class ItemClickListener extends DebouncedClickListener {

    public final BaseAdapter2 adapter;
    public final BaseAdapter2.BaseViewHolder2 holder;

    public ItemClickListener(BaseAdapter2 adapter, BaseAdapter2.BaseViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDebouncedClick(View v) {
        BaseAdapter2 adapter= this.adapter;
        int position = holder.getAdapterPosition();
        // -1 means the holder is no longer tied to an adapter position, for example while it is
        // being removed, so the click is ignored.
        if (position == -1) {
            return;
        }
        BaseAdapter2.OnItemClickListener clickListener = adapter.clickListener;
        if (clickListener != null) {
            // The only listener is the phrases dialog's: close it and send the clicked phrase
            CommonWordsPopup dialog = ((CommonWordsPopup.PhraseClickListener) clickListener).dialog;
            // The popup closes even when no word listener is set, and the event is reported only
            // when one is.
            dialog.dismiss();
            if (dialog.wordListener != null) {
                EventTracker.reportWithParams("phrases_send_click", Collections.singletonMap("content", adapter.items.get(position).toString()));
                dialog.wordListener.onWordSelected(adapter.items.get(position).toString());
            }
        }
    }
}
