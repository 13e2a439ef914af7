/*
 * Runs one voice-ad step of a paged flow. start reads the shared PageStepResult from the
 * PageStepController and sets up the countdown, skip and intro views. It then either schedules an
 * automatic skip when there is no audio, or plays the audio after raising the volume silently or
 * through a dialog. While audio plays, updateCountdown turns elapsed milliseconds into the
 * remaining-seconds label, reveals the skip button and walks introList in timeline order, changing
 * the text, scrolling or preloading posters, and possibly pausing for a duplicates question
 * dialog. Completion by playEnd or by skip cancels the timer, hides the views, restores any saved
 * volume and calls complete on the controller.
 */
package app.voice.flow;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.FullPosterItem;
import com.meltara.speech.adapter.PosterItem;
import com.meltara.speech.download.PagerRecyclerHelper;
import com.meltara.speech.dialog.MicPermissionDialog;
import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.volume.VolumeController;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertVoiceIntroduce;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.bean.resp.VolumeAdjusting;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import speech.util.ActivityStack;
import speech.util.DebounceHandler;
import speech.util.HighlightUtils;
import speech.util.ImageLoaders;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import app.dialog.DarkDuplicatesExcludeDialog;
import app.dialog.DuplicatesExcludeDialog;
import app.dialog.DuplicatesExcludeQuestionDialog;

import app.voice.step.PageStep;
import app.voice.step.PageStepController;
import app.voice.step.PageStepResult;

/**
 * 语音阅读广告控制类
 * <p>
 * 这个类承担了什么功能:
 * 1.播放带画面的语音文件
 * 2.定时更新倒计时并判断是否执行滚动
 * 3.调用排重问题弹窗
 * <p>
 * 播放器控制过程：
 * 跳转进来之后调用 {@linkplain VoiceAdPage#start(PageStep.PageStepCallback)} 初始化视图并判断是否需要调节音量。
 * 之后调用 {@linkplain VoiceAdPage#playAudio} 方法启动计时器并播放。
 */
public class VoiceAdPage  implements PageStep {
    /**
     * RecyclerView 对象，用于控制滚动
     */
    public RecyclerView recyclerView;
    /**
     * 播放器
     */
    public final IAudioStrategy audioStrategy;
    /**
     * 播放的文件地址
     */
    public final String audioUrl;
    /**
     * 分屏展示对象
     */
    public List<AdAppIntroduceInfoList> introList;
    /**
     * Position of the next introList entry that updateCountdown has not yet applied; setupView
     * resets it to 0.
     */
    public int introIndex;
    public TextView countdownView;
    public TextView skipView;
    public TextView introTextView;
    /**
     * 播放进度计时器
     * */
    public DebounceHandler countDownTimer;
    public final VolumeController volumeController;
    public SingleAdDetailResult adDetail;
    public Activity activity;
    /**
     * Set once a duplicates question dialog is actually shown, so later intro entries flagged for
     * the question do not open another.
     */
    public  boolean questionShown;
    /**
     * True while playback is held for the question dialog; resume checks it so returning to the
     * page does not restart audio under the open dialog.
     */
    public boolean paused = false;
    public boolean volumeAdjustEnabled;
    /**
     * Volume to put back in onPlayComplete; -1 means nothing was saved and nothing is restored.
     */
    public int savedVolume;
    public PageConfig pageConfig;
    public PageStepResult pageData;
    public final int totalDurationMs;
    public final int skipShowTimeMs;
    private Handler skipHandler;

    /**
     * 用于控制跳过按钮显示关闭、跳过或不显示
     * */
    public int skipMode;
    public String tips;
    public String tipsBold;
    /**
     * 用来控制是否执行图片滑动
     * */
    public boolean scrollEnabled;
    /**
     * 用来控制展示时间从 X秒 or X S
     * */
    public boolean useSecondsText;
    public PosterItem pageImages;
    public FullPosterItem imageData;

