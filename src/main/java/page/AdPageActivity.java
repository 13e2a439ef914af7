/*
 * Builds the voice-reading ad page. onCreate reads the ad detail from the launch intent and binds
 * the views. It wires a RecordController to a RecordManager and the audio strategy, then fills the
 * ad texts and the goods and reward list. Finally it assembles eight PageStep objects into a
 * PageStepController that reveals the page. The page config and retry-install data arrive later
 * through callbacks that write back into this activity's fields. Lifecycle hooks pause, resume and
 * release the step chain, and the released flag limits the release to one run.
 */
package page;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.meltara.speech.adapter.RewardAdapter;
import com.meltara.speech.event.EventReporter;
import com.meltara.speech.report.PageReporter;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ReadingTips;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.AutoSizeCanceler;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import speech.util.HighlightUtils;
import speech.util.ImageLoaders;
import speech.util.RecordPermissionHelper;
import speech.util.PermissionUtils;
import speech.util.TipController;
import speech.util.TipTextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiClient;
import net.ApiParams;
import net.EmptyCallback;
import stats.StatsRecorder;

import recording.RecordController;
import recording.RecordListener;
import recording.RecordManager;

import app.voice.step.PageStep;
import app.voice.step.PageStepController;

import flow.AdInfoStep;
import flow.BackgroundStep;
import flow.CloseStep;
import flow.GuideStep;
import flow.PackageStep;
import flow.SloganStep;
import app.voice.flow.VideoPreloadStep;

import reading.ReadingStep;

/**
 * Fields are public because the listener and callback classes in this package read and write them
 * directly, for example pageConfig, stepChain, guideController and newUserGuidePending.
 */
public abstract class AdPageActivity extends BaseActivity2 {

    // ---- Audio / Record ----
    public IAudioStrategy audioStrategy;
    /**
     * Holds the RecordManager created in onCreate and is handed to ReadingStep; it is released in
     * releaseResources.
     */
    public RecordController adController;

    // ---- Page controllers ----
    public PageStepController stepChain;
    /**
     * Drives the gesture guide and toast views, and is shared by GuideStep, ReadingStep, the close
     * listener and the exit dialog listener.
     */
    public TipController guideController;

    // ---- Data ----
    public SingleAdDetailResult adDetail;
    /**
     * Null until PageConfigCallback succeeds; ReadingCloseListener chooses its exit path on
     * whether it has arrived.
     */
    public PageConfig pageConfig;
    /**
     * Lets the close button start the new-user guide at most once; ReadingCloseListener clears it
     * on first use.
     */
    public boolean newUserGuidePending = true;

    // ---- Core views ----
    public TextView adNameText;
    public TextView adNameSuffixText;
    public XzVoiceRoundImageView adIconView;
    public XfermodeTextView adContentText;
    public TextView rewardText;
    public XlxVoiceCustomVoiceImage recordView;

    // ---- Guide views ----
    public GestureGuideView guideView;
    public ImitateToastView toastView;
    public TextView sloganText;
    public CountDownTextView closeButton;
    public TextView closeSubtitleText;

    // ---- Masks / Step layout ----
    public View startMask;
    public View firstStepMask;
    public View secondStepMask;
    public View startLayout;
    public View firstStep;
    public View thirdStep;
    public View secondStep;
    public View firstStepIcon;
    public View secondStepIcon;
    public View thirdStepIcon;

    /**
     * Set by releaseResources, so the release done in onPause while finishing is not repeated by
     * onDestroy.
     */
    public boolean released = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoSizeCanceler.stop(this);
        setContentView(R.layout.xlx_voice_activity_mall);

        // The ad detail parcelable stored under the key "data"; the rest of onCreate and several
        // steps read it.
        adDetail = (SingleAdDetailResult) getIntent().getParcelableExtra("data");

