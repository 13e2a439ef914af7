/*
 * Sends an image to WeChat through the API held by LoginEventHub and posts each result as a
 * ShareResult on the "WXEntryActivity" channel. It stops early when the API is unset, WeChat is
 * not installed, the image is missing, or a Timeline share meets a client below the required
 * support level. Otherwise it builds the image message and request, sends them, and posts idle on
 * success or a result on failure.
 */
package app.share

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import share.ImageUtils
import event.LoginEventHub
import share.ShareAction
import share.ShareChannel
import event.ShareResult

class WeChatImageShare : ShareChannel {
    /**
     * The message and request objects are kept between share calls and have their fields
     * overwritten on each one.
     */
    private var mediaMessage: WXMediaMessage? = null
    private var sendRequest: SendMessageToWX.Req? = null
    private var imageObject: WXImageObject? = null

    override fun share(shareAction: ShareAction) {
        val loginEventHub = LoginEventHub
        if (loginEventHub.api == null) {
            loginEventHub.resultFor("WXEntryActivity").post(ShareResult.LoginStateResult("微信分享组件暂未初始化"))
            return
        }
        if (!loginEventHub.api!!.isWXAppInstalled) {
            loginEventHub.resultFor("WXEntryActivity").post(ShareResult.LoginStateResult("微信暂未安装"))
            return
        }

        shareAction.image?.let{
            imageObject = WXImageObject(it)

            // thumbData is filled from the compressed thumbnail only when a thumbnail bitmap is
            // supplied.
            mediaMessage = (mediaMessage ?: WXMediaMessage()).apply {
                mediaObject = imageObject!!

                shareAction.thumbnail?.let { bitmap ->
                    thumbData = ImageUtils.compressThumb(bitmap, true)
                }

            }

            sendRequest = (sendRequest ?: SendMessageToWX.Req()).apply {
                // "img" plus the current time in milliseconds gives each request a new transaction
                // string.
                transaction = "img" + System.currentTimeMillis()
                message = mediaMessage
                scene = shareAction.scene
            }

            //检测是否支持分享到朋友圈
            if (sendRequest!!.scene == SendMessageToWX.Req.WXSceneTimeline &&
                loginEventHub.api!!.wxAppSupportAPI < 553779201
            ) {
                loginEventHub.resultFor("WXEntryActivity").post(ShareResult.LoginStateResult("微信版本过低，不支持分享到朋友圈"))
                return
            }
            // sendReq reports whether the request was handed to WeChat, and the result is null
            // only if api is null here.
            val isOk = loginEventHub.api?.sendReq(sendRequest)
            if (isOk == null) {
                loginEventHub.resultFor("WXEntryActivity").post(ShareResult.LoginStateResult("未完成初始化"))
            }

            if (isOk!!) {
                loginEventHub.resultFor("WXEntryActivity").post(ShareResult.LoginStateIdle( "分享出去"))
            } else {
                loginEventHub.resultFor("WXEntryActivity").post(ShareResult.LoginStateResult("分享失败"))
            }
        } ?:let{
            loginEventHub.resultFor("WXEntryActivity").post(ShareResult.LoginStateResult("缺少分享图片"))
        }


    }
}
