/*
 * Shares a mini-program card through the WeChat API handle held in LoginEventHub.api. Every
 * outcome is posted as a ShareResult to the "WXEntryActivity" emitter. share first checks that the
 * handle exists and that WeChat is installed, and it requires a path. It then fills a reused
 * mini-program object, media message and request in that order. For the timeline scene it checks
 * the supported API level before sending.
 */
package share.wechat

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import share.ImageUtils
import event.LoginEventHub
import share.ShareAction
import share.ShareChannel
import event.ShareResult

class WeChatShareChannel : ShareChannel {
    /**
     * These three objects are created on first use and reused by later shares on the same
     * instance, with their fields overwritten each time.
     */
    private var request: SendMessageToWX.Req? = null
    private var mediaMessage: WXMediaMessage? = null
    private var miniProgram: WXMiniProgramObject? = null

    override fun share(shareAction: ShareAction) {
        //必须注册
        if (LoginEventHub.api == null) {
            LoginEventHub.getEmitter("WXEntryActivity")
                .post(ShareResult.LoginStateResult("微信分享组件暂未初始化"))
            return
        }
        // installed is non-null here because api was checked just above.
        val installed = LoginEventHub.api?.isWXAppInstalled()
        if (!installed!!) {
            LoginEventHub.getEmitter("WXEntryActivity")
                .post(ShareResult.LoginStateResult("微信暂未安装"))
            return
        }
        //路径
        if (shareAction.path != null) {
            //封装为小程序
            if (miniProgram == null)
                miniProgram = WXMiniProgramObject()
            miniProgram?.apply {
                webpageUrl = shareAction.webpageUrl
                miniprogramType = 0
                userName = shareAction.userName
                path = shareAction.path
            }
            //将封装的小程序赋值给媒体消息
            if (mediaMessage == null)
                mediaMessage = WXMediaMessage()
            mediaMessage?.mediaObject = miniProgram
            //设置标题和描述
            mediaMessage?.title = shareAction.title
            mediaMessage?.description = shareAction.description
            //设置自定义缩略图
            if (shareAction.thumb != null) {
                mediaMessage?.thumbData =
                    ImageUtils.compressThumb(shareAction.thumb, true)
            }

            //封装请求实体类
            if (request == null)
                request = SendMessageToWX.Req()
            request?.apply {
                // The transaction id is "mini" plus the current time in milliseconds, so it
                // changes from call to call.
                transaction = "mini${System.currentTimeMillis()}"
                message = mediaMessage
                scene = shareAction.scene
            }
            //分享到朋友圈时检查微信支持的版本
            if (shareAction.scene == SendMessageToWX.Req.WXSceneTimeline) {
                // Only for the timeline scene: if the installed app reports an API level below
                // this constant, a failure result is posted and nothing is sent.
                if (LoginEventHub.api!!.getWXAppSupportAPI() < 553779201) {
                    LoginEventHub.getEmitter("WXEntryActivity")
                        .post(ShareResult.LoginStateResult("微信版本过低，不支持分享到朋友圈"))
                    return
                }
            }

            val send = LoginEventHub.api?.sendReq(request)
            if (send == null) {
                LoginEventHub.getEmitter("WXEntryActivity")
                    .post(ShareResult.LoginStateResult("未完成初始化"))
            }
            // true from sendReq posts LoginStateIdle, and false posts a failure LoginStateResult.
            if (send!!)
                LoginEventHub.getEmitter("WXEntryActivity")
                    .post(ShareResult.LoginStateIdle("分享出去"))
            else
                LoginEventHub.getEmitter("WXEntryActivity")
                    .post(ShareResult.LoginStateResult("分享失败"))
        } else {
            // Without a path nothing is built or sent; only the failure result is posted.
            LoginEventHub.getEmitter("WXEntryActivity")
                .post(ShareResult.LoginStateResult("缺少小程序地址"))
        }
    }


}
