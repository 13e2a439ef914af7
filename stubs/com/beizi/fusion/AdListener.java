// Stand-in for the BeiZi (倍孜, com.beizi.fusion) ad SDK: only the members the app calls. The ad is a plain view
// (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement id gives the
// error callback.
package com.beizi.fusion;

public interface AdListener {
    void onAdShown();

    void onAdFailedToLoad(int code);

    void onAdClicked();

    void onAdTick(long millisUntilFinished);

    void onAdClosed();

    void onAdLoaded();
}
