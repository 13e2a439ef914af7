/*
 * Retention dialog for an ad download, filled from the ad detail: name, content, icon, and the
 * confirm and exit labels from landingBackShow. An exposure event is sent when the dialog is first
 * created. Confirm may start the download through the given task, and cancel logs the quit and
 * finishes all activities on the stack. Back press and outside touches do not close it.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.Collections;
import java.util.Map;

import speech.util.ActivityStack;
import speech.util.ImageLoaders;

/**
 * 下载挽留弹窗
 */
public class DownloadRetainDialog extends BaseDialog {

    public ViewGroup rootView;
    public TextView titleView;
    public TextView contentView;
    public TextView confirmView;
    public TextView cancelView;
    public ImageView iconView;

    public final SingleAdDetailResult adInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs on first show, after the constructor has set adInfo, so the adId read
        // below is available.
        super.onCreate(savedInstanceState);
        // 曝光
        EventTracker.track("downloadretain_page_view", Collections.singletonMap("adId", adInfo.adId));

    }

    public DownloadRetainDialog(@NonNull Context context, AdDownloadTask downloadTask, SingleAdDetailResult adInfo) {
        super(context, R.style.xlx_voice_dialog);

        this.adInfo = adInfo;

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.xlx_voice_dialog_download_hint, null);
        setContentView(rootView);

        titleView = rootView.findViewById(R.id.xlx_voice_tv_title);
        contentView = rootView.findViewById(R.id.xlx_voice_tv_content);
        confirmView = rootView.findViewById(R.id.xlx_voice_tv_confirm);
        cancelView = rootView.findViewById(R.id.xlx_voice_tv_cancel);
        iconView = rootView.findViewById(R.id.xlx_voice_detail_ad_icon);

        titleView.setText(adInfo.adName);
        contentView.setText(adInfo.adContent);
        confirmView.setText(adInfo.landingBackShow.downloadText);
        ImageLoaders.loadImage(context, adInfo.iconUrl, iconView);
        // Each lambda captures the constructor arguments, so the handlers use this adInfo and
        // downloadTask directly.
        confirmView.setOnClickListener(v -> onConfirmClick(adInfo, downloadTask, v));
        cancelView.setText(adInfo.landingBackShow.exitText);
        cancelView.setOnClickListener(v -> onCancelClick(adInfo, v));
    }

    public final void onCancelClick(SingleAdDetailResult adInfo, View view) {
        Map<String, String> map = Collections.singletonMap("adId", adInfo.adId);
        EventTracker.track("downloadretain_quit_click", map);
        dismiss();
        // Dismisses first, then finishes all activities on the stack, ending the flow.
        ActivityStack.InstanceHolder.instance.finishAll();
    }

    private void onConfirmClick(SingleAdDetailResult adInfo, AdDownloadTask downloadTask, View view) {
        // A downloadMethod of "1" skips the task; any other value lets the task handle the click
        // with the event name below. The dialog closes in both cases.
        if (!adInfo.downloadMethod.equals("1")) {
            downloadTask.handleClick(adInfo, "downloadretain_download_click");
        }
        dismiss();

    }
}
