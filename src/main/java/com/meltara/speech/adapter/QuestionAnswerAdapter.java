/*
 * Shows the answer choices for a quiz question, and a click on any row opens the fail-tip dialog
 * through FailTipClickListener. A row whose text equals correctAnswer gets a hint animator from
 * AnimationCreator, which is kept in hintAnimator and hintView for the caller. This class never
 * starts that animator. Matching happens only in onBindViewHolder, so correctAnswer must be
 * assigned before rows bind.
 */
package com.meltara.speech.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertQaAnswer;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertQaFailTip;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

import java.util.List;

/**
 * 答题的答案列表
 */
public class QuestionAnswerAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public AdvertQaFailTip failTip;
    public List<AdvertQaAnswer> answers;

    /**
     * This is compared with equals on every bind, so it must not be null.
     */
    public String correctAnswer = "";
    public ObjectAnimator hintAnimator;
    public View hintView;

    /**
     * A value of 0 or less leaves the layout's own minimum width in place.
     */
    public int minWidth;
    public QuestionAnswerAdapter(Activity activity, List<AdvertQaAnswer> answers, AdvertQaFailTip failTip, int minWidth) {
        this.answers = answers;
        this.activity = activity;
        this.failTip = failTip;
        this.minWidth = minWidth;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xlx_voice_layout_question_answer, parent, false);
        return new AnswerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AnswerViewHolder viewHolder = (AnswerViewHolder) holder;
        AdvertQaAnswer advertQaAnswer = answers.get(position);
        String answer = advertQaAnswer.getAnswer();

        if (minWidth > 0) {
            viewHolder.answerView.setMinWidth(minWidth);
        }

        viewHolder.answerView.setText(answer);

        // If several rows match, or the matching row is rebound, the latest bind wins and a new
        // animator replaces the stored reference.
        if (correctAnswer.equals(answer)) {
            hintView = viewHolder.itemView;
            hintAnimator = AnimationCreator.createHintCorrectAnswerAnim(hintView);
        }

        // Every row, including the correct one, gets the same fail-tip listener.
        viewHolder.itemView.setOnClickListener(new FailTipClickListener(this));
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public class AnswerViewHolder extends RecyclerView.ViewHolder {
        public TextView answerView;
        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            answerView = itemView.findViewById(R.id.xlx_voice_question);
            itemView.findViewById(R.id.xlx_voice_root_layout);
            itemView.findViewById(R.id.xlx_voice_vv_read_error_tip);
        }
    }

}
