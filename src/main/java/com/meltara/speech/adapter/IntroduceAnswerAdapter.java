/*
 * Shows the answer text of each AdvertQaAnswer in one inflated row. The item count is the list
 * size, so the list passed in must not be null.
 */
package com.meltara.speech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertQaAnswer;

import java.util.List;

/**
 * 答案介绍
 */
public class IntroduceAnswerAdapter extends RecyclerView.Adapter {

    /**
     * This list is held by reference and read on every bind and count, so changes to it show after
     * the usual RecyclerView notify calls.
     */
    public List<AdvertQaAnswer> answers;

    public IntroduceAnswerAdapter(List<AdvertQaAnswer> answers) {
        this.answers = answers;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xlx_voice_layout_question_introduce_answer, parent, false);
        return new IntroduceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IntroduceViewHolder viewHolder = (IntroduceViewHolder) holder;
        // The position indexes straight into answers. It stays below answers.size() because
        // getItemCount reports exactly that size.
        viewHolder.answerView.setText(answers.get(position).getAnswer());
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public class IntroduceViewHolder extends RecyclerView.ViewHolder {

        public TextView answerView;

        public IntroduceViewHolder(@NonNull View itemView) {
            super(itemView);
            // The answer text view is found once when the row is inflated and reused on every
            // bind.
            answerView = itemView.findViewById(R.id.xlx_voice_question);
        }
    }
}
