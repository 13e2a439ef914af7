/*
 * Click handler for the live ad button. The first click records the ad, log and tag ids with
 * fromPage 3 through ExitRecorder and marks the activity clicked, and every click then tries to
 * open the live link. liveOpenState becomes 1 only when startActivity returns without throwing.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;

import java.util.List;

import report.ExitRecorder;
import speech.util.DebouncedClickListener;
import speech.util.ShoppingLauncher;
import speech.util.ToastUtils;
import com.meltara.speech.tracking.EventTracker;

public class LiveAdClickListener extends DebouncedClickListener {
    public final SpeechVoiceLiveAdActivity activity;

    public LiveAdClickListener(SpeechVoiceLiveAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("liv_ad_click");
        // The exit record is written only while hasClicked is false.
        if (!activity.hasClicked) {
            BaseAppInfo appInfo = new BaseAppInfo();
            appInfo.setAdId(activity.adDetail.adId);
            appInfo.setLogId(activity.adDetail.logId);
            appInfo.setTagId(activity.adDetail.tagId);
            appInfo.setFromPage("3");
            ExitRecorder.record(appInfo);
            SpeechVoiceLiveAdActivity.markClicked(activity, true);
        }
        // Open the live link; if nothing can handle it, show the tip and fall back to the first package
        try {
            // The intent has no action, only the link data and NEW_TASK, so the system picks
            // whatever handles the link; when nothing does, startActivity throws and the catch
            // block takes over.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(activity.adDetail.advertLive.getLiveLink()));
            activity.startActivity(intent);
            activity.liveOpenState = 1;
        } catch (Throwable e) {
            ToastUtils.showToast(activity.adDetail.advertLive.getUnInstallTips());
            List<String> packageNames = activity.adDetail.advertLive.getPackageNames();
            // A null or empty package list leaves only the toast.
            if (packageNames != null && packageNames.size() > 0) {
                ShoppingLauncher.openMarketPage(activity, packageNames.get(0));
            }
        }
    }
}
