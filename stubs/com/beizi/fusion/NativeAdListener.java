// Stand-in for the BeiZi (倍孜, com.beizi.fusion) ad SDK: only the members the app calls. The ad is a plain view
// (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement id gives the
// error callback.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdLoaded(View view);

    void onAdClosed(View view);

    void onAdClosed();

    void onAdFailed(int code);

    void onAdClick();

    void onAdShown();
}
