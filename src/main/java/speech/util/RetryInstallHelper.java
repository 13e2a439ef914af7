/*
 * Decides whether, and how, to prompt the user to install an ad's apk that has already finished
 * downloading. showRetryInstall stops for ad id 0, for a package that already has a launcher
 * activity, or for an apk not fully downloaded; then showType 1 opens a dialog, 2 installs at once
 * and 3 adds a banner to the top of the window's root view, while any other value does nothing.
 * Types 2 and 3 also report "landingretain_page_view" with landingretain_type 1 or 2.
 */
package speech.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

import app.dialog.RetryInstallDialog;

import java.util.HashMap;

public class RetryInstallHelper {
    public static void showRetryInstall(Context context, RetryInstallResult result, View rootView) {
        if (result.getAdId() == 0) {
            return;
        }

        String packageName = result.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        // Same installed test as ApkInstaller.isAppInstalled: a launchable package.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // 应用已安装
            return;
        }

        // Ad id and log id are passed as strings, together with the package name.
        AdDownloadTask downloadTask = AdDownloadTask.getInstance(context, String.valueOf(result.getAdId())
            , String.valueOf(result.getLogId()), result.getPackageName());

        // apk是否下载完成
        if (!downloadTask.isApkDownloaded()) {
            return;
        }

        if (result.getShowType() == 1) {
            // 弹窗
            RetryInstallDialog retryInstallDialog = new RetryInstallDialog(context, result);
            retryInstallDialog.show();
        } else if (result.getShowType() == 2) {
            // 自动安装
            downloadTask.installNow();
            try {
                HashMap<String, Object> map = new HashMap<>();
                map.put("landingretain_type", 1);
                map.put("adId", result.getAdId());
                EventTracker.onEvent("landingretain_page_view", map);
            } catch (Throwable e) {
                // ignore
            }
        } else if (result.getShowType() == 3) {
            // Toast形式
            if (!(rootView.getRootView() instanceof ViewGroup)) {
                return;
            }

            // 界面最上方增加一条吐司Toast
            ViewGroup rootView1 = (ViewGroup) rootView.getRootView();
            ViewGroup toastLayout = (ViewGroup) LayoutInflater.from(context).
                inflate(R.layout.xlx_voice_layout_retry_install, rootView1, false);

            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = context.getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_5);
            // The top margin is the status bar height plus 5dp, so with a 24dp bar the banner sits
            // 29dp down and clears the status bar.
            layoutParams.setMargins(margin, ImmersiveHelper.getStatusBarHeight(context) + margin, margin, 0);
            rootView1.addView(toastLayout, layoutParams);

            toastLayout.findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ViewRemoveClickListener(rootView1, toastLayout));

            ImageView imageView = toastLayout.findViewById(R.id.xlx_voice_iv_icon);
            String sponsorLogo = result.getSponsorLogo();
            ImageLoaders.getLoader().loadImage(context, sponsorLogo, imageView);

            CallbackClickListener onClickListener = new CallbackClickListener(downloadTask);
            toastLayout.findViewById(R.id.xlx_voice_tv_install).setOnClickListener(onClickListener);

            String sponsorName = result.getSponsorName();
            TextView tvText = toastLayout.findViewById(R.id.xlx_voice_tv_retry_tips);
            // Html.fromHtml shows the sponsor name in red, and the br splits the message into two
            // lines.
            tvText.setText(Html.fromHtml(String.format("<font color='#FF295B'>“%s”</font>已下载完成！<br>请点击安装，前往试玩</font>", sponsorName)));

            // A tracking failure is swallowed so it can never undo a banner that is already shown.
            try {
                HashMap<String, Object> map = new HashMap<>();
                map.put("landingretain_type", 2);
                map.put("adId", result.getAdId());
                EventTracker.onEvent("landingretain_page_view", map);
            } catch (Throwable e) {
                // ignore
            }
        }

    }
}
