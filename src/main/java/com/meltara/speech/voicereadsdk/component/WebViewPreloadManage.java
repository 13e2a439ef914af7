/*
 * Keeps one process-wide WebView so it can be reused across screens. obtainWebView stores the
 * latest ad detail result. On the first call it creates and configures the WebView. On later calls
 * it only repoints the view's MutableContextWrapper at the new context. JsInterface is exposed to
 * pages as "android" and reads detailResult and prefs when called. As a result, a page always sees
 * the result passed to the most recent obtainWebView call.
 */
package com.meltara.speech.voicereadsdk.component;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import speech.util.GsonHolder;
import speech.util.ImmersiveHelper;
import speech.util.PrefsHolder;

public class WebViewPreloadManage {

    /**
     * The holder class is loaded, and INSTANCE built, only on the first getInstance call.
     */
    public static class SingletonHolder{
        private static final WebViewPreloadManage INSTANCE = new WebViewPreloadManage();

        private SingletonHolder() {}
    }

    public static WebViewPreloadManage getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private WebView webView;
    private SingleAdDetailResult detailResult;

    public WebView obtainWebView(Context context, SingleAdDetailResult detailResult){
        // This is overwritten on every call, even when the existing view is reused. JS calls then
        // see the newest result.
        this.detailResult = detailResult;

        if (webView == null) {
            // Wrapping the context lets a later call swap the base context without rebuilding the
            // view.
            webView = new WebView(new MutableContextWrapper(context));
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Registered once, at creation, so pages reach it as window.android.
            webView.addJavascriptInterface(new JsInterface(), "android");
            settings.setPluginState(WebSettings.PluginState.ON);


            settings.setMediaPlaybackRequiresUserGesture(true);
            settings.setTextZoom(100);
            settings.setSupportZoom(true);
            //将图片调整到适合WebView的大小
            settings.setUseWideViewPort(true);

            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);

            settings.setDomStorageEnabled(true);
            // 8*1024*1024 = 8,388,608 bytes, or 8 MiB of app cache.
            settings.setAppCacheMaxSize(8*1024*1024);
            settings.setAppCacheEnabled(true);
            // The cache path comes from the context passed on the first call only.
            String appCachePath = context.getCacheDir().getAbsolutePath();
            settings.setAppCachePath(appCachePath);
            settings.setAllowFileAccess(true);


            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // This later call replaces the true set above, so media may autoplay without a user
            // gesture.
            settings.setMediaPlaybackRequiresUserGesture(false);
            // Strictly greater than LOLLIPOP means API 22 and up. API 21 keeps the default
            // mixed-content mode.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } else {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        }

        return webView;
    }

    /**
     * 加载网页时的js监听  异步线程
     */
    public class JsInterface {
        private JsInterface() {}

        @JavascriptInterface
        public String getLogId() {
            // Returns the logId of whatever result was stored by the latest obtainWebView call.
            return detailResult.logId;
        }

        @JavascriptInterface
        public String getTrackId() {
            return PrefsHolder.getTrackId();
        }

        @JavascriptInterface
        public String getToken() {
            return PrefsHolder.getToken();
        }

        @JavascriptInterface
        public int getToolBarHeight() {
            // Measured against the view's current base context, which is the most recent context
            // passed in.
            return ImmersiveHelper.getToolbarHeight(webView.getContext());
        }

        @JavascriptInterface
        public String getDetailsData() {
            // Serializes the whole stored result to JSON for the page.
            return GsonHolder.gson.toJson(detailResult);
        }

        @JavascriptInterface
        public String getOverPageData() {
            return "";
        }
    }
}
