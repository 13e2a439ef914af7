/*
 * Chrome client for the SDK web page: it confirms JavaScript alerts without showing them, copies
 * non-empty page titles into the title bar, and grants audio capture when a permission request
 * includes it.
 */
package app.listener;

import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

public class WebChromeClientImpl extends WebChromeClient {

    public final SpeechWebViewActivity activity;

    public WebChromeClientImpl(SpeechWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming and returning true marks the alert as handled, so no dialog appears and the
        // page's script continues.
        result.confirm();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty or null titles leave the title bar unchanged.
        if (!TextUtils.isEmpty(title)) {
            activity.titleBar.setTitle(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Only audio capture is granted, even when other resources are requested alongside it; if
        // it is absent the method returns without answering the request.
        for (String res : request.getResources()) {
            if (TextUtils.equals(res, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                return;
            }
        }
    }
}
