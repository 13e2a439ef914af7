package wxapi

import android.content.Context
import android.content.Intent

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Callers supply their own IWXAPIEventHandler to receive events; log takes an optional Throwable.
 */
interface WxResponseHandler {
    /**
     * Handles a WeChat intent.
     * @param context requester
     * @param intent intent
     * @param eventHandler the handler that receives the WeChat events
     */
    fun handleIntent(context: Context, intent: Intent, eventHandler: IWXAPIEventHandler)

    /**
     * Logs a message at the given level.
     */
    fun log(  level: Int, tag: String, msg: String, tr: Throwable?)
}
