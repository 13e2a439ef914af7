/*
 * Stand-in for the WeChat OpenSDK (not available here). WeChat is not installed on this machine, so
 * the handle it makes reports that and sends nothing: no sign-in code and no payment ever comes
 * back (every order stays unpaid).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return id != null && !id.isEmpty();
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return registered != null && isWXAppInstalled();
            }
        };
    }
}
