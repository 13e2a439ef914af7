// Stand-in for the CSJ (Pangle China, com.bytedance.sdk.openadsdk) ad SDK: only the members the app calls. The ad
// is a plain view (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement
// id gives the error callback.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
