/*
 * Abstract full-screen question dialog whose chosen answer is reported to the server with logId
 * and tagId. The constructor stores the ids and question, inflates the subclass layout and calls
 * findViews and then showQuestion, so subclasses extend these two hooks and call super first.
 * Answering sends a tracking event, may set a persistent flag, reports the answer, then closes
 * with a thank-you toast. The close button's visibility follows the question's closeType and
 * closeShowTime.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import java.util.HashMap;

import api.ApiClient;
import net.ApiParams;
import net.EmptyCallback;
import speech.util.DebouncedClickListener;
import speech.util.PrefsHolder;
import speech.util.ToastUtils;

public abstract class DuplicatesExcludeDialog extends BaseDialog {

    public Context context;
    public String logId;
    public String tagId;
    public View backView;
    public TextView questionView;
    public DuplicatesExcludeQuestion question;

    public DuplicatesExcludeDialog(@NonNull Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, R.style.xlx_voice_dialog);
        this.logId = logId;
        this.tagId = tagId;
        this.context = context;
        this.question = question;
        // Both hooks run before subclass constructors and field initializers, so subclass fields
        // set in them must have no explicit initializer.
        setContentView(getLayoutId());
        setCancelable(false);
        findViews();
        showQuestion();
    }

    public abstract int getLayoutId();

    @Override
    public void show() {
        try {
            super.show();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        } catch (Throwable ignored) {
        }
    }

    private void showBackButton() {
        backView.setVisibility(View.VISIBLE);
    }

    public void showQuestion() {
        try {
            questionView.setText(question.getQuestion());
            EventTracker.track("exclude_question_view");
            // closeType 1 shows the back button, at once or after a delay; any other type hides it
            // with INVISIBLE, which keeps its layout space.
            if (question.getCloseType() == 1) {
                // Example: closeShowTime 3 posts showBackButton 3000 ms later on the main looper.
                if (question.getCloseShowTime() > 0) {
                    // The close button only appears after the configured delay (in seconds)
                    new Handler(Looper.getMainLooper()).postDelayed(
                            this::showBackButton,
                            question.getCloseShowTime() * 1000
                    );
                } else {
                    backView.setVisibility(View.VISIBLE);
                }
            } else {
                backView.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable ignored) {
        }
    }

    public void submitAnswer(DuplicatesExcludeQuestionAnswers answer) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("question_key", answer.getKey());
        map.put("question_key_text", answer.getText());
        map.put("question", question.getQuestion());
        EventTracker.track("exclude_question_click", map);
        // Only key 1 stores the duplicates_exclude_question flag, written asynchronously by apply;
        // other keys leave any earlier value in place.
        if (answer.getKey() == 1) {
            SharedPreferences.Editor edit = PrefsHolder.getPrefs().edit();
            edit.putBoolean("duplicates_exclude_question", true);
            edit.apply();
        }
        ApiClient apiClient = ApiClient.ApiHolder.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        params.put("historyInstall", answer.getKey());
        // The answer key goes to the server as historyInstall; the call is queued with an empty
        // callback, so its result and failure are not handled here.
        apiClient.service.excludeScreenClick(ApiParams.build(params)).enqueue(new EmptyCallback<>());
        dismiss();
        ToastUtils.showToast("感谢您的参与~~");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void findViews() {
        questionView = findViewById(R.id.xlx_voice_tv_question);
        backView = findViewById(R.id.xlx_voice_iv_back);
        // Closing through the back button dismisses without calling submitAnswer, so nothing is
        // stored or sent besides the click event.
        backView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("exclude_question_close_click");
                dismiss();
            }
        });
    }
}