    @Override
    public void start(PageStepCallback callback) {
        // The callback must be a PageStepController, because its state supplies the page config
        // and also records userClickedSkip in skip.
        pageData = ((PageStepController) callback).state;
        this.pageConfig = pageData.pageConfig;
        scrollEnabled = true;

        PagerRecyclerHelper.bindTouchListener(recyclerView, this);

        setupView(callback);
        // The literal text "null" counts as a missing URL. In that case nothing is played, and the
        // step skips itself after 5000 ms. The handler is kept so that stop can remove that
        // pending skip.
        if (TextUtils.isEmpty(audioUrl)|| audioUrl.equals("null")){
            Handler handler = skipHandler = new Handler();
            handler.postDelayed(()->delayedSkip(callback),5000);
        }else{
            // When pageConfig is null the silent branch is not taken, so control falls through to
            // checkVolumeAdjust.
            if (!volumeAdjustEnabled) {
                playAudio();
            } else if (volumeController.getVolume() > 0 && pageConfig != null
                    && (volumeController.getAudioManager().getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                    || (pageConfig.volumeAdjusting != null && pageConfig.volumeAdjusting.isShow != 1))) {
                // 未静音时直接把音量调到目标比例，不弹出调节弹窗
                savedVolume = volumeController.getVolume();
                // A client rate of 50 gives 0.5. With no config the rate is 0.3, so with a max
                // volume of 15 the threshold is (int)4.5 = 4. A current volume of 3 is raised,
                // while 4 is left alone.
                float targetRate = pageConfig.volumeAdjusting != null ? (float)pageConfig.volumeAdjusting.getClientVolumeRate() / 100.0F : 0.3F;
                int threshold = (int)((float)volumeController.getMaxVolume() * targetRate);
                if (savedVolume < threshold) {
                    volumeController.setVolume(targetRate);
                }
                playAudio();
            } else {
                checkVolumeAdjust();
            }
        }
    }

    /**
     * 更新分屏展示以及倒计时
     **/
    public final void updateCountdown(long elapsedMs){
        // Both values truncate toward zero. For example, totalDurationMs 30000 and elapsedMs 12500
        // give 12 elapsed seconds and (17500)/1000 = 17 remaining.
        int elapsedSeconds = (int) (elapsedMs / 1000);
        int remainingSeconds = (int) ((totalDurationMs - elapsedMs) / 1000);

        if (useSecondsText) {
            countdownView.setText(remainingSeconds + "S");
        } else {
            // The number is prefixed to tips, and tipsBold with the colour #FFE556 is handed to
            // HighlightUtils for the emphasis.
            HighlightUtils.setHighlightText(countdownView, remainingSeconds + tips, tipsBold, "#FFE556");
        }

        // The skip view appears once the elapsed whole seconds exceed skipShowTimeMs, and is made
        // visible only once.
        if (skipView != null && skipView.getVisibility() != View.VISIBLE && elapsedSeconds > skipShowTimeMs) {
            skipView.setVisibility(View.VISIBLE);
        }

        // Only the entry at introIndex is checked, and at most one entry is applied per call.
        // Entries already overdue are therefore caught up one call at a time.
        if(introIndex < introList.size()){
            AdAppIntroduceInfoList intro = introList.get(introIndex);
            // timeLine is in seconds, so 2.5 becomes 2500 and the entry fires once elapsedMs
            // reaches 2500.
            BigDecimal targetTime = new BigDecimal(intro.timeLine).multiply(new BigDecimal(1000));
            BigDecimal currentTime = new BigDecimal(elapsedMs);
            if(currentTime.compareTo(targetTime) >= 0){

                if (introTextView != null)
                    introTextView.setText(intro.text);


                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                // The first entry never scrolls, even with switchImg. A scroll moves one item past
                // the first visible position, while other entries only preload that next poster
                // from pageImages, or from imageData when pageImages is null.
                if (intro.switchImg && introIndex > 0) {
                    if (scrollEnabled) {
                        recyclerView.smoothScrollToPosition(firstVisiblePosition+1);
                    }
                } else {
                    // 预加载下一张图片
                    if (pageImages != null) {
                        if (firstVisiblePosition + 1 < pageImages.items.size()) {
                            ImageLoaders.getLoader().loadImage(recyclerView.getContext(), (String)pageImages.items.get(firstVisiblePosition + 1));
                        }
                    } else if (firstVisiblePosition + 1 < imageData.items.size()) {
                        ImageLoaders.getLoader().loadImage(recyclerView.getContext(), (String)imageData.items.get(firstVisiblePosition + 1));
                    }
                }

                // activity and adDetail are set by the ad's constructors (split and full screen), not
                // by the one given each value, so only those can show the duplicates question.
                if (activity != null && adDetail!=null && intro.showDuplicatesExcludeQuestion && !questionShown) {
                    try {

                        // Audio and timer are halted only when the question is to be shown.
                        // Otherwise a dialog is still built but not shown, and questionShown stays
                        // false.
                        if (adDetail.duplicatesExcludeQuestion.isShow()) {
                            questionShown = true;
                            paused = true;

                            audioStrategy.pause();
                            cancelTimer();

                        }

                        DuplicatesExcludeDialog dialog;
                        if (adDetail.duplicatesExcludeQuestion.getQuestionType() == 1) {
                            dialog = new DuplicatesExcludeQuestionDialog(activity, adDetail.logId, adDetail.tagId, adDetail.duplicatesExcludeQuestion);
                            if (!activity.isFinishing() && adDetail.duplicatesExcludeQuestion.isShow()) {
                                dialog.show();
                            }
                        } else {
                            dialog = new DarkDuplicatesExcludeDialog(activity, adDetail.logId, adDetail.tagId, adDetail.duplicatesExcludeQuestion);
                            if (!activity.isFinishing() && adDetail.duplicatesExcludeQuestion.isShow()) {
                                dialog.show();
                            }
                        }
                        // Dismissing the dialog resumes audio and restarts the timer through
                        // onDialogDismiss.
                        dialog.setOnDismissListener(this::onDialogDismiss);
                    } catch (Throwable ignored) {
                        // If anything in the question path throws after playback was paused, it is
                        // resumed here so the ad does not stay frozen.
                        if (paused) {
                            onDialogDismiss(null);
                        }
                    }
                }
                // The index advances whether or not a dialog appeared, so each entry is applied
                // once.
                introIndex++;
            }
        }
    }