        // The SDK's ad listener is notified of the show only when one is registered.
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
        }

        // The cast is needed because the video player and many views are stored on
        // SpeechVoiceMallActivity; a subclass of any other type throws ClassCastException here.
        SpeechVoiceMallActivity activity = (SpeechVoiceMallActivity) this;
        adNameText = findViewById(R.id.xlx_voice_tv_ad_name);
        adNameSuffixText = findViewById(R.id.xlx_voice_tv_ad_name_subtitle);
        adIconView = findViewById(R.id.xlx_voice_detail_ad_icon);
        adContentText = findViewById(R.id.xlx_voice_detail_ad_content);
        recordView = findViewById(R.id.xlx_voice_detail_record_btn);
        guideView = findViewById(R.id.xlx_voice_guide_microphone);
        toastView = findViewById(R.id.xlx_voice_layout_bottom_text_guide);
        sloganText = findViewById(R.id.xlx_voice_tv_ad_content);
        closeButton = findViewById(R.id.xlx_voice_tv_close);
        closeSubtitleText = findViewById(R.id.xlx_voice_close_subtitle);
        startMask = findViewById(R.id.xlx_voice_guide_start_mask);
        firstStepMask = findViewById(R.id.xlx_voice_guide_first_step_mask);
        secondStepMask = findViewById(R.id.xlx_voice_guide_second_step_mask);
        startLayout = findViewById(R.id.xlx_voice_layout_guide_start);
        rewardText = findViewById(R.id.xlx_voice_guide_start_reword);
        firstStep = findViewById(R.id.xlx_voice_guide_first_step);
        firstStepIcon = findViewById(R.id.xlx_voice_guide_first_step_icon);
        secondStep = findViewById(R.id.xlx_voice_guide_second_step);
        secondStepIcon = findViewById(R.id.xlx_voice_guide_second_step_icon);
        thirdStep = findViewById(R.id.xlx_voice_guide_third_step);
        thirdStepIcon = findViewById(R.id.xlx_voice_guide_third_step_icon);

        // The controller and manager point at each other: the controller holds the RecordManager,
        // and the manager's RecordListener forwards events back to the controller.
        adController = new RecordController();
        adController.activity = activity;
        RecordManager recordManager = new RecordManager();
        adController.recordManager = recordManager;
        recordManager.listener = new RecordListener(adController);
        recordManager.attach(activity);
        adController.adDetail = adDetail;
        // No reference to the PageReporter is kept; it is built with the activity and then
        // dropped.
        new PageReporter(activity);
        audioStrategy = AudioPlayManager.getAudioStrategy();
        audioStrategy.init(this);

        guideController = new TipController();
        guideController.gestureGuideView = guideView;
        guideController.toastView = toastView;

        // A video player is created only when the ad has goods info. The download starts only for
        // a non-empty video path. VideoPreloadStep receives whatever videoPlayer holds, left unset
        // when there are no goods.
        if (adDetail != null && adDetail.advertGoods != null) {
            activity.videoPlayer = VideoPlayerFactory.newVideoPlayer(this);
            String videoUrl = adDetail.advertGoods.getVideoPath();
            if (!TextUtils.isEmpty(videoUrl)) {
                activity.videoPlayer.startDownload(videoUrl);
            }
        }
        // 已安装广告应用时上报
        if (adDetail != null && adDetail.packageName != null
                && getPackageManager().getLaunchIntentForPackage(adDetail.packageName) != null) {
            // getLaunchIntentForPackage is non-null only for an installed package with a launcher
            // entry. The EmptyCallback discards the server's reply.
            HashMap<String, Object> params = new HashMap<>();
            params.put("adId", adDetail.adId);
            ApiClient.ApiHolder.INSTANCE.service.reportInstalled(ApiParams.build(params)).enqueue(new EmptyCallback<>());
        }

        // Any failure in this block, such as a null adName or a missing drawable, lands in the
        // catch, which falls back to the quoted slogan without the icon.
        try {
            // trim strips surrounding whitespace before the name is wrapped by the format string.
            adNameText.setText(String.format("\u3010%s\u3011", adDetail.adName.trim()));
            adNameSuffixText.setText(adDetail.adNameSuffix);
            adContentText.setText("\"" + adDetail.adContent + "\"");
            ImageLoaders.getLoader().loadImage(activity, adDetail.iconUrl, adIconView);
            // 末尾的占位字符替换为标语图标
            SpannableString sloganString = new SpannableString("\"" + adDetail.adContent + "\" 1");
            Drawable sloganIcon = ContextCompat.getDrawable(activity, R.drawable.xlx_voice_ad_slogan_icon);
            // The icon is drawn at 80% of its intrinsic size, and the int cast truncates. For
            // example, a 45x30 drawable gets bounds 0,0,36,24.
            sloganIcon.setBounds(0, 0, (int) (sloganIcon.getIntrinsicWidth() * 0.8),
                    (int) (sloganIcon.getIntrinsicHeight() * 0.8));
            // The span covers only the last character (length-1 to length), so just the trailing
            // "1" is replaced; ALIGN_BASELINE seats the icon on the text baseline.
            sloganString.setSpan(new ImageSpan(sloganIcon, ImageSpan.ALIGN_BASELINE),
                    sloganString.length() - 1, sloganString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sloganText.setText(sloganString);
        } catch (Throwable e) {
            sloganText.setText("\"" + adDetail.adContent + "\"");
        }

        ReadingTips readingTips = adDetail.readingTips;
        // A null readingTips yields empty strings rather than null for both texts.
        String tips = readingTips != null ? readingTips.getTips() : "";
        String tipsBold = readingTips != null ? readingTips.getTipsBold() : "";
        HighlightUtils.setHighlightText(closeSubtitleText, tips, tipsBold, "#FFE556");
        closeButton.setText(" | \u5173\u95ed");
        // Close taps go through ReadingCloseListener, which debounces them and then picks between
        // the new-user guide, finishing, and the exit dialog.
        closeButton.setOnClickListener(new ReadingCloseListener(this));

        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("reading_type", 0);
            // The same map is reported twice. The first event carries only reading_type, and the
            // second is sent after adId is added, so it carries both keys.
            EventReporter.report("reading_page_view", map);
            map.put("adId", adDetail.adId);
            EventReporter.report("new_reading_page_view", map);
            // Reporting errors are swallowed so they can't abort the rest of page setup.
            StatsRecorder.recordPageView(adDetail.logId, "");
        } catch (Throwable ignored) {
        }

        // 组装新页面需要的视图并生成步骤链
        activity.rootLayout = findViewById(R.id.xlx_voice_root_layout);
        // These views are kept on the mall activity so the steps below, and RetryInstallCallback
        // through rootLayout, can reach them.
        activity.packageView = findViewById(R.id.xlx_voice_package_view);
        activity.mallRewardView = findViewById(R.id.xlx_voice_mall_reward);
        activity.adInfoLayout = findViewById(R.id.xlx_voice_cl_ad_info);
        activity.adTagView = findViewById(R.id.xlx_voice_ad_tag);
        activity.readLayout = findViewById(R.id.xlx_voice_layout_read);
        activity.bgImageView = findViewById(R.id.xlx_voice_iv_bg);
        activity.detailAdContent = findViewById(R.id.xlx_voice_detail_ad_content);
        activity.tvAdContent = findViewById(R.id.xlx_voice_tv_ad_content);
        activity.detailAdTip = findViewById(R.id.xlx_voice_detail_ad_tip);
        activity.sloganLayout = findViewById(R.id.xlx_voice_slogan_guide);
        activity.sloganLeftIcon = findViewById(R.id.xlx_voice_iv_slogan_guide_left);
        activity.sloganCenterIcon = findViewById(R.id.xlx_voice_iv_slogan_guide_center);
        activity.sloganRightIcon = findViewById(R.id.xlx_voice_iv_slogan_guide_right);
        activity.rewardList = findViewById(R.id.xlx_voice_reward_list);
        activity.mallIcon = findViewById(R.id.xlx_voice_mall_icon);
        activity.mallTitle = findViewById(R.id.xlx_voice_mall_title);
        activity.mallSubtitle = findViewById(R.id.xlx_voice_mall_subtitle);
        activity.mallRewardTip = findViewById(R.id.xlx_voice_mall_reward_tip);

        TipTextUtils.setTipText(activity.detailAdTip, adDetail, "tip_waiting");
        // The adapter is bound to the activity's rewardItems list; refilling that list and calling
        // notifyDataSetChanged updates the reward list.
        activity.rewardAdapter = new RewardAdapter(activity.rewardItems);
        activity.rewardList.setLayoutManager(new LinearLayoutManager(activity));
        activity.rewardList.setAdapter(activity.rewardAdapter);
        if (adDetail != null) {
            AdvertGoodsInfo advertGoods = adDetail.advertGoods;
            if (advertGoods != null) {
                try {
                    ImageLoaders.getLoader().loadImage(activity, advertGoods.getGoodPic(), activity.mallIcon);
                    activity.mallTitle.setText(adDetail.advertGoods.getGoodsName());
                    activity.mallSubtitle.setText(adDetail.advertGoods.getTip());
                    activity.mallRewardTip.setText(adDetail.advertGoods.getRewardTip());
                    // Clearing first keeps a refill from duplicating rewards. Errors anywhere in
                    // this block, such as a failed image load call, are ignored.
                    activity.rewardItems.clear();
                    activity.rewardItems.addAll(adDetail.advertGoods.getRewardList());
                    activity.rewardAdapter.notifyDataSetChanged();
                } catch (Throwable ignored) {
                }
            }
        }

        // Each step gets only the views and data it touches. recordView, closeButton,
        // closeSubtitleText, adDetail and guideController are shared by several steps.
        ArrayList<PageStep> steps = new ArrayList<>();
        steps.add(new SloganStep(
                activity,
                activity.adInfoLayout,
                activity.sloganLayout,
                activity.sloganLeftIcon,
                activity.sloganCenterIcon,
                activity.sloganRightIcon,
                AudioPlayManager.getAudioStrategy(),
                adDetail.audio));

        steps.add(new BackgroundStep(activity.bgImageView));
        steps.add(new AdInfoStep(activity.adInfoLayout, activity.tvAdContent, activity.adTagView));
        steps.add(new CloseStep(activity.readLayout, recordView, activity.detailAdTip, closeSubtitleText, closeButton, adDetail.showClose, adDetail.delaySecondClose, adDetail));
        // The first two flags are false here, while startChain builds its GuideStep with true and
        // the caller's replay flag.
        steps.add(new GuideStep(false, false, guideController, startMask, firstStepMask, secondStepMask, startLayout, firstStep, firstStepIcon, secondStep, secondStepIcon, thirdStep, thirdStepIcon, recordView, audioStrategy, adDetail, pageConfig));
        steps.add(new ReadingStep(activity, adController, adDetail, recordView, activity.detailAdTip, guideController, activity.tvAdContent, activity.detailAdContent, closeButton));
        steps.add(new PackageStep(activity, activity.rootLayout, activity.packageView, closeSubtitleText, activity.mallRewardView, activity.mallRewardTip));
        steps.add(new VideoPreloadStep(activity, adDetail, activity.videoPlayer));
        stepChain = new PageStepController(steps);
        // The chain starts on a fresh create, or when the saved state says it had not completed.
        // After restoring a completed chain, nothing here is hidden and the chain is not
        // restarted.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("STATE_CHAIN_COMPLETE", false)) {
            // 启动步骤链前先隐藏相关视图
            activity.tvAdContent.setVisibility(View.INVISIBLE);
            activity.detailAdContent.setVisibility(View.INVISIBLE);
            activity.adTagView.setVisibility(View.INVISIBLE);
            activity.readLayout.setVisibility(View.INVISIBLE);
            activity.bgImageView.setVisibility(View.INVISIBLE);
            activity.sloganLayout.setVisibility(View.INVISIBLE);
            closeSubtitleText.setVisibility(View.INVISIBLE);
            // The close button uses GONE rather than INVISIBLE, so it takes no layout space while
            // hidden.
            closeButton.setVisibility(View.GONE);

            startMask.setVisibility(View.INVISIBLE);
            firstStepMask.setVisibility(View.INVISIBLE);
            secondStepMask.setVisibility(View.INVISIBLE);
            startLayout.setVisibility(View.INVISIBLE);
            firstStep.setVisibility(View.INVISIBLE);
            secondStep.setVisibility(View.INVISIBLE);
            thirdStep.setVisibility(View.INVISIBLE);
            activity.mallRewardView.setVisibility(View.INVISIBLE);
            activity.mallRewardTip.setVisibility(View.INVISIBLE);

            stepChain.start();
        }

        // Both requests are sent after the chain starts. Their callbacks either store the page
        // config in this activity, the chain state and guideController, or show the retry-install
        // prompt.
        ApiClient apiClient = ApiClient.ApiHolder.INSTANCE;
        apiClient.service.getPageConfig(ApiParams.build(null)).enqueue(new PageConfigCallback(this));
        apiClient.service.getRetryInstall(ApiParams.build(null)).enqueue(new RetryInstallCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, the current RECORD_AUDIO grant is recorded. The length check guards
        // permissions[0], since an interrupted request delivers empty arrays.
        if (requestCode == 1) {
            StatsRecorder.recordPermission(PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO));
            if (!PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO) && permissions.length > 0) {
                // While still denied, Android returns false here once the user has chosen not to
                // be asked again. In that case the page shows its own rationale through
                // RecordPermissionHelper.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    RecordPermissionHelper.showRationale(this);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // onCreate reads this flag back to decide whether to restart the chain after recreation.
        outState.putBoolean("STATE_CHAIN_COMPLETE", stepChain.state.chainComplete);
        super.onSaveInstanceState(outState);
    }

    // direct 为 true 时直接执行引导步骤，否则作为新的步骤链启动
    public final void startChain(boolean direct, boolean replay) {
        // A fresh GuideStep is built on each call using the current pageConfig, with its first
        // flag true and replay passed through.
        GuideStep step = new GuideStep(
                true, replay, guideController,
                startMask, firstStepMask, secondStepMask,
                startLayout, firstStep, firstStepIcon,
                secondStep, secondStepIcon, thirdStep, thirdStepIcon,
                recordView, audioStrategy, adDetail, pageConfig);

        // When not direct, the step runs in a new one-step PageStepController. That controller is
        // not stored in stepChain, so the page's pause, resume and release calls do not reach it.
        if (direct) {
            step.execute();
        } else {
            ArrayList<PageStep> steps = new ArrayList<>();
            steps.add(step);
            new PageStepController(steps).start();
        }
    }

    public final void releaseResources() {
        // Releases audio, then recording, then the step chain, and sets the flag so later calls do
        // nothing.
        if (!released) {
            audioStrategy.release(this);
            adController.release();
            stepChain.release();
            released = true;
        }
    }

    // 本页面屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // super runs first, so BaseActivity2 removes the page from ActivityStack before its
        // resources are freed.
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The chain is paused on every pause. When finishing, resources are freed now instead of
        // waiting for onDestroy, and the flag keeps onDestroy from repeating it.
        stepChain.pause();
        if (isFinishing()) {
            releaseResources();
        }
    }

    @Override
    public void onResume() {
        // super runs first, so BaseActivity2 runs its queued pendingTasks before the step chain
        // resumes.
        super.onResume();
        stepChain.resume();
    }
}
