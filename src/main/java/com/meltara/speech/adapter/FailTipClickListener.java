/*
 * Handles a click by opening QuestionFailDialog with the adapter's activity and failTip, both read
 * from the adapter at click time. Nothing is shown once the activity is finishing.
 * QuestionAnswerAdapter attaches this listener to every answer row.
 */
package com.meltara.speech.adapter;

import android.app.Activity;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.AdvertQaFailTip;

import speech.util.DebouncedClickListener;

import app.dialog.QuestionFailDialog;

/**
 * 答错弹框
 */
public class FailTipClickListener extends DebouncedClickListener {

    public final QuestionAnswerAdapter adapter;

    public FailTipClickListener(QuestionAnswerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDebouncedClick(View view) {
        Activity activity = adapter.activity;
        AdvertQaFailTip failTip = adapter.failTip;
        if (!activity.isFinishing()) {
            new QuestionFailDialog(activity, failTip).show();
        }
    }
}
