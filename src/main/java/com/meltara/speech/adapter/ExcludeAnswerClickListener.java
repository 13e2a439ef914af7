/*
 * Handles a click on one answer row: it keeps the adapter and that row's answer, and passes the
 * answer to the adapter's AnswerSelectListener. The listener is read at click time, so it can be
 * set after binding, and a click does nothing when none is set.
 */
package com.meltara.speech.adapter;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import speech.util.DebouncedClickListener;

/**
 * 排重答案的点击监听
 */
public class ExcludeAnswerClickListener extends DebouncedClickListener {
    public final DuplicatesQuestionAdapter adapter;
    public final DuplicatesExcludeQuestionAnswers answer;


    public ExcludeAnswerClickListener(DuplicatesQuestionAdapter adapter, DuplicatesExcludeQuestionAnswers answer) {
        this.adapter = adapter;
        this.answer = answer;
    }

    @Override
    public void onDebouncedClick(View view) {
        DuplicatesQuestionAdapter.AnswerSelectListener listener = adapter.answerSelectListener;
        if (listener != null) {
            listener.onAnswerSelected(answer);
        }
    }


}
