/*
 * Runs a reward page where the user downloads, installs and then tries an advertised app to earn a
 * reward. onCreate wraps either single or multiple ad data from the intent in an IAdData proxy,
 * then binds the AdDownloadTask for that ad and a screen on/off receiver. experienceStage is
 * shared with ScreenStateReceiver. It becomes 2 when the app is opened or the auto-start timer
 * fires, 3 once the server accepts startExperience, and on onResume it drops to 0 or 1 after a
 * server check is sent. A delayed notification reminds the user to come back, and showRewardDialog
 * sets rewardCpa, which ends the trial flow.
 */
package com.meltara.speech.landing;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.dialog.ExperienceRewardCompleteDialog;
import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.MultipleRewardAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.SingleAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.AutoSizeCanceler;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import api.ApiClient;

import app.dialog.AutoCloseDialog;
import app.dialog.ExperienceGuideDialog;

import net.ApiCall;

import app.listener.ExperienceCheckCallback;
import app.listener.NotifyToastRunnable;

import net.ApiCallback;
import net.ApiError;
import net.ApiParams;

import page.BaseActivity2;

import report.ExitRecorder;

import speech.util.ActivityStack;
import config.AppConfig;
import speech.util.ImageLoaders;
import speech.util.PackageInfoUtils;
import speech.util.PermissionUtils;
import speech.util.TimeFormatter;
import speech.util.ToastUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

public abstract class BaseRewardActivity extends BaseActivity2 implements AdDownloadTask.DownloadStateListener {

    /**
     * Proxy chosen in onCreate over whichever of singleAdResult or multipleAdResult was supplied;
     * every other method reads ad fields through it.
     */
    public IAdData adData;
    public SingleAdDetailResult singleAdResult;
    public MultipleRewardAdResult multipleAdResult;
    public ExperienceAdvertPageInfo experienceAdvertPageInfo;
    public AdDownloadTask pageController;
    public ExperienceGuideDialog guideDialog;
    /**
     * Main-thread handler that runs the auto-start, notification and H5 delay runnables, so each
     * can be removed again by reference.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set while the H5 download delay is running, so a second click during the wait does not post
     * another runnable.
     */
    public boolean h5DownloadPending = false;
    /**
     * Once true, later H5 download clicks open the web page at once with no wait.
     */
    public boolean h5DownloadStarted = false;
    /**
     * The last startExperience request; kept so onResume can cancel it and its success cannot set
     * stage 3 after the user is back.
     */
    public ApiCall<HttpResponse<Object>> pendingRequest;
    public Runnable experienceRunnable;
    public Runnable notificationRunnable;
    /**
     * Trial stage: 1 waits for the auto-start timer, 2 means the app was opened or the tip shown,
     * 3 means the server accepted startExperience and onResume must check the trial.
     */
    public int experienceStage;
    public Runnable h5DownloadRunnable;
    /**
     * Becomes true once the reward is granted; it turns off the onResume check and the auto-start
     * scheduling.
     */
    public boolean rewardCpa;
    public boolean downloadClicked;
    /**
     * Remaining trial seconds from the page info, used for the notification delay.
     */
    public int surplusSeconds;
    public BroadcastReceiver screenReceiver;
    public  HashMap<Float, AdReward> rewardMap = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved stage of 2 is restored as 3 so the following onResume still runs the server
        // check for a trial begun before the process was recreated.
        if (savedInstanceState != null) {
            rewardCpa = savedInstanceState.getBoolean("STATE_REWARD_CPA", false);
            experienceStage = savedInstanceState.getInt("STATE_START_EXPERIENCE", 0);
            if (experienceStage == 2) {
                experienceStage = 3;
            }
            RewardConverter.onRestoreInstanceState(savedInstanceState);
        }

