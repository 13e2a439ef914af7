// Stand-in for the Baidu mobads (百青藤, com.baidu.mobads.sdk.api) ad SDK: only the members the app calls. The ad is
// a plain view (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement id
// gives the error callback.
package com.baidu.mobads.sdk.api;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdSwitch();

    void onAdShow(JSONObject info);

    void onAdReady(AdView view);

    void onAdFailed(String reason);

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);
}
