/*
 * Tracks which page URLs a browse web view starts loading, and reacts when one of them finishes.
 * onPageStarted records every URL except redirect hops. onPageFinished matches a finished URL to a
 * recorded one by host and path, then runs the activity's one-time loaded setup. onReceivedError
 * drops the failing URL, shows the error view and reports an event carrying the ad id.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.web.SpeechWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrowseWebViewClient extends SpeechWebView.WebClient {
    
    public final List<String> loadedUrls = new ArrayList<>();
    
    public final SpeechVoiceBrowseWebViewActivity activity;

    @Override
    public void onPageStarted(SpeechWebView webView, String url, Bitmap favicon) {
        // Redirect hops are not recorded, so only a landing URL can set off the loaded setup.
        if (!url.contains("/v1/ad/url-redirect")) {
            loadedUrls.add(url);
        }
    }

    @Override
    public void onPageFinished(SpeechWebView webView, String url) {
        for (String loadedUrl : loadedUrls) {
            Uri loaded = Uri.parse(loadedUrl);
            Uri current = Uri.parse(url);
            if (TextUtils.equals(loaded.getHost(), current.getHost()) &&
                    TextUtils.equals(loaded.getPath(), current.getPath())) {
                // Removing from the list during a for-each is only valid because the loop breaks
                // right after. Without the break the next iteration throws
                // ConcurrentModificationException.
                loadedUrls.remove(loadedUrl);
                // pageLoaded limits the touch callback and guide/browse start to the first
                // matching finish for this activity.
                if (!activity.pageLoaded) {
                    activity.pageLoaded = true;
                    activity.browseContainer.setOnTouchCallback(new BrowseTouchListener(activity));

                    if (activity.pageConfig.isShowSlideGuide() == 1) {
                        activity.showSlideGuide(true);
                    } else {
                        activity.startBrowsing();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onReceivedError(SpeechWebView view, int errorCode, String description, String failingUrl) {
        // Removal is by exact string, so a recorded URL written differently from failingUrl stays
        // in the list.
        loadedUrls.remove(failingUrl);
        activity.errorView.setVisibility(View.VISIBLE);

        HashMap<String, Object> params = new HashMap<>();
        params.put("adId", activity.adDetail.adId);
        params.put("errorDescription", description);
        EventTracker.trackWithParams("browse_page_error", params);
    }

    public BrowseWebViewClient(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

}
