// Stand-in for the Baidu mobads (百青藤, com.baidu.mobads.sdk.api) ad SDK: only the members the app calls. The ad is
// a plain view (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement id
// gives the error callback.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onADExposed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onADExposureFailed();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onLpClosed();

    void onNoAd(int code, String message);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();
}
