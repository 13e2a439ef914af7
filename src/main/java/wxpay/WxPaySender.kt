package wxpay

import com.tencent.mm.opensdk.modelpay.PayReq
import event.LoginEventHub

/**
 * Hands a payment request to WeChat through the registered API; false when it was not sent.
 */
class WxPaySender {
    fun send(req: PayReq): Boolean = LoginEventHub.api?.sendReq(req) ?: false
}
