/*
 * Chrome client for the web location page. JS alerts are confirmed at once with no UI, and
 * non-empty titles are copied to the title bar. A web permission request is granted only for audio
 * capture, and only when it asks for it.
 */
package app.listener;

import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

/**
 * WebChromeClient：同步页面标题，直接确认 JS alert，请求录音时授予权限。
 */
public class WebLocationChromeClient extends WebChromeClient {

    public final SpeechWebLocationActivity activity;

    public WebLocationChromeClient(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true after confirm marks the alert as handled, so WebView shows no default
        // dialog and the script goes on.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A null or empty title leaves the title bar unchanged.
        if (!TextUtils.isEmpty(title)) {
            activity.titleBar.setTitle(title);
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        String[] resources = request.getResources();
        // The grant covers audio capture alone, even if other resources were asked for. A request
        // without audio capture is neither granted nor denied here.
        for (String resource : resources) {
            if (TextUtils.equals(resource, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                return;
            }
        }
    }
}
