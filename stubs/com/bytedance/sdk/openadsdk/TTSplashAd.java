// Stand-in for the CSJ (Pangle China, com.bytedance.sdk.openadsdk) ad SDK: only the members the app calls. The ad
// is a plain view (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement
// id gives the error callback.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstandin.AdBox;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final AdBox view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = new AdBox(context).autoClose(5000);
        view.on(() -> {
            if (listener != null) listener.onAdShow(view, 0);
        }, () -> {
            if (listener != null) listener.onAdClicked(view, 0);
        }, () -> {
            if (listener == null) return;
            if (view.isTimedOut()) listener.onAdTimeOver();
            else listener.onAdSkip();
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