    /**
     * cancelTimer cleared the old timer, so a fresh DebounceHandler(100) is created, and a
     * ProgressUpdater for this page is posted to it. The parameter is unused, which lets the catch
     * path call this with null.
     */
    public final void onDialogDismiss(DialogInterface dialogInterface){
        audioStrategy.replay();
        paused = false;
        countDownTimer = new DebounceHandler(100);
        countDownTimer.postTask(new ProgressUpdater(this));
    }

    /**
     * 点击跳过触发的方法
     * */
    public final void onSkipClick(PageStepCallback callback, View v) {
        int eventValue;
        // Mode 2 only ends this step and tracks skiptype 0. Any other mode finishes every activity
        // in ActivityStack and tracks skiptype 1.
        if (skipMode == 2) {
            skip(callback);
            eventValue = 0;
        } else {
            ActivityStack.InstanceHolder.instance.finishAll();
            eventValue = 1;
        }
        EventTracker.track("broadcast_skip_click", Collections.singletonMap("skiptype", eventValue));
    }

    /**
     * 初始化提示语以及跳过的提示语
     * */
    public void setupView(PageStepCallback callback) {
        if (introTextView != null && introList != null && introList.size() > 0){
            introTextView.setText(introList.get(0).text);
        }

        countdownView.setVisibility(View.VISIBLE);
        if (introTextView != null) {
            introTextView.setVisibility(View.VISIBLE);
            introTextView.setSelected(true);
        }
        if (skipView != null) {
            skipView.setVisibility(View.GONE);
            // Mode 1 labels the button as close, mode 2 as skip, and any other mode leaves it
            // blank.
            skipView.setText(skipMode == 1 ? " | 关闭" : skipMode == 2 ? " | 跳过" : "");
            skipView.setOnClickListener((view)->{
                onSkipClick(callback,view);});
        }
        this.audioStrategy.setAudioListener(new IAudioListener() {
            @Override
            public void playReady() {
            }

            @Override
            public void playEnd(int code) {
                // Natural end of playback runs the same cleanup as skip before telling the
                // controller the step is done.
                onPlayComplete();
                ((PageStepController) callback).complete();
            }
        });
        this.introIndex = 0;
    }

    /**
     * 跳过播放并结束当前步骤
     */
    public final void skip(PageStepCallback callback) {
        pageData.userClickedSkip = true;
        // The listener is cleared before stopping, so a playEnd from this player no longer reaches
        // the listener set in setupView. Cleanup and complete then run only from here.
        audioStrategy.setAudioListener((IAudioListener)null);
        audioStrategy.stop();
        onPlayComplete();
        ((PageStepController) callback).complete();
    }

