/*
 * Receives WeChat's replies. The intent goes through the SDK api held by LoginEventHub, which
 * calls back onReq or onResp on this activity. Sign-in and payment responses are turned into
 * ShareResult values posted on the result channel keyed by TAG. The screen finishes after any
 * request, after any response, or when the intent carries no WeChat answer.
 */
package wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import event.LoginEventHub
import event.ShareResult

/**
 * Where WeChat answers the app: a sign-in code, or a payment's outcome, is posted under
 * "WXEntryActivity" on [LoginEventHub], and the screen closes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler, WxResponseHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(this, intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that getIntent reflects the newest answer.
        setIntent(intent)
        handleIntent(this, intent, this)
    }

    override fun handleIntent(context: Context, intent: Intent, eventHandler: IWXAPIEventHandler) {
        LoginEventHub.init(context)
        // When the SDK returns true the screen stays open until onResp or onReq finishes it.
        if (LoginEventHub.api?.handleIntent(intent, eventHandler) != true) {
            log(Log.WARN, TAG, "no WeChat answer in $intent", null)
            finish()
        }
    }

    override fun log(level: Int, tag: String, msg: String, tr: Throwable?) {
        Log.println(level, tag, if (tr == null) msg else msg + "\n" + Log.getStackTraceString(tr))
    }

    /**
     * Requests from WeChat are not handled; the screen just closes.
     */
    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        log(Log.DEBUG, TAG, "type=${resp.type} errCode=${resp.errCode} ${resp.errStr}", null)
        val results = LoginEventHub.resultFor(TAG)
        when (resp.type) {
            // The cast holds because the type is the sign-in type; on success only the auth code
            // is passed on.
            SendAuth.Req.TYPE -> results.post(
                if (resp.errCode == BaseResp.ERR_OK) ShareResult.LoginStateRequest((resp as SendAuth.Resp).code)
                else ShareResult.LoginStateFailed
            )
            PayReq.TYPE -> results.post(
                if (resp.errCode == BaseResp.ERR_OK) ShareResult.Success
                else ShareResult.LoginStateIdle(resp.errStr ?: "支付未完成")
            )
        }
        // Response types other than sign-in and payment post nothing but still close the screen.
        finish()
    }

    private companion object {
        const val TAG = "WXEntryActivity"
    }
}
