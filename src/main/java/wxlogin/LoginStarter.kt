package wxlogin

import com.tencent.mm.opensdk.modelmsg.SendAuth
import event.LoginEventHub

/**
 * Asks WeChat for a sign-in code; the code comes back as ShareResult.LoginStateRequest.
 */
class LoginStarter {
    fun start(): Boolean {
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "wnl_login"
        }
        return LoginEventHub.api?.sendReq(req) ?: false
    }
}