    public final void checkVolumeAdjust() {
        VolumeAdjusting volumeAdjust = pageData.pageConfig != null ? pageData.pageConfig.volumeAdjusting : null;

        // Without config the dialog uses built-in texts with a 30 percent rate, matching the 0.3F
        // used for targetRate below.
        VolumeAdjusting effective = volumeAdjust != null ? volumeAdjust : new VolumeAdjusting("调节音量", "该广告需要播放声音才能正常浏览， 是否将音量跳高到30%", "确认", "不调整", 30, 1);
        MicPermissionDialog dialog = new MicPermissionDialog(recyclerView.getContext());
        String title = effective.getTitle();
        if (dialog.titleView != null) {
            dialog.titleView.setText(title);
        }
        String tip = effective.getTip();
        if (dialog.tipView != null) {
            dialog.tipView.setText(tip);
        }
        String btn = effective.getBtn();
        if (dialog.confirmView != null) {
            dialog.confirmView.setText(btn);
        }
        String cancelBtn = effective.getCancelBtn();
        if (dialog.cancelView != null) {
            dialog.cancelView.setText(cancelBtn);
        }

        float targetRate = volumeAdjust != null ? (float)volumeAdjust.getClientVolumeRate() / 100.0F : 0.3F;
        dialog.confirmAction = (d) -> onVolumeConfirm(targetRate, d);
        dialog.cancelAction = (d) -> onVolumeCancel(d);

        var maxVol = volumeController.getMaxVolume();
        var currentVol = volumeController.getVolume();
        // Uses the same threshold rule as start. The dialog and its view event appear only when
        // the current volume is below the threshold; otherwise playback starts directly.
        int threshold = (int)((float)maxVol * targetRate);
        if (currentVol < threshold) {
            EventTracker.track("voice_regulate_view");
            dialog.show();
        } else {
            playAudio();
        }

    }

    public final void playAudio() {
        // Each call creates a new timer and posts a ProgressUpdater to it before asking the player
        // to play audioUrl.
        countDownTimer = new DebounceHandler(100);
        countDownTimer.postTask(new ProgressUpdater(this));
        audioStrategy.play(audioUrl);
    }

    private void onVolumeConfirm(float targetRate, MicPermissionDialog dialog) {
        EventTracker.track("voice_regulate_click");
        // The pre-change volume is saved only on confirm. Cancelling leaves savedVolume at -1, so
        // onPlayComplete restores nothing.
        this.savedVolume = volumeController.getVolume();

        volumeController.setVolume(targetRate);
        playAudio();
        dialog.dismiss();
    }

    private void onVolumeCancel(MicPermissionDialog dialog) {
        EventTracker.track("voice_regulate_abandon_click");
        // Declining still plays the ad at the current volume.
        playAudio();
        dialog.dismiss();
    }

    private void delayedSkip(PageStepCallback callback) {
        skip(callback);
    }

    /**
     * 分屏展示构造函数
     * */
    public VoiceAdPage(RecyclerView pager, TextView countdown, TextView skip, TextView introText, SingleAdDetailResult adDetail, PosterItem pageImages, VolumeController volumeController) {
        // Split-screen mode always allows volume adjustment and shows remaining time with the tips
        // text rather than "S".
        this.scrollEnabled = true;
        this.questionShown = false;
        this.paused = false;
        this.savedVolume = -1;
        this.volumeAdjustEnabled = true;
        this.tips = "";
        this.tipsBold = "";
        useSecondsText = false;
        this.recyclerView = pager;
        this.countdownView = countdown;
        this.skipView = skip;
        this.introTextView = introText;
        // 获取展示的海报图
        this.pageImages = pageImages;
        this.audioStrategy = AudioPlayManager.getAudioStrategy();
        this.volumeController = volumeController;
        this.tips = adDetail.voicePlayTips != null ? adDetail.voicePlayTips.getTips() : "";
        this.tipsBold = adDetail.voicePlayTips != null ? adDetail.voicePlayTips.getTipsBold() : "";
        AdvertVoiceIntroduce advertIntroduce = adDetail.advertVoiceIntroduce;
        // duration is in seconds. For example, 12.5 becomes 12500 ms after truncation to int.
        this.totalDurationMs = (int)(advertIntroduce.duration * (float)1000);
        this.skipShowTimeMs = adDetail.playFirstShowCloseTime;
        this.skipMode = adDetail.playFirstShowClose;
        this.introList = advertIntroduce.infoList;
        this.audioUrl = advertIntroduce.audio;
        // The page and the ad, so that this mode too can show the duplicates question.
        this.activity = pager.getContext() instanceof Activity ? (Activity) pager.getContext() : null;
        this.adDetail = adDetail;
    }

