/*
 * Shows a list of strings as tags in a RecyclerView, one inflated tag layout per string.
 * onCreateViewHolder builds each TagViewHolder and looks up its text view once, and
 * onBindViewHolder then only sets the string for the given position.
 */
package com.meltara.speech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter {

    public List<String> tags;

    public class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView tagText;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.xlx_voice_tv_tag);
        }
    }

    public TagAdapter(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no bindings and
        // onBindViewHolder never reads a null list.
        return tags == null ? 0: tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a TagViewHolder.
        TagViewHolder viewHolder = (TagViewHolder)holder;
        viewHolder.tagText.setText(tags.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId ;
        layoutId = R.layout.xlx_voice_layout_live_tag;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new TagViewHolder(itemView);
    }
}
