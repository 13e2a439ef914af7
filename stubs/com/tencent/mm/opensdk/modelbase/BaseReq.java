/* Stand-in for the WeChat OpenSDK (not available here): the base of every request the app sends to WeChat. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
