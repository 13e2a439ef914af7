/*
 * Full-screen guide dialog for an experience task. bindPageInfo fills the reward, requirement and
 * button texts from the page info and draws the progress bar and thumb; updateProgress can be
 * called again as the remaining seconds change. Clicks on the main and secondary buttons go
 * through handleStepClick. It either passes the click straight to clickListener or, once per step,
 * first plays a timed mask animation and passes the click when that ends. show() waits until the
 * host activity is resumed by queuing a runnable in host.pendingTasks, and dismiss() removes that
 * runnable and stops the gesture animation.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

import page.BaseActivity2;
import speech.util.DebouncedClickListener;
import speech.util.DensityUtils;
import speech.util.ImageLoaders;
import speech.util.TimeFormatter;
import speech.util.ToastUtils;

public class ExperienceGuideDialog extends BaseDialog {

    /**
     * Its view id is the which argument of every click passed to clickListener, whichever button
     * started it.
     */
    public TextView confirmButton;

    /**
     * Null until bindPageInfo sets it. With null, handleStepClick uses the mask guide, the
     * secondary button acts as step 2 and the mask lasts 3 s; updateProgress and bindPageInfo need
     * it set.
     */
    public ExperienceAdvertPageInfo pageInfo;
    /**
     * Called with (this dialog, confirm button id) for both steps, so the which value alone cannot
     * tell the main button from the secondary one.
     */
    public DialogInterface.OnClickListener clickListener;
    public TextView require1View;
    public TextView require2View;

    //奖励数量
    public TextView rewardCountView;

    //奖励名称
    public TextView rewardNameView;

    //领取按钮
    public TextView receiveButton;

    public TextView guideTipView;

    /**
     * Reassigned by each startMaskAnimation call to the timer whose length is the guide duration.
     */
    public Animator guideAnimator;

    public TextView maskButton;

    public View maskTip;

    //是否已参加过体验
    public boolean experienced;

    //进度条
    public ProgressBar progressBar;

    //进度条拖动点
    public View thumbView;

    //已体验时长
    public TextView experiencedTimesView;

    //剩余体验时长
    public TextView remainingTimesView;

    //是否已经弹出过,防止重复弹出
    public SparseBooleanArray shownSteps = new SparseBooleanArray();
    /**
     * Looked up here but never changed in this class.
     */
    public View require2Layout;

    public ImageView gestureImage;
    public View gestureLayout;
    public AnimatorSet animatorSet;

    public AnimationCreator.AnimationDisposable gestureAnimation;//手势动画Disposable

    /**
     * Stays -1 until bindPageInfo copies the surplus seconds. It is used only in the secondary
     * button's toast, and updateProgress does not update it.
     */
    public int remainingSeconds = -1;
    public View maskView;
    /**
     * Its resumed flag and pendingTasks list decide whether show() displays now or later.
     */
    public BaseActivity2 host;

    public ExperienceGuideDialog(@NonNull BaseActivity2 context) {
        super(context, R.style.xlx_voice_dialog);
        new Handler(Looper.getMainLooper());
        // Neither the back key nor a touch outside closes the dialog; the close icon calls
        // dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        host = context;
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_experience_guide);
        maskView = findViewById(R.id.xlx_voice_mask_view);
        maskButton = findViewById(R.id.xlx_voice_mask_button);
        maskTip = findViewById(R.id.xlx_voice_mask_tip);
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        require1View = findViewById(R.id.xlx_voice_tv_require1);
        require2View = findViewById(R.id.xlx_voice_tv_require2);
        require2Layout = findViewById(R.id.xlx_voice_layout_require2);
        progressBar = findViewById(R.id.xlx_voice_pb_experience);
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        rewardNameView = findViewById(R.id.xlx_voice_tv_reward_name);
        thumbView = findViewById(R.id.xlx_voice_iv_thumb);
        experiencedTimesView = findViewById(R.id.xlx_voice_tv_experienced_times);
        remainingTimesView = findViewById(R.id.xlx_voice_tv_remaining_times);
        receiveButton = findViewById(R.id.xlx_voice_tv_receive);
        gestureImage = findViewById(R.id.xlx_voice_iv_gesture);
        gestureLayout = findViewById(R.id.xlx_voice_layout_gesture);
        guideTipView = findViewById(R.id.xlx_voice_tv_guide_tip);
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.onEvent(experienced ? "experience_page_click" : "unexperience_page_click");
                // The main button is step 1 of the guide flow.
                handleStepClick(ExperienceGuideDialog.this,1);
            }
        });
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.onEvent(experienced ? "experience_drop_click" : "unexperience_drop_click");
                dismiss();
            }
        });
        receiveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.onEvent(experienced ? "experience_page_sub_click" : "unexperience_page_sub_click");
                // With no page info, or sub-button click type 1, the secondary button runs step 2
                // of the guide. Otherwise it only shows the configured tip as a toast, with
                // ${duration} replaced by remainingSeconds; for example "${duration}s" with 30
                // becomes "30s".
                if (pageInfo == null || pageInfo.getExperienceGuide().getSubButtonClickType() == 1) {
                    handleStepClick(ExperienceGuideDialog.this,2);
                } else {
                    ToastUtils.showToastIfEnabled(pageInfo.getExperienceGuide().getSubButtonClickTips()
                            .replace("${duration}", String.valueOf(remainingSeconds)), false);
                }
            }
        });
        ImageLoaders.loadBackground(getContext(), R.drawable.xlx_voice_tiktok_mall_btn_bg, confirmButton);
    }

    /**
     * First hides the gesture hint. It passes the click at once when the guide type is not 1 or
     * this step's mask has already played. Otherwise it plays the mask once for the step, and
     * ExperienceSubmitListener passes the click when the guide timer ends. For example, the first
     * step-1 click with guide type 1 plays the mask, and a later step-1 click passes straight
     * through.
     */
    public static void handleStepClick(ExperienceGuideDialog dialog, int step) {
        dialog.gestureLayout.setVisibility(View.GONE);
        //引导类型不满足，或当前步骤已经弹出过引导浮层
        if ((dialog.pageInfo != null && dialog.pageInfo.getExperienceGuide().getShowGuideType() != 1)
                || dialog.shownSteps.get(step)) {
            if (dialog.clickListener != null) {
                dialog.clickListener.onClick(dialog, dialog.confirmButton.getId());
            }
        } else {
            // The mask tip appears only for step 2.
            dialog.maskTip.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
            dialog.startMaskAnimation(new ExperienceSubmitListener(dialog));
            // Recorded as soon as the animation starts, so a later click on the same step skips
            // the mask.
            dialog.shownSteps.put(step, true);
        }
    }

    /**
     * 计算宽度，设置体验时长，设置进度
     */
    @SuppressLint("DefaultLocale")
    public final void updateProgress(String text,int remainingSeconds) {
        // Elapsed seconds are the needed seconds minus the remaining seconds. For example, need 60
        // and remaining 45 give 15 elapsed, a rate of 0.25, progress 25, and a thumb left margin
        // of a quarter of the bar width.
        int times = pageInfo.getTaskNeedSeconds() - remainingSeconds;
        experiencedTimesView.setText(Html.fromHtml(String.format("已体验<font color='#FF295B'>%d</font>秒", times)));
        remainingTimesView.setText(Html.fromHtml(String.format("剩余<font color='#FF295B'>%d</font>秒", remainingSeconds)));
        // The text is a template; ${duration} becomes the remaining seconds.
        confirmButton.setText(text.replace("${duration}", String.valueOf(remainingSeconds)));
        float progressRate = times * 1.0f / pageInfo.getTaskNeedSeconds();
        progressBar.setProgress((int) (progressRate * 100));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) thumbView.getLayoutParams();
        // Before layout the bar width is 0, so a 180 dp width is assumed to place the thumb.
        marginLayoutParams.setMargins(
                (int) ((progressBar.getWidth() == 0 ? DensityUtils.dpToPx(180f) : progressBar.getWidth()) * progressRate),
                marginLayoutParams.topMargin,
                marginLayoutParams.rightMargin,
                marginLayoutParams.bottomMargin
        );
        thumbView.setLayoutParams(marginLayoutParams);
    }

    public void bindPageInfo(ExperienceAdvertPageInfo info, AdReward adReward) {
        rewardCountView.setText(TimeFormatter.formatDecimal(Float.valueOf(adReward.getRewardCount())));
        rewardNameView.setText(adReward.getRewardName());
        pageInfo = info;
        // The same surplus value feeds the toast text here and the progress drawn below.
        this.remainingSeconds = pageInfo.getSurplusNeedSeconds();
        require1View.setText(Html.fromHtml(pageInfo.getExperienceGuide().getTaskRequirement1()));
        require2View.setText(Html.fromHtml(info.getExperienceGuide().getTaskRequirement2()));
        // ${rewardName} is replaced with the reward info string, not with the reward name shown
        // above.
        receiveButton.setText(
                info.getExperienceGuide().getSubButton()
                .replace("${rewardName}", adReward.getRewardInfo())
        );
        guideTipView.setText(info.getExperienceGuide().getGuideTip());
        // Draws the first progress state with the main button's template and the surplus seconds.
        updateProgress(pageInfo.getExperienceGuide().getButton(),info.getSurplusNeedSeconds());
    }

    /**
     * firstShow only decides whether the guide tip text is visible. The gesture animation is built
     * once and reused until dismiss() disposes of it, so repeated calls do not stack animations.
     */
    public void showGesture(boolean firstShow) {
        guideTipView.setVisibility(firstShow ? View.VISIBLE : View.GONE);
        gestureLayout.setVisibility(View.VISIBLE);
        Resources resources = getContext().getResources();
        int noteAngle = resources.getDimensionPixelOffset(R.dimen.xlx_voice_dp_7);
        // Both dimensions are read as pixel offsets, and the second is negated before it is passed
        // to the animation.
        int noteDistance = -resources.getDimensionPixelOffset(R.dimen.xlx_voice_dp_30);
        if (gestureAnimation == null) {
            gestureAnimation = AnimationCreator.createGestureAnimation(gestureLayout, gestureImage, noteAngle, noteDistance);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dismiss() {
        // Dispose of the gesture animation so it stops driving views once the dialog has gone;
        // nulling it lets showGesture build a new one.
        if (gestureAnimation != null) {
            gestureAnimation.dispose();
            gestureAnimation = null;
        }
        gestureLayout.setVisibility(View.GONE);
        // Remove a queued show so the dialog does not appear when the host resumes after it was
        // dismissed.
        if (showPending != null) {
            host.pendingTasks.remove(showPending);
            showPending = null;
        }
        super.dismiss();
    }

    /**
     * Runs three animators together: an 800 ms fade-in of the mask parts, a dots label cycling 0
     * to 4 every 1.5 s with no end, and a guide timer lasting the guide duration in seconds (3
     * without page info; for example 5 gives 5000 ms). Only the guide timer's end hides the mask
     * and stops the dots.
     */
    public final void startMaskAnimation(Animator.AnimatorListener animEndListener) {
        maskView.setVisibility(View.VISIBLE);
        // While visible, a clickable mask takes the touches meant for the views beneath it.
        maskView.setClickable(true);
        maskButton.setVisibility(View.VISIBLE);
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeInAnimator.setDuration(800L);
        fadeInAnimator.addUpdateListener(new ExperienceFadeUpdateListener(this));
        fadeInAnimator.start();

        // Final so the guide timer's end listener can cancel this endless animator.
        final ValueAnimator dotsAnimator = ValueAnimator.ofInt(0, 4);
        dotsAnimator.setDuration(1500L);
        dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dotsAnimator.addUpdateListener(new ExperienceDotsUpdateListener(this));
        dotsAnimator.start();
        guideAnimator = ValueAnimator.ofFloat(0f, 1f);
        guideAnimator.setDuration((pageInfo != null ? pageInfo.getExperienceGuide().getShowGuideDuration() : 3) * 1000L);
        guideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                maskView.setVisibility(View.GONE);
                maskButton.setVisibility(View.GONE);
                maskTip.setVisibility(View.GONE);
                dotsAnimator.cancel();
            }
        });
        // Added after the hiding listener, and listeners run in the order they were added, so the
        // mask is hidden before the caller's listener passes the click.
        guideAnimator.addListener(animEndListener);
        guideAnimator.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.onEvent(experienced ? "experience_page_view" : "unexperience_page_view");
    }

    public Runnable showPending;

    @Override
    public void show() {
        try {
            // Full-screen size and a 0.8 dim are set before showing; any failure while doing so is
            // ignored and the dialog still shows.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0.8f;
            getWindow().setAttributes(params);
        } catch (Exception ignored) {
        }
        // When the host is not resumed, a runnable queued in host.pendingTasks shows the dialog
        // later through showDirectly, without checking resumed again.
        if (host.resumed) {
            super.show();
        } else {
            showPending = new Runnable() {
                @Override
                public void run() {
                    // Cleared first so a later dismiss() does not try to remove a task that has
                    // already run.
                    showPending = null;
                    showAfterReady(ExperienceGuideDialog.this);
                }
            };
            host.pendingTasks.add(showPending);
        }
    }

    /**
     * Static entry used by the queued runnable; it only calls the private base-show path.
     */
    public static void showAfterReady(ExperienceGuideDialog dialog) {
        dialog.showDirectly();
    }

    // Shows the dialog through the base implementation, skipping the deferral in show()
    private void showDirectly() {
        super.show();
    }
}
