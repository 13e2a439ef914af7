// Stand-in for the CSJ (Pangle China, com.bytedance.sdk.openadsdk) ad SDK: only the members the app calls. The ad
// is a plain view (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement
// id gives the error callback.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstandin.AdBox;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static final class AdManager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative(context);
        }
    }

    private static final AdManager MANAGER = new AdManager();

    private TTAdSdk() {
    }

    /** Starting needs nothing here: it succeeds, reported like the SDK does, after the call returns. */
    public static void start(Callback callback) {
        AdBox.later(callback::success);
    }

    public static AdManager getAdManager() {
        return MANAGER;
    }
}