        // With no single ad extra, the multiple reward extra has to be present, because its reward
        // map is read right away.
        singleAdResult = getIntent().getParcelableExtra("data");
        if (singleAdResult == null) {
            // The show callback fires only for pages created from multiple ad data, and never for
            // the multiple reward single subclass.
            if (!(this instanceof SpeechVoiceMultipleRewardSingleActivity)) {
                AutoSizeCanceler.stop(this);
                if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                    SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
                }
            }
            multipleAdResult = getIntent().getParcelableExtra("EXTRA_MULTIPLE_REWARD");
            adData = new MultipleRewardAdDataProxy(multipleAdResult);
            rewardMap = multipleAdResult.getRewardMap();
        } else {
            adData = new SingleAdDataProxy(singleAdResult);
            rewardMap = singleAdResult.rewardMap;
        }

        adData.getPackageName();
        if (!AppConfig.THIRD_CHANNELS[0].equals(AppConfig.getInstance().channel)
                && !AppConfig.FIRST_CHANNELS[0].equals(AppConfig.getInstance().channel)) {
            AppConfig.SECOND_CHANNELS[0].equals(AppConfig.getInstance().channel);
        }

        // Pre-loads the install tip picture; any Throwable, including missing install tips, is
        // ignored so that creation still reaches initPageController.
        try {
            String picUrl = adData.getInstallTips().getInstallTipPic();
            ImageLoaders.getLoader().loadImage(this, picUrl);
        } catch (Throwable e) {

        }
        initPageController();
    }

    /**
     * Picks the icpm value from readingNoReward in the intent's single ad extra: 0 selects
     * icpmTwo, and anything else or no extra selects icpmOne. showRewardDialog makes the same
     * choice when it reports to the listener.
     */
    public AdReward getReward() {
        SingleAdDetailResult singleAdResult = getIntent().getParcelableExtra("data");
        boolean isIcpmTwo = singleAdResult != null && singleAdResult.readingNoReward == 0;
        return RewardConverter.getReward(adData.getLogId(), rewardMap, isIcpmTwo ? adData.getIcpmTwo() : adData.getIcpmOne(), 2);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("STATE_REWARD_CPA", rewardCpa);
        outState.putInt("STATE_START_EXPERIENCE", experienceStage);
        RewardConverter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * The download task must be bound before registerScreenReceiver, because the receiver reads
     * pageController on every broadcast.
     */
    public void initPageController() {
        pageController = AdDownloadTask.getInstance(this, adData.getAdId(), adData.getLogId(), adData.getPackageName());
        pageController.addListener(this);
        pageController.tagId = adData.getTagId();
        // When the download finishes, the task calls back here to show the install screen.
        pageController.completeAction = this::openInstallPage;
        registerScreenReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All cleanup sits in one try, so a Throwable from any step skips the steps after it.
        try {
            if (handler != null && h5DownloadRunnable != null) {
                handler.removeCallbacks(h5DownloadRunnable);
                h5DownloadRunnable = null;
            }
            cancelH5Runnable();
            pageController.removeListener(this);
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
                screenReceiver = null;
            }
            cancelRewardNotification();
        } catch (Throwable e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Leaving the trial app cancels the reminder and the auto-start timer, because the user
        // has already come back.
        cancelRewardNotification();
        cancelH5Runnable();
        boolean installed = pageController.isInstalled();
        if (pendingRequest != null && !pendingRequest.isCanceled()) {
            pendingRequest.cancel();
        }

        // Runs only after the server accepted the trial and before the reward is granted. Whatever
        // the outcome, the stage is reset, so returning again does not repeat the check without a
        // new start.
        if (experienceStage >= 3 && !rewardCpa) {
            int newStage = 0;
            if (installed) {
                String pkgName = adData.getPackageName();
                boolean check = true;
                // The app's data directory is only checked when the page info asks for it
                if (experienceAdvertPageInfo != null && experienceAdvertPageInfo.getCheckAppDirectoryExist() != 0) {
                    try {
                        if (PermissionUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + pkgName);
                            check = file.exists();
                        }
                    } catch (Throwable e) {
                        check = true;
                    }
                }
                if (check) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(this);
                    }
                    loadingDialog.show();

                    ApiClient apiClient = ApiClient.ApiHolder.INSTANCE;
                    String tagId = adData.getTagId();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("tagId", tagId);
                    map.put("stepNum", 2);
                    // The check result goes to ExperienceCheckCallback, which receives this
                    // activity; stepNum 2 is sent as it stands.
                    apiClient.service.checkExperience(ApiParams.build(map)).enqueue(new ExperienceCheckCallback(this));
                    // With beginExperienceMode 1 the stage goes to 1, so the next onStop starts
                    // the auto-start timer again; otherwise it goes to 0.
                    newStage = experienceAdvertPageInfo != null && experienceAdvertPageInfo.getBeginExperienceMode() == 1 ? 1 : 0;
                } else {
                    // installed is true on this branch, so the ternary always picks its second
                    // message.
                    ToastUtils.showToast(String.format(!installed ? "【%s】已被您卸载，请重新安装试玩" : "请允许打开【%s】APP", adData.getAdName()));
                }
            } else {
                // installed is false on this branch, so the ternary picks the uninstalled message.
                ToastUtils.showToast(String.format(!installed ? "【%s】已被您卸载，请重新安装试玩" : "请允许打开【%s】APP", adData.getAdName()));
            }
            experienceStage = newStage;
        }
    }

    public void onDownloadStateChanged() {

    }

    public void startDownloadTask() {
        // A click during a running download only shows a toast near the top, 20dp down, using the
        // page info text or a default one.
        if (pageController.isInProgress()) {
            Toast toast = Toast.makeText(this, experienceAdvertPageInfo != null ? experienceAdvertPageInfo.getDownloadingClickTip() : "正在飞速下载中...耐心等待下哟~~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_20));
            toast.show();
            return;
        }
        
        DownloadInfo info = new DownloadInfo();
        info.setTitle(adData.getAdName());
        info.setUrl(adData.getDownloadUrl());
        info.setDescription(adData.getAdContent());
        info.setAdId(adData.getAdId());
        info.setPackageName(adData.getPackageName());
        info.setLogId(adData.getLogId());
        info.setTagId(adData.getTagId());
        pageController.startDownload(info);
    }

    public abstract void onCheckResult(ExperienceCheckResult checkResult);

    public void openUploadPicture(boolean launchApp) {
        SingleAdDetailResult singleData = singleAdResult;
        MultipleRewardAdResult multipleData = multipleAdResult;
        ExperienceAdvertPageInfo pageInfo = experienceAdvertPageInfo;
        Intent intent = new Intent(this, SpeechVoiceUploadPictureActivity.class);
        intent.putExtra("data", singleData);
        intent.putExtra("EXTRA_MULTIPLE_REWARD", multipleData);
        intent.putExtra("EXTRA_EXPERIENCE_ADVERT_PAGE", pageInfo);
        intent.putExtra("extra_is_launch_app", launchApp);
        startActivity(intent);
    }

    public void loadExperienceInfo() {
        // Asynchronous: the page info and surplusSeconds are filled in later on success, and on
        // error the base callback handles it and the fields stay null. Callers that find the field
        // null call this again, so several requests can be in flight.
        ApiClient.ApiHolder.INSTANCE.loadExperiencePage(adData.getTagId(), getReward().getRewardInfo(), 1).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                ExperienceAdvertPageInfo pageInfo = (ExperienceAdvertPageInfo) o;
                BaseRewardActivity.this.experienceAdvertPageInfo = pageInfo;
                BaseRewardActivity.this.surplusSeconds = pageInfo.getSurplusNeedSeconds();
                BaseRewardActivity.this.onExperienceInfoUpdate(pageInfo);
            }

            @Override
            public void onError(ApiError apiError) {
                super.onError(apiError);
            }
        });
    }

    public void onExperienceInfoUpdate(ExperienceAdvertPageInfo pageInfo) {
        if (guideDialog != null) guideDialog.bindPageInfo(pageInfo, getReward());
    }

    public abstract void onRewardStateChanged(boolean z);

    /**
     * Cancels only the auto-start runnable; the H5 download runnable is removed separately in
     * onDestroy.
     */
    public void cancelH5Runnable() {
        if (experienceRunnable != null) {
            handler.removeCallbacks(experienceRunnable);
            experienceRunnable = null;
        }
    }

    /**
     * Removes the reminder that has not fired yet and clears any notification already posted under
     * the fixed id.
     */
    public final void cancelRewardNotification() {
        if (notificationRunnable != null) {
            handler.removeCallbacks(notificationRunnable);
            notificationRunnable = null;
        }
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancel(65532);
    }

    public final void scheduleRewardNotification() {
        ApiClient apiClient = ApiClient.ApiHolder.INSTANCE;
        String tagId = adData.getTagId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("tagId", tagId);
        (pendingRequest = apiClient.service.startExperience(ApiParams.build(map))).enqueue(new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                BaseRewardActivity.this.experienceStage = 3;
                // With no remaining seconds the stage still becomes 3, but no reminder is
                // scheduled.
                if (BaseRewardActivity.this.surplusSeconds > 0) {
                    // Three extra seconds are added to the remaining time, for example 60
                    // remaining seconds gives (60 + 3) * 1000 = 63000 ms.
                    long delayMs = (BaseRewardActivity.this.surplusSeconds + 3) * 1000L;
                    BaseRewardActivity.this.cancelRewardNotification();
                    NotificationManager nm = (NotificationManager) BaseRewardActivity.this.getSystemService(NOTIFICATION_SERVICE);
                    // Notification channels exist from API 26 onward; on lower versions the
                    // channel id passed to the builder is not used.
                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationChannel channel = new NotificationChannel("voice_read_reward", "奖励领取提醒", NotificationManager.IMPORTANCE_HIGH);
                        channel.enableLights(true);
                        channel.enableVibration(true);
                        nm.createNotificationChannel(channel);
                    }

                    String pkgName = BaseRewardActivity.this.getPackageName();
                    // Tapping the reminder opens the host app's launch activity, not the
                    // advertised app.
                    Intent launchIntent = BaseRewardActivity.this.getPackageManager().getLaunchIntentForPackage(pkgName);
                    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                    if (Build.VERSION.SDK_INT >= 23) {
                        flags |= PendingIntent.FLAG_IMMUTABLE;
                    }
                    PendingIntent pi = PendingIntent.getActivity(BaseRewardActivity.this, 1001, launchIntent, flags);

                    // When page info is present, its guide list must hold at least two entries,
                    // because the second title is used.
                    String taskTitle = BaseRewardActivity.this.experienceAdvertPageInfo != null ? BaseRewardActivity.this.experienceAdvertPageInfo.getGuideList().get(1).getTitle() : "注册体验";
                    Spanned content = Html.fromHtml(String.format("%s<font color='#FF295B'>【%s】</font>后，记得返回【%s】领奖<font color='#FF295B'>%s</font>噢~", taskTitle, BaseRewardActivity.this.adData.getAdName(), PackageInfoUtils.getAppLabel(BaseRewardActivity.this), BaseRewardActivity.this.getReward().getRewardInfo()));

                    Notification notification = new NotificationCompat.Builder(BaseRewardActivity.this, "voice_read_reward")
                            .setSmallIcon(R.drawable.xlx_voice_notification_icon)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setDefaults(-1)
                            .setAutoCancel(true)
                            .setContentTitle(String.format("语音红包%s待领取", BaseRewardActivity.this.getReward().getRewardInfo()))
                            .setContentText(content)
                            .setWhen(System.currentTimeMillis() + delayMs)
                            .setContentIntent(pi)
                            .build();

                    // The runnable is given the built notification and the manager, and it is
                    // posted after the same delay so that the reminder appears once the trial time
                    // should be over.
                    NotifyToastRunnable toastRunnable = new NotifyToastRunnable(BaseRewardActivity.this, content, nm, notification);
                    BaseRewardActivity.this.notificationRunnable = toastRunnable;
                    BaseRewardActivity.this.handler.postDelayed(toastRunnable, delayMs);
                }
            }
        });
    }

    /**
     * Called from onStop, so it runs each time the user leaves this page. If the app is already
     * open (stage 2), the tip shows at once. At stage 1 the tip waits for a timer, for example 3 s
     * by default or 5 s when autoBeginExperienceWaitTime is 5.
     */
    public void scheduleAutoExperience() {
        if (!rewardCpa && !isFinishing() && pageController.isInstalled()) {
            if (experienceStage == 2) {
                showExperienceTip();
            } else if (experienceStage == 1) {
                experienceRunnable = new Runnable() {
                    @Override
                    public void run() {
                        BaseRewardActivity.this.experienceStage = 2;
                        BaseRewardActivity.this.showExperienceTip();
                    }
                };
                handler.postDelayed(experienceRunnable, (experienceAdvertPageInfo != null ? experienceAdvertPageInfo.getAutoBeginExperienceWaitTime() : 3) * 1000L);
            }
        }
    }

    public AutoCloseDialog createRewardDialog() {
        ExperienceRewardCompleteDialog dialog = new ExperienceRewardCompleteDialog(this);
        String rewardInfo = getReward().getRewardInfo();
        dialog.rewardView.setText(rewardInfo);
        return dialog;
    }

    /**
     * Subclasses that override this must call super, because this is where the reward is reported
     * and rewardCpa is set.
     */
    @CallSuper
    public void showRewardDialog(int duration) {
        VoiceAdListener listener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
        if (listener != null) {
            String tagId = adData.getTagId();
            SingleAdDetailResult data = getIntent().getParcelableExtra("data");
            listener.onRewardVerify(tagId, (data != null && data.readingNoReward == 0) ? adData.getIcpmTwo() : adData.getIcpmOne(), 2);
        }

        // Set before the dialog shows, so onResume and scheduleAutoExperience stop acting on the
        // trial.
        rewardCpa = true;
        AutoCloseDialog dialog = createRewardDialog();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the reward dialog finishes every activity in the SDK's stack, which ends
                // the whole flow.
                ActivityStack.InstanceHolder.instance.finishAll();
            }
        });
        dialog.show();
        // A duration of 0 or less falls back to a 4 second countdown.
        dialog.startCountdown(duration <= 0 ? 4 : duration);
    }

    /**
     * Created once and reused; without page info only the reward count and name are filled in, and
     * onExperienceInfoUpdate binds the full info when it arrives.
     */
    public ExperienceGuideDialog getOrCreateGuideDialog() {
        if (guideDialog == null) {
            guideDialog = new ExperienceGuideDialog(this);
            if (experienceAdvertPageInfo != null) {
                guideDialog.bindPageInfo(experienceAdvertPageInfo, getReward());
            } else {
                AdReward reward = getReward();
                guideDialog.rewardCountView.setText(TimeFormatter.formatDecimal(Float.valueOf(reward.getRewardCount())));
                guideDialog.rewardNameView.setText(reward.getRewardName());
            }

            guideDialog.clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog stays open when the app is already installed, so it remains
                    // visible while the app is opened.
                    if (!pageController.isInstalled()) {
                        guideDialog.dismiss();
                    }
                    BaseRewardActivity.this.onRewardClick();
                }
            };
        }
        return guideDialog;
    }

    /**
     * Like getReward, but always uses icpmOne and passes 1 in place of 2.
     */
    public AdReward getFirstReward() {
        return RewardConverter.getReward(adData.getLogId(), rewardMap, adData.getIcpmOne(), 1);
    }

    public void openInstallPage() {
        pageController.install(this, true);
    }

    public void resumeOrDownload(boolean allowPause) {
        // Pausing is allowed only when page info sets canDownloadPause to 1; with no page info a
        // running download is not paused.
        boolean canPause = experienceAdvertPageInfo != null &&         experienceAdvertPageInfo.getCanDownloadPause() == 1;
        if (pageController.isInProgress() && canPause) {
            if (allowPause) {
                pageController.pause();
            }
        } else {
            // This branch is also reached when a download is running but pausing is not allowed,
            // and startDownloadTask then shows only the downloading toast.
            startDownloadTask();
        }
    }

    public void openAppOrLanding() {
        // Stage 2 makes the next onStop show the tip and start the trial at once, not after the
        // auto-start wait.
        if (!rewardCpa) {
            experienceStage = 2;
        }
        pageController.openApp(adData.isUrlScheme(), adData.getAdUrl());
    }

    /**
     * The branches are tried in order, and the first that applies wins: installed app opens,
     * downloaded APK installs, H5 ad opens its web download, app info page when the page info asks
     * for it, otherwise start, resume or pause the download. The click is recorded before any of
     * them.
     */
    public void onRewardClick() {
        if (experienceAdvertPageInfo == null) {
            loadExperienceInfo();
        }

        recordDownloadClick();
        if (pageController.isInstalled()) {
            // Once the app is installed, a later H5 download click skips the wait.
            h5DownloadStarted = true;
            openAppOrLanding();
            return;
        }

        if (pageController.isApkDownloaded()) {
            openInstallPage();
            return;
        }

        if (adData.isH5Download()) {
            startH5Download();
            return;
        }

        // The app info page is shown only before any download has started or failed, and only when
        // page info has downloadTips 1 and filled app info.
        if (!pageController.isInProgress() && !pageController.isDownloadFailed() && experienceAdvertPageInfo != null &&
            experienceAdvertPageInfo.getDownloadTips() == 1 && experienceAdvertPageInfo.getAdvertAppInfo() != null && experienceAdvertPageInfo.getAdvertAppInfo().hasAdvertAppInfo) {
            SpeechVoiceAppInfoActivity.start(this,
                    adData.getAdId(),
                    adData.getLogId(),
                    adData.getAdName(),
                    adData.getIconUrl(),
                    adData.getPackageName(),
                    adData.getDownloadUrl(),
                    adData.getAdContent(),
                    "", "", "", experienceAdvertPageInfo.getAdvertAppInfo(),
                    experienceAdvertPageInfo.getAppPermissionList(),
                    true);
            return;
        }
        resumeOrDownload(true);
    }

    public void startH5Download() {
        if (!h5DownloadPending) {
            // The flag is cleared at once on the direct path, but only in onH5DelayFinished on the
            // delayed path, so clicks made during the wait are ignored.
            h5DownloadPending = true;
            if (h5DownloadStarted) {
                openH5Download();
                h5DownloadPending = false;
            } else {
                // The reward state is reported as false during the wait and as true in
                // onH5DelayFinished; the wait is 4000 ms by default, or for example 5000 ms when
                // waitSecond is 5.
                onRewardStateChanged(false);
                h5DownloadRunnable = () -> BaseRewardActivity.this.onH5DelayFinished();
                int delay = 4000;
                if (experienceAdvertPageInfo != null && experienceAdvertPageInfo.getDownloadH5Config() != null && experienceAdvertPageInfo.getDownloadH5Config().getWaitSecond() > 0) {
                    delay = experienceAdvertPageInfo.getDownloadH5Config().getWaitSecond() * 1000;
                }
                this.handler.postDelayed(h5DownloadRunnable, delay);
            }
        }
    }

    public final void openH5Download() {
        String tips = experienceAdvertPageInfo != null && experienceAdvertPageInfo.getDownloadH5Config() != null ? experienceAdvertPageInfo.getDownloadH5Config().getTips() : "";
        String url = adData.getDownloadUrl();
        IAdData data = adData;
        
        Intent intent = new Intent(this, SpeechWebViewActivity.class);
        intent.putExtra("url", url);
        // The web page receives the ad as single ad detail even when this page was built from
        // multiple reward data.
        intent.putExtra("data", data.convertSingleAdDetail());
        intent.putExtra("hindDownloadButton", true);
        intent.putExtra("extra_tips", tips);
        intent.putExtra("cpa_h5_download", true);
        startActivity(intent);
    }

    private void onH5DelayFinished() {
        h5DownloadPending = false;
        h5DownloadStarted = true;
        openH5Download();
        onRewardStateChanged(true);
    }

    public void showExperienceTip() {
        // Sends startExperience first; the tip toast is shown right away, without waiting for the
        // server reply.
        scheduleRewardNotification();
        String taskTitle = experienceAdvertPageInfo != null ? experienceAdvertPageInfo.getGuideList().get(1).getTitle() : "注册体验";
        Spanned msg = Html.fromHtml(String.format("<font color='#ff295b'>%s</font>%s", taskTitle, String.format("【%s】后，请返回【%s】领取奖励", adData.getAdName(), PackageInfoUtils.getAppLabel(this))));
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Records only the first download click for each activity instance, and never for the multiple
     * reward reserved subclass. The flag is not saved in the state bundle.
     */
    public void recordDownloadClick() {
        if (!downloadClicked && !(this instanceof SpeechVoiceMultipleRewardReservedActivity)) {
            BaseAppInfo info = new BaseAppInfo();
            info.setAdId(adData.getAdId());
            info.setLogId(adData.getLogId());
            info.setTagId(adData.getTagId());
            info.setFromPage("3");
            ExitRecorder.record(info);
            EventTracker.track("landing_download_click", Collections.singletonMap("adId", adData.getAdId()));
            downloadClicked = true;
        }
    }

    public void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // The receiver keeps a reference to this activity; onDestroy unregisters it.
        screenReceiver = new ScreenStateReceiver(this);
        registerReceiver(screenReceiver, filter);
    }

    public void openUploadWithoutPicture() {
        openUploadPicture(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches page info each time the page becomes visible without it, including the first
        // start.
        if (experienceAdvertPageInfo == null) {
            loadExperienceInfo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        scheduleAutoExperience();
    }

    /**
     * Can return null: it only starts a load that has not finished yet.
     */
    public ExperienceAdvertPageInfo getExperienceInfo() {
        if (experienceAdvertPageInfo == null) {
            loadExperienceInfo();
        }
        return experienceAdvertPageInfo;
    }
}
