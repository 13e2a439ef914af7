/*
 * Shows the sponsor's logo and a message naming it, and ties the install button to the download
 * task for that ad, log and package.
 */
package app.dialog;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

import speech.util.ImageLoaders;

/**
 * Retry-install prompt (showType 1): the sponsor's downloaded APK is waiting; "install" starts the
 * installer, the cross closes the prompt.
 */
public class RetryInstallDialog extends BaseDialog {

    public RetryInstallDialog(Context context, RetryInstallResult result) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_retry_install);
        ImageView iconView = findViewById(R.id.xlx_voice_iv_icon);
        ImageLoaders.loadImage(context, result.getSponsorLogo(), iconView);
        TextView tipsView = findViewById(R.id.xlx_voice_tv_retry_tips);
        tipsView.setText(Html.fromHtml(String.format("<font color='#FF295B'>“%s”</font>已下载完成！<br>请点击安装，前往试玩", result.getSponsorName())));
        // The task is looked up once, when the dialog is built, from the ad id and log id as text
        // plus the package name; the install tap reuses it.
        AdDownloadTask downloadTask = AdDownloadTask.getInstance(context, String.valueOf(result.getAdId()),
                String.valueOf(result.getLogId()), result.getPackageName());
        findViewById(R.id.xlx_voice_tv_install).setOnClickListener(v -> {
            // Dismissed before installNow runs, so the prompt doesn't stay behind whatever the
            // install step opens.
            dismiss();
            downloadTask.installNow();
        });
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> dismiss());
    }
}
