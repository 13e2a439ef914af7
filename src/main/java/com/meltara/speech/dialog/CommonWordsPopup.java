/*
 * Shows a full-width bottom popup with four preset phrases in a RecyclerView. The constructor
 * inflates the layout, sizes the window, and logs a page-view event. It then wires the close icon
 * to log a quit event and dismiss. Last, it builds a WordAdapter, fills it with the phrases, and
 * attaches a PhraseClickListener that holds this popup. WordAdapter puts each string into the
 * row's text view and registers the send button as a clickable id in each row.
 */
package com.meltara.speech.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.recycler.BaseAdapter2;
import com.meltara.speech.voicereadsdk.R;

import speech.util.DebouncedClickListener;

import java.util.Arrays;

public class CommonWordsPopup extends PopupWindow {

    public OnWordSelectListener wordListener;
    public WordAdapter adapter;

    public CommonWordsPopup(Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.xlx_voice_popup_live_video_common_words, null);

        // MATCH_PARENT spans the screen width, and WRAP_CONTENT keeps the window only as tall as
        // its content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);

        // This event fires when the popup is constructed, not when it is shown, so a popup that is
        // built but never shown still logs a view.
        EventTracker.track("phrases_page_view");

        RecyclerView rvCommonWords = contentView.findViewById(R.id.xlx_voice_rv_common_words);
        contentView.findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("phrases_quit_click");
                dismiss();
            }
        });

        adapter = new WordAdapter();
        rvCommonWords.setAdapter(adapter);
        // The four phrases are fixed here. Arrays.asList returns a fixed-size list, so the adapter
        // cannot add or remove items from it.
        adapter.setItems(Arrays.asList("主播你敢说，中国人不骗中国人吗？", "有没有用过的老铁说下情况？", "主播真棒！", "主播能演示下吗？"));
        adapter.setOnItemClickListener(new PhraseClickListener(this));
    }

    public class WordAdapter extends BaseAdapter2<String> {

        public WordAdapter() {
            super(R.layout.xlx_voice_layout_live_video_common_words);
            addClickIds(R.id.xlx_voice_tv_send);
        }

        @Override
        public void bindItem(BaseViewHolder2 holder, String item) {
            holder.setText2(R.id.xlx_voice_tv_word, item);
        }
    }

    /** A tap on a phrase closes this popup and sends the phrase (see ItemClickListener). */
    public static class PhraseClickListener implements BaseAdapter2.OnItemClickListener {
        /**
         * Keeps the popup so that a click on a phrase can act on it.
         */
        public final CommonWordsPopup dialog;

        public PhraseClickListener(CommonWordsPopup dialog) {
            this.dialog = dialog;
        }
    }

    public interface OnWordSelectListener {
        void onWordSelected(String word);
    }

}
