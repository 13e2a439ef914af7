/*
 * Stand-in for the WeChat OpenSDK and the WeChat app (not available here). A WeChat stand-in is
 * installed: a sign-in request is answered with a fresh one-time authorisation code that names the
 * device's WeChat user (the backend stand-in turns it into that user's account), a payment request
 * always with "not paid" (the user leaves WeChat without paying). Answers reach the app the way
 * WeChat's do: an intent that starts <package>.wxapi.WXEntryActivity, read back by handleIntent.
 * A test's own call to setWeChatInstalled(false) takes WeChat away, so the handle reports that and
 * sends nothing.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

public final class WXAPIFactory {
    private static final String TYPE = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String ERR_STR = "_wxapi_baseresp_errstr";
    private static final String TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String CODE = "_wxapi_sendauth_resp_token";
    private static final String STATE = "_wxapi_sendauth_resp_state";
    private static final String PREPAY_ID = "_wxapi_payresp_prepayid";

    private static volatile boolean weChatInstalled = true;

    private WXAPIFactory() {
    }

    /** Test hook: whether the WeChat stand-in is installed. */
    public static void setWeChatInstalled(boolean installed) {
        weChatInstalled = installed;
    }

    /** The WeChat user signed in on this device: made on first use, then kept. */
    private static String weChatUser(Context app) {
        android.content.SharedPreferences prefs = app.getSharedPreferences("wechat-stand-in", Context.MODE_PRIVATE);
        if (!prefs.contains("user")) prefs.edit().putString("user", UUID.randomUUID().toString().replace("-", "")).commit();
        return prefs.getString("user", "");
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return id != null && !id.isEmpty();
            }

            @Override
            public boolean isWXAppInstalled() {
                return weChatInstalled;
            }

            @Override
            public int getWXAppSupportAPI() {
                return weChatInstalled ? 0x28000000 : 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registered == null || !isWXAppInstalled()) return false;
                Intent answer = new Intent()
                        .setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(TYPE, req.getType())
                        .putExtra(TRANSACTION, req.transaction);
                if (req instanceof SendAuth.Req) {
                    answer.putExtra(ERR_CODE, BaseResp.ERR_OK)
                            .putExtra(CODE, weChatUser(app) + "." + UUID.randomUUID().toString().replace("-", ""))
                            .putExtra(STATE, ((SendAuth.Req) req).state);
                } else if (req instanceof PayReq) {
                    answer.putExtra(ERR_CODE, BaseResp.ERR_USER_CANCEL)
                            .putExtra(ERR_STR, "未支付")
                            .putExtra(PREPAY_ID, ((PayReq) req).prepayId);
                } else if (req instanceof SendMessageToWX.Req) {
                    // a share leaves the app for WeChat and comes back without an answer
                    return ((SendMessageToWX.Req) req).message != null;
                } else {
                    return false;
                }
                app.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(TYPE)) return false;
                BaseResp resp;
                int type = intent.getIntExtra(TYPE, 0);
                if (type == SendAuth.Req.TYPE) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(CODE);
                    auth.state = intent.getStringExtra(STATE);
                    resp = auth;
                } else if (type == PayReq.TYPE) {
                    PayResp pay = new PayResp();
                    pay.prepayId = intent.getStringExtra(PREPAY_ID);
                    resp = pay;
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ERR_OK);
                resp.errStr = intent.getStringExtra(ERR_STR);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