    /**
     * 直接传入各项参数的构造函数
     * */
    public VoiceAdPage(RecyclerView pager, TextView countdown, TextView skip, TextView introText, String tips, String tipsBold, int totalDuration, int skipMode, int skipShowTime, List<AdAppIntroduceInfoList> introList, PosterItem pageImages, IAudioStrategy audioStrategy, VolumeController volumeController, String audioUrl) {
        this.scrollEnabled = true;

        // Because this constructor sets neither activity nor adDetail, updateCountdown never
        // reaches the question dialog for pages built this way.
        useSecondsText = false;
        this.questionShown = false;
        this.paused = false;
        this.savedVolume = -1;
        this.volumeAdjustEnabled = true;
        this.recyclerView = pager;
        this.countdownView = countdown;
        this.skipView = skip;
        this.introTextView = introText;
        this.tips = tips;
        this.tipsBold = tipsBold;
        this.totalDurationMs = totalDuration;
        this.skipShowTimeMs = skipShowTime;
        this.skipMode = skipMode;
        this.introList = introList;
        this.pageImages = pageImages;
        this.audioStrategy = audioStrategy;
        this.volumeController = volumeController;
        this.audioUrl = audioUrl;
    }


    /**
     * 满屏展示构造函数
     */
   public VoiceAdPage(Activity activity, RecyclerView pager, TextView countdown, TextView skip, SingleAdDetailResult adDetail, FullPosterItem firstContentPageData, VolumeController volumeController, boolean volumeAdjustEnabled) {
       this.scrollEnabled = true;
       this.questionShown = false;
       this.paused = false;
       this.savedVolume = -1;
       this.volumeAdjustEnabled = true;
       this.tips = "";
       this.tipsBold = "";
       this.activity = activity;
       // Full-screen mode shows the countdown as a number followed by "S". It has no intro text
       // view, so introTextView stays null and intro text is never set.
       this.useSecondsText = true;
       this.skipView = skip;
       this.recyclerView = pager;
       this.countdownView = countdown;
       this.imageData = firstContentPageData;
       this.audioStrategy = AudioPlayManager.getAudioStrategy();
       this.volumeController = volumeController;
       this.tips = adDetail.voicePlayTips != null ? adDetail.voicePlayTips.getTips() : "";
       this.tipsBold = adDetail.voicePlayTips != null ? adDetail.voicePlayTips.getTipsBold() : "";
       AdvertVoiceIntroduce advertIntroduce = adDetail.advertVoiceIntroduce;
       this.totalDurationMs = (int)(advertIntroduce.duration * (float)1000);
       this.skipShowTimeMs = adDetail.playFirstShowCloseTime;
       this.skipMode = adDetail.playFirstShowClose;
       this.introList = advertIntroduce.infoList;
       this.audioUrl = advertIntroduce.audio;
       // This later assignment overrides the true set above, so the caller decides whether volume
       // adjustment happens.
       this.volumeAdjustEnabled = volumeAdjustEnabled;
       this.adDetail = adDetail;
   }

    /**
    * 未被问题弹窗暂停时恢复播放
    * */
    @Override
    public void resume() {
        if (!this.paused) {
            audioStrategy.replay();
        }

    }

    /**
     * 停止播放，取消计时器
     */
    @Override
    public void stop() {
        // Clearing the listener first keeps a stop from reaching playEnd, which would otherwise
        // complete the step.
        audioStrategy.setAudioListener(null);
        audioStrategy.stop();
        cancelTimer();
        if (skipHandler != null) {
            // Removes the pending five-second self-skip scheduled for pages without audio.
            skipHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 取消计时器
     * */
    public final void cancelTimer() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancelPending();
        }

        // Nulling the field lets playAudio and onDialogDismiss start from a fresh timer.
        this.countDownTimer = null;
    }

    /**
     * 播报完成之后调用
     */
    public void onPlayComplete() {
        cancelTimer();
        EventTracker.track("broadcast_complete");
        if (skipView != null) {
            skipView.setVisibility(View.GONE);
        }
        countdownView.setVisibility(View.INVISIBLE);

        if (introTextView != null) {
            introTextView.setVisibility(View.INVISIBLE);
        }
        // Restores the saved volume, then resets it to -1 so a second completion does not restore
        // again.
        if(savedVolume > -1){
            volumeController.restoreVolume(savedVolume);
            savedVolume = -1;
        }

    }
   /**
    * 暂停播放
    * */
    @Override
    public void pause() {
        // Only the player is paused; the paused flag is left unchanged, so resume restarts the
        // audio unless the question dialog holds it.
        this.audioStrategy.pause();
    }
}
