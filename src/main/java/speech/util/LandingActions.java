/*
 * Handles download and back clicks on the ad landing page. Download clicks go through
 * handleDownload, which picks one of three paths: a web view for download method 1, an app-info
 * page shown before an h5-style download, or the download task itself. Back clicks either close
 * every tracked activity or show a dialog to keep the user on the page.
 */
package speech.util;

import android.content.Context;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import app.dialog.DownloadRetainDialog;
import report.ExitRecorder;

public class LandingActions {

    public static void onDownloadClick(Context context, AdDownloadTask downloadTask, OverPageResult overPageResult, SingleAdDetailResult detail) {
        // Passes alreadyVerified as false, so the h5 app-info page can come first.
        handleDownload(context, downloadTask, overPageResult, detail, false, "landing_download_click");
    }

    public static void onBackClick(Context context, boolean alreadyVerified, AdDownloadTask downloadTask, SingleAdDetailResult detail) {
        // An unverified back click does nothing at all.
        if (alreadyVerified) {
            EventTracker.track("landing_back_click");
            // Closes everything when the file is already downloaded or the back-retain dialog is
            // not configured to show.
            if (downloadTask.hasLocalFile() || !detail.landingBackShow.isShow) {
                ActivityStack.InstanceHolder.instance.finishAll();
            } else {
                new DownloadRetainDialog(context, downloadTask, detail).show();
            }
        }
    }

    public static void handleDownload(Context context, AdDownloadTask downloadTask, OverPageResult overPageResult, SingleAdDetailResult detail, boolean alreadyVerified, String eventName) {
        // Download method 1 opens the download URL in the web view
        if (overPageResult != null && overPageResult.getDownloadMethod() == 1) {
            BaseAppInfo baseAppInfo = new BaseAppInfo();
            baseAppInfo.setAdId(detail.adId);
            baseAppInfo.setTitleId(detail.titleId);
            baseAppInfo.setLogId(detail.logId);
            baseAppInfo.setSloganId(detail.sloganId);
            baseAppInfo.setPageId(detail.pageId);
            // Records this exit, tagged with source page "3", before the web view opens.
            baseAppInfo.setFromPage("3");
            ExitRecorder.record(baseAppInfo);
            SpeechWebViewActivity.start(context, overPageResult.getDownloadUrl(),
                    detail, "", "", true);
            return;
        }
        boolean showH5AdInfo = overPageResult != null && overPageResult.getAdvertAppInfo().hasAdvertAppInfo
                && "h5".equals(overPageResult.getAdvertAppInfo().adAppInfoShowType);
        // The app-info page is skipped once the caller has verified, or when the APK is already on
        // disk; otherwise the task handles the click under eventName.
        if (!alreadyVerified && showH5AdInfo && !downloadTask.hasLocalFile()) {
            SpeechVoiceAppInfoActivity.start(context, detail, true);
        } else {
            downloadTask.handleClick(detail, eventName);
        }
    }
}
