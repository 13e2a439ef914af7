// Stand-in for the CSJ (Pangle China, com.bytedance.sdk.openadsdk) ad SDK: only the members the app calls. The ad
// is a plain view (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement
// id gives the error callback.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import adstandin.AdBox;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final AdBox view;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(Context context) {
        view = new AdBox(context).autoClose(15000);
        view.on(() -> {
            if (listener != null) listener.onAdShow();
        }, () -> {
            if (listener != null) listener.onAdVideoBarClick();
        }, () -> {
            if (listener == null) return;
            if (view.isTimedOut()) listener.onVideoComplete();
            else listener.onSkippedVideo();
            listener.onAdClose();
        });
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String scenes) {
        view.showOver(activity);
    }
}
