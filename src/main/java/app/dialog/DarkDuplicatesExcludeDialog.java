/*
 * Dark-styled variant of the question dialog. Answers are listed in a vertical RecyclerView whose
 * adapter passes the chosen answer to submitAnswer in the base class. The base constructor calls
 * findViews and then showQuestion, so the list view is found before the adapter is attached.
 */
package app.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.DuplicatesQuestionAdapter;
import com.meltara.speech.decoration.SpacingItemDecoration;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import speech.util.DensityUtils;

public class DarkDuplicatesExcludeDialog extends DuplicatesExcludeDialog {
    public RecyclerView questionList;
    public DuplicatesQuestionAdapter adapter;

    public DarkDuplicatesExcludeDialog(@NonNull Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, logId, tagId, question);
    }

    private void onAnswerClick(DuplicatesExcludeQuestionAnswers answer) {
        submitAnswer(answer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_duplicates_exclude_dark_question;
    }

    @Override
    public void findViews() {
        super.findViews();
        // A dim amount of 0 leaves the content behind the dialog undarkened.
        getWindow().setDimAmount(0);
        questionList = findViewById(R.id.xlx_voice_rv_question);
    }

    @Override
    public void showQuestion() {
        super.showQuestion();
        try {
            questionList.setLayoutManager(new LinearLayoutManager(context));
            // Adds 8dp spacing between items; any failure in this setup is swallowed, so the
            // dialog still shows the question, possibly without answers.
            questionList.addItemDecoration(new SpacingItemDecoration(0, DensityUtils.dpToPx(8.0F), 0, 0, 0, 0));
            // Passes true where the light variant passes false; isTips is forwarded as given.
            adapter = new DuplicatesQuestionAdapter(question.getAnswers(), true, question.isTips());
            adapter.answerSelectListener = this::onAnswerClick;
            questionList.setAdapter(adapter);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void dismiss() {
        // After the base dismiss, stops any animation still running on the adapter's two guide
        // views; adapter is null if showQuestion failed before creating it.
        super.dismiss();
        if (adapter != null) {
            if (adapter.firstGuideView != null) {
                adapter.firstGuideView.clearAnimation();
            }
            if (adapter.secondGuideView != null) {
                adapter.secondGuideView.clearAnimation();
            }
        }
    }
}
