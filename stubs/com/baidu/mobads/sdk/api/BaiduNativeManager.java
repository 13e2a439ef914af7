// Stand-in for the Baidu mobads (百青藤, com.baidu.mobads.sdk.api) ad SDK: only the members the app calls. The ad is
// a plain view (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement id
// gives the error callback.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adstandin.AdBox;

public class BaiduNativeManager {
    public interface PortraitVideoAdListener {
        void onNativeFail(int code, String message);

        void onNativeLoad(List<NativeResponse> ads);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdClick();

        void onLpClosed();
    }

    private final String placementId;

    public BaiduNativeManager(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** One feed ad, titled by its placement. */
    public void loadFeedAd(RequestParameters params, PortraitVideoAdListener listener) {
        AdBox.later(() -> {
            if (AdBox.isEmpty(placementId)) {
                listener.onNativeFail(1040001, "empty placement id");
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse("AD " + placementId, listener)));
        });
    }
}
