/*
 * Drives a multi-step reward landing page for an app ad: download the app, install and try it (or
 * upload a screenshot), then claim the reward. bindViews must run first, because it looks up every
 * view field, wires the click handlers and registers a receiver for download-complete broadcasts;
 * onDestroy unregisters that receiver. Callbacks from the base activity (onProgress, onInstalled,
 * onCheckResult, onResume, showRewardDialog) all go through updateStep, which keeps currentStep in
 * sync with the checkbox row, the step text and the position of the tip bubble. The first download
 * progress triggers a one-time scroll animation, which collapses the header and fades in the step
 * panel.
 */
package com.meltara.speech.landing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.dialog.VoiceRewardDialog;
import com.meltara.speech.dialog.QuitTipDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.widget.CircularProgressView;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownCloseImg;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceGlitterImage;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import speech.util.HighlightUtils;
import speech.util.PackageInfoUtils;
import speech.util.DebouncedClickListener;
import speech.util.ImageLoaders;
import speech.util.TimeFormatter;
import speech.util.ToastUtils;

import progress.ProgressBarCompat;

import app.listener.ResultPageAnimListener;

import app.dialog.BaseVoiceDialog;
import app.dialog.ContinueButtonPulseListener;
import app.dialog.ExperienceAnimEndListener;
import app.dialog.ExperienceGuideDialog;
import app.dialog.InstallHintDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses supply the button text, the quit dialog and the scroll distance; everything else here
 * builds on state from BaseRewardActivity, such as adData, pageController and
 * experienceAdvertPageInfo.
 */
public abstract class MultipleRewardLandingPage extends BaseRewardActivity {

    public ViewGroup                   tagLayout;
    public TextView                    appNameView;
    public TextView                    introduceView;
    public TextView                    stepTitleView;
    public List<TextView>              stepTipViews;
    public List<? extends View>        stepCbs;
    public CountDownCloseImg           closeButton;
    public TextView                    stepNameView;
    public TextView                    stepDescView;
    public ConstraintLayout            stepLayout;
    public TextView                    downloadButton;
    public XlxVoiceGlitterImage        glitterImage;
    public ImageView                   gestureImage;
    public XzVoiceRoundImageView       iconImage;
    public XlxVoiceRewardView          rewardView;
    public TextView                    stepActionView;
    public ViewGroup                   scrollView;
    /**
     * Stays null until startScrollAnimation runs, and onProgress checks it so the header scroll
     * runs at most once per page.
     */
    public ValueAnimator               progressAnimator;
    /**
     * Set to 0 for download/install, 1 for experience and 2 after the reward; showRewardedState
     * sets 3 for rewardCpa. updateStep caps the value at 2 for layout, so 3 checks every box.
     */
    public int                         currentStep;
    public ImageView                   pauseImage;
    public CircularProgressView progressView;
    public ViewGroup            stepLayoutTips;
    public TextView             downloadHintView;
    public InstallHintDialog installTipsDialog;
    public DownloadCompleteReceiver downloadReceiver;
    public boolean downloadWaitShown; //标记安装提示弹窗是否显示过

    /**
     * Indexed by the capped step (0 to 2) in updateStep, one bubble background per step position.
     */
    public final List<Integer> stepBgResIds = Arrays.asList(
            R.drawable.xlx_voice_landing_multiple_reward_step_tips1,
            R.drawable.xlx_voice_landing_multiple_reward_step_tips2,
            R.drawable.xlx_voice_landing_multiple_reward_step_tips3
    );

    public ArgbEvaluator     argbEvaluator = new ArgbEvaluator();
    public Handler           mainHandler   = new Handler(Looper.getMainLooper());
    /**
     * Captures in group 2 the first run of digits directly followed by 秒. For example, "体验30秒即可"
     * gives "30", which onCheckResult uses as the countdown's start value.
     */
    public Pattern           hintPattern   = Pattern.compile("^(.|\\n)*?(\\d+)秒(.|\\n)*$");
    /**
     * Makes the landing_page_view event fire once, even though onExperienceInfoUpdate can run many
     * times.
     */
    public boolean hasLoggedView = false;

