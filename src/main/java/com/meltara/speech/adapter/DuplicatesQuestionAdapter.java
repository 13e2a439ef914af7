/*
 * Shows the answer choices for a de-duplication question as text buttons, each reporting its
 * answer to answerSelectListener through ExcludeAnswerClickListener. Binding row 0 records its
 * guide icon and runs the guide animation: a shrink-and-restore pulse, then a fade-out handed to
 * GuideAlphaListener with this adapter. onBindViewHolder uses context, which is captured in
 * onCreateViewHolder, so it relies on RecyclerView creating a holder before binding it. showGuide
 * and firstGuideView both gate the animation.
 */
package com.meltara.speech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import guide.GuideAlphaListener;

import java.util.List;

/**
 * 排重答题的答案列表
 *
 */
public class DuplicatesQuestionAdapter extends RecyclerView.Adapter {

    public List<DuplicatesExcludeQuestionAnswers> answers;

    public boolean isDarkStyle;

    /**
     * These hold the guide icons of the most recently bound row 0 and of the most recently bound
     * other row. Each bind overwrites them.
     */
    public ImageView firstGuideView;
    public ImageView secondGuideView;

    public AnswerSelectListener answerSelectListener;
    public Context context;
    public boolean showGuide;

    public DuplicatesQuestionAdapter(List<DuplicatesExcludeQuestionAnswers> answers, boolean isDarkStyle, boolean showGuide) {
        this.answers = answers;
        this.isDarkStyle = isDarkStyle;
        this.showGuide = showGuide;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This is kept for the color lookup that dark style makes while binding.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xlx_voice_layout_duplicates_exclude_question, parent, false);
        return new DuplicatesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DuplicatesViewHolder viewHolder = (DuplicatesViewHolder) holder;
        // Any exception while binding is swallowed, and the row keeps whatever its recycled views
        // already showed.
        try {
            DuplicatesExcludeQuestionAnswers idiomsQuestionAnswer = answers.get(position);
            // Every bind of position 0, including a rebind after scrolling, starts the guide
            // animation again.
            if (position == 0) {
                // 将第一个答案的引导图标保存，用于动画
                firstGuideView = viewHolder.guideView;
                // 开启引导动画
                startGuideAnimation();
            } else {
                // 将其他答案的引导图标保存
                secondGuideView = viewHolder.guideView;
            }
            // The flag applies to the whole adapter, so all rows share one style.
            if (isDarkStyle) {
                viewHolder.questionView.setTextColor(ContextCompat.getColor(context, R.color.xlx_voice_exclude_question_drak_btn_tv));
                viewHolder.questionView.setBackgroundResource(R.drawable.xlx_voice_exclude_question_drak_btn_bg);
            }
            viewHolder.questionView.setText(idiomsQuestionAnswer.getText());

            // Each bind makes a new listener that captures this row's answer. The adapter's
            // answerSelectListener is looked up only when a click happens.
            viewHolder.questionView.setOnClickListener(new ExcludeAnswerClickListener(this, idiomsQuestionAnswer));

        } catch (Throwable ignored) {
        }
    }

    public final void startGuideAnimation() {
        // Nothing runs until a row 0 has been bound, or while the guide is disabled.
        if (firstGuideView == null) {
            return;
        }

        if (!showGuide) {
            return;
        }

        // 缩放动画
        ScaleAnimation sa = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        // With REVERSE and one repeat, the icon shrinks to 80% around its top-left corner over 500
        // ms, then grows back over another 500 ms. onAnimationEnd therefore fires about 1000 ms
        // after the start.
        sa.setDuration(500);
        sa.setRepeatMode(Animation.REVERSE);
        sa.setRepeatCount(1);
        sa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 开始缩放时先确保可见
                firstGuideView.setVisibility(View.VISIBLE);
                // 开始缩放时先确保自己的透明度为100%
                firstGuideView.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A later bind of row 0 may have replaced firstGuideView, and the fade then runs
                // on the current icon.
                if (firstGuideView != null) {
                    // 当图标缩放结束后，开始透明度改变的动画
                    AlphaAnimation aa = new AlphaAnimation(1f, 0f);
                    // The fade from opaque to transparent lasts 500 ms and starts after a 300 ms
                    // delay, so it ends about 1800 ms after the pulse began.
                    aa.setDuration(500);
                    aa.setStartOffset(300);
                    aa.setAnimationListener(new GuideAlphaListener(DuplicatesQuestionAdapter.this));
                    firstGuideView.startAnimation(aa);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        firstGuideView.startAnimation(sa);
    }



    @Override
    public int getItemCount() {
        return answers == null ? 2 : answers.size();
    }

    /**
     * Looks up the answer text view and the guide icon once for each inflated row.
     */
    public class DuplicatesViewHolder extends RecyclerView.ViewHolder {

        public TextView questionView;
        public ImageView guideView;

        public DuplicatesViewHolder(@NonNull View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.xlx_voice_tv_question);
            guideView = itemView.findViewById(R.id.xlx_voice_iv_guid);
        }
    }

    public interface AnswerSelectListener {

        void onAnswerSelected(DuplicatesExcludeQuestionAnswers idiomsQuestionAnswer);
    }

}
