/*
 * Light-styled question dialog that lists answers in a vertical RecyclerView and forwards the
 * chosen answer to the base submitAnswer. Because the base constructor calls findViews before
 * showQuestion, the list is found before its layout manager and adapter are set.
 */
package app.dialog;

import android.content.Context;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.DuplicatesQuestionAdapter;
import com.meltara.speech.decoration.SpacingItemDecoration;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import speech.util.DensityUtils;

public class DuplicatesExcludeQuestionDialog extends DuplicatesExcludeDialog {
    public RecyclerView questionList;
    public DuplicatesQuestionAdapter adapter;

    public DuplicatesExcludeQuestionDialog(@NonNull Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, logId, tagId, question);
    }

    private void onAnswerClick(DuplicatesExcludeQuestionAnswers answer) {
        submitAnswer(answer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_duplicates_exclude_question;
    }

    @Override
    public void findViews() {
        super.findViews();
        questionList = findViewById(R.id.xlx_voice_rv_question);
    }

    @Override
    public void showQuestion() {
        // Unlike the dark variant, this setup is not wrapped in a try, so a failure here
        // propagates out of the constructor.
        super.showQuestion();
        questionList.setLayoutManager(new LinearLayoutManager(context));
        // 8dp spacing between items; the adapter gets false where the dark variant passes true.
        questionList.addItemDecoration(new SpacingItemDecoration(0, DensityUtils.dpToPx(8.0F), 0, 0, 0, 0));
        adapter = new DuplicatesQuestionAdapter(question.getAnswers(), false, question.isTips());
        adapter.answerSelectListener = this::onAnswerClick;
        questionList.setAdapter(adapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The adapter exists only once showQuestion has run, hence the null check before stopping
        // animations on its guide views.
        if (adapter != null) {
            if (adapter.firstGuideView != null) {
                adapter.firstGuideView.clearAnimation();
            }
            if (adapter.secondGuideView != null) {
                adapter.secondGuideView.clearAnimation();
            }
        }
    }

    @Override
    public void show() {
        try {
            // Same full-screen sizing as the base show, applied after the window is shown; any
            // error is swallowed.
            super.show();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        } catch (Throwable ignored) {
        }
    }
}