    @Override
    public void registerScreenReceiver() {
        // Screenshot tasks skip the screen on/off receiver entirely.
        if (!adData.isScreenshotTask()) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new ScreenStateReceiver(this);
            registerReceiver(screenReceiver, filter);
        }
    }

    @SuppressLint("DefaultLocale")
    public QuitTipDialog buildExperienceDialog() {
        QuitTipDialog quitTipDialog = new QuitTipDialog(this);
        // surplusSeconds is the remaining experience time kept by updateGuideCountText, so the
        // quit prompt shows the latest countdown value.
        quitTipDialog.contentText.setText(Html.fromHtml(String.format("只需再体验<font color='#FF295B'>%d秒</font>即可获得<font color='#FF295B'>%s</font>", surplusSeconds, getReward().getRewardInfo())));
        quitTipDialog.confirmButton.setText(String.format("去领%s", getReward().getRewardInfo()));
        return quitTipDialog;
    }

    @CallSuper
    public void bindViews() {
        tagLayout = findViewById(R.id.xlx_voice_layout_tag);
        appNameView = findViewById(R.id.xlx_voice_tv_app_name);
        introduceView = findViewById(R.id.xlx_voice_tv_app_introduce);
        stepTitleView = findViewById(R.id.xlx_voice_tv_step_title);
        ImageView ivStepTips = findViewById(R.id.xlx_voice_iv_step_tips);
        rewardView = findViewById(R.id.xlx_voice_reward_view);
        closeButton = findViewById(R.id.xlx_voice_icon_back);
        scrollView = findViewById(R.id.xlx_voice_scroll_view);
        iconImage = findViewById(R.id.xlx_voice_iv_icon);
        pauseImage = findViewById(R.id.xlx_voice_iv_pause);
        // These three lists are index-aligned with stepCbs: index i is step i+1's label, and
        // updateStep colours label i when checkbox i is checked.
        stepTipViews = Arrays.asList(
                (TextView) findViewById(R.id.xlx_voice_tv_step1),
                (TextView) findViewById(R.id.xlx_voice_tv_step2),
                (TextView) findViewById(R.id.xlx_voice_tv_step3)
        );
        progressView = findViewById(R.id.xlx_voice_progress);
        // INVISIBLE rather than GONE keeps the ring's layout space for H5 downloads, so the views
        // around it do not shift.
        progressView.setVisibility(
                adData.isH5Download() ? View.INVISIBLE : View.VISIBLE
        );
        CheckedTextView stepCb1 = findViewById(R.id.xlx_voice_cb_step1);
        stepCbs = Arrays.asList(
                stepCb1,
                (CheckedTextView) findViewById(R.id.xlx_voice_cb_step2),
                (CheckedTextView) findViewById(R.id.xlx_voice_cb_step3)
        );
        stepLayout = findViewById(R.id.xlx_voice_layout_step);
        stepLayoutTips = findViewById(R.id.xlx_voice_layout_step_tips);
        stepActionView = findViewById(R.id.xlx_voice_tv_step_action);
        // Starts disabled, and only setActionVisible(true) enables it, so the bubble is clickable
        // only when an action label is showing.
        stepLayoutTips.setEnabled(false);
        stepLayoutTips.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // After install, a screenshot task goes to the picture upload; every other case
                // takes the normal reward click path.
                if (adData.isScreenshotTask() && pageController.isInstalled()) {
                    openUploadPicture(false);
                } else {
                    onRewardClick();
                }
            }
        });

        stepNameView = findViewById(R.id.xlx_voice_tv_step_name);
        stepDescView = findViewById(R.id.xlx_voice_tv_step_desc);
        downloadButton = findViewById(R.id.xlx_voice_download_button);
        ImageLoaders.getLoader().loadBackgroundImage(this, R.drawable.xlx_voice_download_btn_bg, downloadButton);
        glitterImage = findViewById(R.id.xlx_voice_iv_next);
        gestureImage = findViewById(R.id.xlx_voice_iv_gesture);
        AnimationCreator.createGestureAnimation(gestureImage);

        stepCb1.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Tapping the first checkbox resumes or starts the download.
                MultipleRewardLandingPage.this.resumeOrDownload(true);
            }
        });

        downloadHintView = findViewById(R.id.xlx_voice_tv_download_hint);

        // The action string must match the check in DownloadCompleteReceiver.onReceive, or no
        // broadcast is handled.
        downloadReceiver = new DownloadCompleteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.meltara.speech.download_complete");
        // On API 33 and up the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, filter);
        }
    }

    public InstallHintDialog getInstallTipsDialog() {
        // Created lazily and then reused, so onResume and the receiver can query and dismiss the
        // same instance. Confirm dismisses the dialog only while the APK is not downloaded; after
        // download it stays open and the reward click goes ahead.
        if (installTipsDialog == null) {
            installTipsDialog = new InstallHintDialog(this, adData.getInstallTips());
            installTipsDialog.confirmListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!pageController.isApkDownloaded()) dialog.dismiss();
                    onRewardClick();
                }
            };
        }
        return installTipsDialog;
    }

    /**
     * Switches the header to the collapsed, post-scroll look: it hides the hint bubble, shows the
     * step panel and stops the glitter shine.
     */
    public void showRewardedState() {
        downloadHintView.setVisibility(View.GONE);
        stepLayout.setVisibility(View.VISIBLE);
        String adName = adData.getAdName();
        appNameView.setText("【" + adName + "】的语音红包");
        ValueAnimator shineAnimator = glitterImage.shineAnimator;
        if (shineAnimator != null) {
            shineAnimator.cancel();
            glitterImage.shineAnimator = null;
        }
        // Chooses the starting step by precedence: rewardCpa, then installed, then APK downloaded.
        // If none applies, currentStep keeps its value.
        if (rewardCpa) {
            currentStep = 3;
        } else if (pageController.isInstalled()) {
            currentStep = 1;
        } else if (pageController.isApkDownloaded()) {
            currentStep = 0;
            progressView.setProgress(100);
            stepTipViews.get(0).setTextColor(Color.parseColor("#FFE034"));
        }
    }

    public void onPrimaryAction() {
        // Screenshot tasks open the upload screen at once only while resumed; otherwise the
        // upload-without-picture task waits in pendingTasks.
        if (adData.isScreenshotTask()) {
            if (resumed) openUploadPicture(false);
            else {
                pendingTasks.add(this::openUploadWithoutPicture);
            }
            return;
        }
        ExperienceGuideDialog dialog = getOrCreateGuideDialog();
        dialog.experienced = true;
        dialog.showGesture(false);
        dialog.show();
    }

    public VoiceRewardDialog createRewardPopup(TextView view, AdReward reward) {
        // Hides the glitter and gesture and shrinks the hint to zero scale, so later animations
        // can reveal them. The order of events is: the dialog shows, after 2000 ms the reward
        // flies from the dialog icon to view and the dialog closes, and the fly animation's end
        // starts the count-up in animateRewardCount.
        glitterImage.setAlpha(0f);
        gestureImage.setAlpha(0f);
        downloadHintView.setScaleY(0f);
        downloadHintView.setScaleX(0f);
        downloadHintView.setVisibility(View.VISIBLE);
        view.setText(String.valueOf(0));

        VoiceRewardDialog rewardDialog = new VoiceRewardDialog(this);
        String rewardInfo = reward.getRewardInfo();
        rewardDialog.rewardNameView.setText(rewardInfo);

        rewardView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animateRewardCount(view, reward.getRewardCount());
            }
        });

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardView.startFlyAnimation(rewardDialog.iconView, view);
                rewardDialog.dismiss();
            }
        }, 2000);
        rewardDialog.show();
        return rewardDialog;
    }

    public void scrollContent(int offset) {
        // While the fly animation runs, the reward view is shifted by the same amount as the
        // scroll, so it stays visually in place.
        Animator flyAnimator = rewardView.flyAnimator;
        if (flyAnimator != null && flyAnimator.isRunning()) rewardView.setTranslationY(-offset);
        scrollView.setScrollY(offset);
    }

    public void showQuitDialog() {
        // Back presses do nothing until the close-button countdown has finished.
        if (closeButton.countDownFinished) {
            // An installed, non-screenshot app gets the "only N seconds left" prompt; other cases
            // use the subclass's quit dialog.
            BaseVoiceDialog dialog = (pageController.isInstalled() && !adData.isScreenshotTask()) ? buildExperienceDialog() : createQuitDialog();
            dialog.confirmListener = new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    dialog.dismiss();
                    if (adData.isScreenshotTask() && pageController.isInstalled()) {
                        openUploadPicture(false);
                    } else {
                        // Confirm can divert to a guide: to the experience guide mask when
                        // installed and a quit wait is configured, or to the install countdown
                        // when downloaded and the wait is -1 or more. onRewardClick runs only if
                        // neither applies.
                        if (experienceAdvertPageInfo != null) {
                            if (pageController.isInstalled() && experienceAdvertPageInfo.getQuitToExperienceWaitSecond() > 0) {
                                ExperienceGuideDialog guideDialog = getOrCreateGuideDialog();
                                guideDialog.guideTipView.setVisibility(View.VISIBLE);
                                int time = experienceAdvertPageInfo.getQuitToExperienceWaitSecond();
                                guideDialog.show();
                                guideDialog.startMaskAnimation(new ExperienceAnimEndListener(guideDialog));
                                return;
                            }
                            if (pageController.isApkDownloaded() && experienceAdvertPageInfo.getDownloadCompleteWaitSecond() > -1) {
                                InstallHintDialog installDialog = getInstallTipsDialog();
                                int second = experienceAdvertPageInfo.getDownloadCompleteWaitSecond();
                                installDialog.startCountdown();
                                return;
                            }
                        }
                        onRewardClick();
                    }
                }
            };
            dialog.show();
        }
    }

    @Override
    public void onComplete(String tips) {
        // A value of 0 for getDisableExperienceGuideDialog, or no page info at all, means the
        // guide dialog opens when the download flow completes.
        if (experienceAdvertPageInfo == null || experienceAdvertPageInfo.getDisableExperienceGuideDialog() == 0) onPrimaryAction();
        ToastUtils.showToast(
                (experienceAdvertPageInfo != null ? experienceAdvertPageInfo.getPrepareExperienceTips()
                        : "${appName}提醒您：请返回${appName}继续下一步哦！")
                        .replace("${appName}", PackageInfoUtils.getAppLabel(this))
        );
        // Moves to the experience step after the toast; ${appName} in the tip is replaced with
        // this app's label.
        updateStep(1);
    }

    @CallSuper
    @Override
    public void onExperienceInfoUpdate(ExperienceAdvertPageInfo pageInfo) {
        // Page info can arrive more than once. The guide dialog, button text, header and tags are
        // refreshed each time, while the view event is logged only once.
        if (guideDialog != null) guideDialog.bindPageInfo(pageInfo, getReward());
        downloadButton.setText(getButtonText(pageInfo));
        if (adData.isExperience() && !hasLoggedView) {
            hasLoggedView = true;
            Map<String, Object> viewParams = new HashMap<>();
            viewParams.put("ad_name", pageInfo.getAdName());
            viewParams.put("type", pageInfo.getPageMode());
            viewParams.put("landing_type", 0);
            EventTracker.onEvent("landing_page_view", viewParams);
        }

        // A value of 1 shows the pointing gesture; any other value pulses the download button
        // instead.
        if (pageInfo.getBtnTipsShow() == 1) {
            gestureImage.setVisibility(View.VISIBLE);
        } else {
            startButtonPulse();
        }


        String sponsorLogo = pageInfo.getSponsorLogo();
        ImageLoaders.getLoader().loadImage(this, sponsorLogo, iconImage);
        // Keeps the header text in the form that matches the scroll: the plain ad name at the top,
        // the bracketed red-packet title once scrolled.
        appNameView.setText(scrollView.getScrollY() == 0 ? pageInfo.getAdName() : "【" + pageInfo.getAdName() + "】的语音红包");
        introduceView.setText(pageInfo.getAdIntroduce());
        // The close icon's countdown starts from the page info, and showQuitDialog is blocked
        // until countdownFinished.
        closeButton.startCountDown(pageInfo.getDelaySeconds(), true, false, "");
        // ${rewardName} is wrapped in a yellow font tag before HTML parsing, so the reward name
        // shows highlighted in the title.
        String tips = pageInfo.getGuideTip().replace("${rewardName}", "<font color='#FFE034'>" + getReward().getRewardInfo() + "</font>");
        stepTitleView.setText(Html.fromHtml(tips));
        // Bounded by both sizes, so a guide list shorter or longer than three leaves the extra
        // labels unchanged or is cut off.
        for (int i = 0; i < stepTipViews.size() && i < pageInfo.getGuideList().size(); i++) {
            stepTipViews.get(i).setText(pageInfo.getGuideList().get(i).getTitle());
        }

        // Clearing first stops tags from piling up when page info is delivered again.
        tagLayout.removeAllViews();
        for (String item : pageInfo.getAdvertTags()) {
            View tagView = getLayoutInflater().inflate(R.layout.xlx_voice_item_landing_multiple_reward_tag,
                    tagLayout, false);
            TextView tagNameView = tagView.findViewById(R.id.xlx_voice_tv_tag_name);
            tagNameView.setText(item);
            tagLayout.addView(tagView);
        }
        // Re-applies the current step so the step texts from the new page info are shown.
        updateStep(currentStep);

        // If highlighting throws for any reason, a fixed "tap to claim" text is shown instead.
        try {
            HighlightUtils.setHighlightText(downloadHintView,
                    adData.getDownloadTipsText(), adData.getDownloadTipsTextKeyWords(), "#FFE556");
        } catch (Throwable t) {
            downloadHintView.setText(Html.fromHtml("点我<font color='#FFE556'>领奖励</font>"));
        }
    }

    @Override
    public void onCheckResult(ExperienceCheckResult checkResult) {
        try {
            if (experienceAdvertPageInfo != null && checkResult != null) {
                // Guide index 1 is the experience step; a shorter list throws here and is caught
                // below, so only the countdown text is skipped.
                ExperienceAdvertPageInfo.GuideListDTO guideListDTO = experienceAdvertPageInfo.getGuideList().get(1);
                String guildTip = guideListDTO.getContent().replaceFirst("(\\d+\\.|、)", "$1继续");

                Matcher matcher = hintPattern.matcher(guildTip);
                if (matcher.matches()) {
                    String s = matcher.group(2);
                    // Turns the first occurrence of the matched digits into a "%s" slot inside
                    // underline tags, which updateGuideCountText fills on every frame. Any other
                    // "%" in the guide text is doubled first so it stays a literal percent sign.
                    String convertCountDown = guildTip.replace("%", "%%").replaceFirst(s, "<u>%s</u>");
                    // Starts from the last shown value, or from the number in the text when
                    // surplusSeconds is -1, and animates to the server's needSecond. For example,
                    // 30 down to 20 over 500 ms.
                    ValueAnimator countDown = ValueAnimator.ofInt(surplusSeconds == -1 ? Integer.parseInt(s) : surplusSeconds, checkResult.getNeedSecond());
                    countDown.addUpdateListener(animation -> updateGuideCountText(convertCountDown, guideListDTO, animation));
                    countDown.setDuration(500L);
                    countDown.start();
                }
            }
        } catch (Exception e) {e.printStackTrace();}
        // The guide dialog is shown again and shaken to point out the remaining requirements;
        // experienced=false marks this as a failed check rather than a finished one.
        if (experienceAdvertPageInfo == null || experienceAdvertPageInfo.getDisableExperienceGuideDialog() == 0) {
            ExperienceGuideDialog guideDialog = getOrCreateGuideDialog();
            guideDialog.experienced = false;
            if (!guideDialog.isShowing()) guideDialog.show();
            if (guideDialog.pageInfo != null) {
                if (guideDialog.animatorSet != null && guideDialog.animatorSet.isRunning()) {
                    guideDialog.animatorSet.cancel();
                }
                List<View> targetView;
                // A null check result reuses the dialog's own remainingSeconds.
                int needSecond = checkResult == null ? guideDialog.remainingSeconds : checkResult.getNeedSecond();

                // Below the modify threshold only the second requirement row shakes; otherwise
                // both rows shake in sequence.
                if (needSecond < guideDialog.pageInfo.getExperienceGuide().getFailureAnimationModifySeconds()) {
                    targetView = Collections.singletonList(guideDialog.require2Layout);
                } else {
                    targetView = Arrays.asList(guideDialog.require1View, guideDialog.require2Layout);
                }

                // Each row shakes once: a 10 px translation under CycleInterpolator(2) moves back
                // and forth twice in 1000 ms. The last shake also runs the seconds count-down
                // through ContinueButtonPulseListener, at 100 ms per second and at most 1600 ms.
                // For example, 30 to 25 takes 500 ms and 30 to 10 takes 1600 ms.
                List<Animator> animList = new ArrayList<>(targetView.size());
                for (int i = 0; i < targetView.size(); i++) {
                    Animator hitOne = ObjectAnimator.ofFloat(targetView.get(i), "translationX", 0f, 10f);
                    hitOne.setInterpolator(new CycleInterpolator(2));
                    hitOne.setDuration(1000);
                    if (i == targetView.size() - 1 && checkResult != null) {
                        // Counts from the dialog's current remaining seconds to the new
                        // requirement.
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(guideDialog.remainingSeconds, checkResult.getNeedSecond());
                        // 最大16*100ms
                        valueAnimator.setDuration(Math.min(Math.abs(guideDialog.remainingSeconds - checkResult.getNeedSecond()), 16) * 100);
                        valueAnimator.addUpdateListener(new ContinueButtonPulseListener(guideDialog));
                        AnimatorSet aniSet = new AnimatorSet();
                        aniSet.playTogether(hitOne, valueAnimator);
                        hitOne = aniSet;
                    }
                    animList.add(hitOne);
                }
                // Replaces any cancelled earlier set, so isRunning checks on the next result see
                // this one.
                guideDialog.animatorSet = new AnimatorSet();
                guideDialog.animatorSet.playSequentially(animList);
                guideDialog.animatorSet.start();
            }
        }
    }

    @Override
    public void onResume() {
        // Coming back from the installer or the target app: an open install dialog closes once the
        // app is installed. An open guide either shows the gesture (installed, mode 0, stage 0) or
        // gives way to the install dialog when the app is not installed and this is not an H5
        // download.
        if (installTipsDialog != null && installTipsDialog.isShowing()) {
            if (pageController.isInstalled()) getInstallTipsDialog().dismiss();
            else if (guideDialog != null && guideDialog.isShowing()) guideDialog.dismiss();
        } else if (guideDialog != null && guideDialog.isShowing()) {
            if (pageController.isInstalled()) {
                if (experienceAdvertPageInfo != null && experienceAdvertPageInfo.getBeginExperienceMode() == 0 && experienceStage == 0) {
                    guideDialog.showGesture(true);
                }
            } else {
                guideDialog.dismiss();
                if (!adData.isH5Download()) getInstallTipsDialog().show();
            }
        }
        // Unless rewardCpa is set, the step is realigned with the actual state: 0 (with a full
        // ring if downloaded) when not installed, 1 once installed.
        if (!rewardCpa) {
            boolean exp = pageController.isInstalled(), installed = pageController.isApkDownloaded();
            if (!exp && currentStep != 0) {
                updateStep(0);
                if (installed) progressView.setProgress(100);
            } else if (exp && currentStep != 1) {
                updateStep(1);
            }
        }
        super.onResume();
    }

    public void requestInstall() {
        if (experienceAdvertPageInfo != null && experienceAdvertPageInfo.getDownloadCompleteWaitSecond() > -1) {
            // The countdown dialog is offered once per download, only when no install dialog is
            // already showing and the page is resumed; otherwise the install starts directly.
            if (!(installTipsDialog != null && installTipsDialog.isShowing()) && !downloadWaitShown && resumed) {
                downloadWaitShown = true;
                InstallHintDialog installDialog = getInstallTipsDialog();
                int second = experienceAdvertPageInfo.getDownloadCompleteWaitSecond();
                installDialog.startCountdown();
                return;
            }
        }
        // Resetting here lets the next download completion show the wait dialog again.
        downloadWaitShown = false;
        pageController.install(this, true);
    }

    public abstract String getButtonText(ExperienceAdvertPageInfo info);

    /**
     * The checkbox state comes from step > i. For example, step 1 checks box 0 and selects box 1,
     * and step 2 checks boxes 0 and 1.
     */
    public void updateStep(int step) {
        currentStep = step;
        for (int i = 0; i < stepCbs.size(); i++) {
            ((Checkable) stepCbs.get(i)).setChecked(step > i);
            if (step > i) stepTipViews.get(i).setTextColor(Color.parseColor("#FFE034"));
        }
        // The middle checkbox gets its selected look only while on the experience step.
        stepCbs.get(1).setSelected(step == 1);
        if (step == 1) {
            setActionVisible(true);
            stepActionView.setText(adData.isScreenshotTask() ? "去截图" : "去注册体验");
        } else if (step == 0) {
            if (adData.isH5Download()) {
                setActionVisible(true);
                stepActionView.setText(experienceAdvertPageInfo != null && experienceAdvertPageInfo.getDownloadH5Config() != null ?
                        experienceAdvertPageInfo.getDownloadH5Config().getBtnOpen() :
                        "打开页面下载安装");
                stepCbs.get(0).setSelected(true);
                stepTipViews.get(0).setTextColor(Color.parseColor("#FFE034"));
            } else if (pageController.isApkDownloaded()) {
                setActionVisible(true);
                stepActionView.setText("去安装");
            } else setActionVisible(false);
        } else {
            setActionVisible(false);
        }
        // Steps above 2, such as the rewardCpa value 3, reuse step 2's text, background and
        // layout.
        int realStep = Math.min(2, step);
        ExperienceAdvertPageInfo pageInfo = getExperienceInfo();
        if (pageInfo != null && realStep < pageInfo.getGuideList().size()) {
            ExperienceAdvertPageInfo.GuideListDTO guideListDTO = pageInfo.getGuideList().get(realStep);
            stepDescView.setText(buildGuideText(guideListDTO.getContent(), guideListDTO.getGuideTip()));
            stepNameView.setText(guideListDTO.getStepName());
        }
        stepLayoutTips.setBackgroundResource(stepBgResIds.get(realStep));
        stepNameView.setTextColor(Color.parseColor(realStep == 1 ? "#FF7800" : "#FFFFFF"));
        stepDescView.setTextColor(Color.parseColor(realStep == 1 ? "#333333" : "#FFFFFF"));
        // Moves the tip bubble under its step. At position 0 it is pinned to the first checkbox's
        // start, at 1 it spans start to end, and at 2 it is pinned to the third checkbox's end.
        // The arrow image sits 6dp after the bubble for 0 and 1, and before it for 2.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(stepLayout);

        constraintSet.clear(R.id.xlx_voice_layout_step_tips, ConstraintSet.START);
        constraintSet.clear(R.id.xlx_voice_layout_step_tips, ConstraintSet.END);
        if (realStep == 0 || realStep == 1)
            constraintSet.connect(R.id.xlx_voice_layout_step_tips, ConstraintSet.START, R.id.xlx_voice_cb_step1, ConstraintSet.START);
        if (realStep == 1 || realStep == 2)
            constraintSet.connect(R.id.xlx_voice_layout_step_tips, ConstraintSet.END, R.id.xlx_voice_cb_step3, ConstraintSet.END);

        constraintSet.clear(R.id.xlx_voice_iv_step_tips, ConstraintSet.START);
        constraintSet.clear(R.id.xlx_voice_iv_step_tips, ConstraintSet.END);
        if (realStep == 0 || realStep == 1) {
            constraintSet.connect(R.id.xlx_voice_iv_step_tips, ConstraintSet.START, R.id.xlx_voice_layout_step_tips, ConstraintSet.END, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_6));
        } else {
            constraintSet.connect(R.id.xlx_voice_iv_step_tips, ConstraintSet.END, R.id.xlx_voice_layout_step_tips, ConstraintSet.START, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_6));
        }
        constraintSet.applyTo(stepLayout);
    }

    public void setActionVisible(boolean visible) {
        // The action label and the bubble's clickability always change together.
        stepActionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        stepLayoutTips.setEnabled(visible);
    }

    @Override
    public void onPause2() {
        pauseImage.setVisibility(View.VISIBLE);
        progressView.setAlpha(0.6f);
        // The leading space is replaced by the pause icon through the span on index 0 to 1, and
        // the second space separates the icon from the text.
        SpannableStringBuilder sb = new SpannableStringBuilder("  暂停下载");
        ImageSpan imageSpan = new ImageSpan(this, R.drawable.xlx_voice_multiple_reward_pause, DynamicDrawableSpan.ALIGN_CENTER);
        sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        downloadButton.setText(sb);
    }

    @Override
    public void startDownloadTask() {
        super.startDownloadTask();
        pauseImage.setVisibility(View.GONE);
        progressView.setAlpha(1f);
    }

    @Override
    public void onProgress(int progress) {
        progressView.setProgress(progress);
        stepTipViews.get(0).setTextColor(Color.parseColor("#FFE034"));
        // The first progress callback while at the top starts the one-time collapse scroll.
        if (progressAnimator == null && scrollView.getScrollY() == 0) {
            startScrollAnimation();
        }
        // On API 23 and up, the button's background also fills to show progress.
        if (Build.VERSION.SDK_INT >= 23) ProgressBarCompat.setProgress(downloadButton, progress);

        // %% prints a literal percent sign. For example, progress 42 gives "正在加速下载中…（42%）".
        String txt = String.format("正在加速下载中…（%d%%）", progress);
        downloadButton.setText(txt);
    }

    @Override
    public void onInstalled() {
        // Reaching this callback shows a full ring and step 0, whose action reads "去安装" once the
        // APK is downloaded.
        progressView.setProgress(100);
        updateStep(0);
        if (Build.VERSION.SDK_INT >= 23) ProgressBarCompat.reset(downloadButton);
        if (experienceAdvertPageInfo != null) downloadButton.setText(getButtonText(experienceAdvertPageInfo));
    }

    @Override
    public void onRewardStateChanged(boolean reward) {
        // false means a launch is in progress, so the button shows the H5 config's text or the
        // default "opening" label until the button text is restored.
        if (!reward) {
            downloadButton.setText(experienceAdvertPageInfo != null && experienceAdvertPageInfo.getDownloadH5Config() != null ?
                    experienceAdvertPageInfo.getDownloadH5Config().getBtn() :
                    "正在打开中...");
        } else if (experienceAdvertPageInfo != null) {
            downloadButton.setText(getButtonText(experienceAdvertPageInfo));
        }
    }

    @Override
    public void showRewardDialog(int helpResult) {
        super.showRewardDialog(helpResult);
        // After the reward, the step row advances to 2 and any guide dialog closes.
        updateStep(2);
        getOrCreateGuideDialog().dismiss();
    }

    @Override
    public void scheduleAutoExperience() {
        // Screenshot tasks never auto-start the experience.
        if (!adData.isScreenshotTask()) super.scheduleAutoExperience();
    }

    public abstract BaseVoiceDialog createQuitDialog();

    public void startButtonPulse() {
        // The button's tag holds the pulse animation and marks it as started, so repeated
        // page-info updates create it only once.
        if (downloadButton.getTag() == null) {
            downloadButton.setTag(AnimationCreator.createScaleAnimation(downloadButton, 800L,
                    0.95f, 1.05f));
        }
    }

    public void startScrollAnimation() {
        // Switches the header text and panels before the scroll begins, so the animation fades
        // between the final states.
        showRewardedState();
        int maxScroll = getScrollRange();
        progressAnimator = ValueAnimator.ofInt(0, maxScroll);
        progressAnimator.setDuration(800L);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int scroll = (int) animation.getAnimatedValue();
                scrollContent(scroll);
                // The fraction scroll/maxScroll goes from 0 to 1 and drives the header collapse in
                // applyScrollProgress.
                applyScrollProgress(scroll * 1.0f / maxScroll);
            }
        });
        progressAnimator.start();
    }

    public abstract int getScrollRange();

    public ValueAnimator animateRewardCount(TextView view, float reward) {
        DecimalFormat decimalFormat = TimeFormatter.decimalFormat;
        // 整数不需要显示小数位
        boolean isInt = reward - (int) reward == 0.0f;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, reward);
        valueAnimator.setDuration(800L);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Going through the float's string form into BigDecimal keeps intValue from
                // picking up binary rounding artefacts.
                BigDecimal rewardIn = new BigDecimal(animation.getAnimatedValue().toString());
                view.setText(isInt ? String.valueOf(rewardIn.intValue()) : TimeFormatter.formatDecimal(rewardIn.floatValue()));
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The glitter fades back in only if the page has not scrolled; once scrolled, the
                // collapsed header keeps it hidden.
                if (scrollView.getScrollY() == 0) {
                    glitterImage.animate().alpha(1).setDuration(800L).setListener(new ResultPageAnimListener(MultipleRewardLandingPage.this)).start();
                }
            }
        });
        valueAnimator.start();
        return valueAnimator;
    }

    private void updateGuideCountText(String convertCountDown, ExperienceAdvertPageInfo.GuideListDTO guideListDTO, ValueAnimator valueAnimator) {
        int progress = (int) valueAnimator.getAnimatedValue();
        // Storing each frame's value means the quit prompt and the next onCheckResult continue
        // from what is on screen.
        surplusSeconds = progress;
        // convertCountDown comes from onCheckResult with one %s slot, so each frame inserts the
        // current seconds, underlined.
        String guildTipText1 = String.format(convertCountDown, progress);
        stepDescView.setText(buildGuideText(guildTipText1, guideListDTO.getGuideTip()));
    }

    /**
     * Joins the content and the optional extra tip on a new line, then turns every newline into
     * <br/>, because Html.fromHtml would otherwise collapse them.
     */
    public CharSequence buildGuideText(String content, String extraTip) {
        StringBuilder sb = new StringBuilder(content);
        if (!TextUtils.isEmpty(extraTip)) sb.append("\n").append(extraTip);

        String html = sb.toString().replace("\n", "<br/>");
        return Html.fromHtml(html);
    }

    public void applyScrollProgress(float progress) {
        // Shrinks the icon from full size down to 47 percent. For example, progress 0.5 gives
        // scale 0.735. With the pivot at the top-left, the icon and name slide so that together
        // they end centred in the free width, with the name 12dp to the right of the icon and
        // vertically centred on it.
        float scale = 1.0f - 0.53f * progress;
        float iconWidth = iconImage.getWidth() * scale;
        int spaceDp12 = getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_12);
        float spaceWidth = scrollView.getWidth() - iconWidth -
                appNameView.getWidth();
        float transX =
                (spaceWidth - spaceDp12) / 2f;
        float transY = -progress * getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_5);
        iconImage.setPivotX(0);
        iconImage.setPivotY(0);
        iconImage.setTranslationY(transY);
        iconImage.setTranslationX(progress * (transX - iconImage.getLeft()));
        iconImage.setScaleX(scale);
        iconImage.setScaleY(scale);
        // The icon's stroke colour blends from the red to white over the same progress.
        int color = (int) argbEvaluator.evaluate(progress, Color.parseColor("#C6032A"), Color.WHITE);
        iconImage.setStrokeColor(color);
        float iconHeight = iconImage.getHeight() * scale;

        appNameView.setTranslationX(progress *
                (transX + iconWidth + spaceDp12 - appNameView.getLeft()));
        appNameView.setTranslationY(progress *
                (transY + iconImage.getTop() + (iconHeight - appNameView.getHeight()) / 2f
                        - appNameView.getTop()));

        // Tags and glitter fade out while the step panel fades in, so at progress 1 only the step
        // panel is visible.
        tagLayout.setAlpha(1 - progress);
        stepLayout.setAlpha(progress);
        glitterImage.setAlpha(1 - progress);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same countdown-gated quit flow as the close icon.
        showQuitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after unregistering means a second onDestroy call does not unregister twice.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void openAppOrLanding() {
        // A screenshot task opens the upload screen and then still runs the base open behaviour.
        if (adData.isScreenshotTask()) {
            openUploadPicture(true);
        }
        super.openAppOrLanding();
    }

    @Override
    public void onRewardClick() {
        super.onRewardClick();
        gestureImage.setVisibility(View.GONE);
        // H5 downloads report no progress, so the collapse scroll is started here instead, and
        // only when not yet scrolled.
        if (adData.isH5Download() && scrollView.getScrollY() == 0) {
            startScrollAnimation();
        }
    }

    /**
     * 收到本广告的下载完成广播后开始安装提示倒计时
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts whose packageName matches this ad start the install countdown;
            // TextUtils.equals treats two nulls as a match.
            if (intent.getAction().equals("com.meltara.speech.download_complete")) {
                String installPkgName = intent.getStringExtra("packageName");
                if (TextUtils.equals(installPkgName, adData.getPackageName())) {
                    getInstallTipsDialog().startCountdown();
                }
            }
        }
    }
}
