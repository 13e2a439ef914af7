/*
 * Tests both WeChat share channels by reading back the message LoginEventHub holds for the
 * "WXEntryActivity" key after each share. WXAPIFactory.setWeChatInstalled decides whether WeChat
 * counts as installed, and tearDown sets it back to true for later tests. lastMessage idles the
 * main looper first, because results are posted, and then takes the message from either result
 * type.
 */
package share

import android.graphics.Bitmap
import app.api.TestApp
import app.share.ImageShareFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import event.LoginEventHub
import event.ShareResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import share.wechat.ShareChannelFactory

/** Sharing a mini-program card and an image to WeChat: each outcome is posted for the WeChat entry screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class WeChatShareTest {
    @After fun tearDown() = WXAPIFactory.setWeChatInstalled(true)

    private fun lastMessage(): String? {
        ShadowLooper.idleMainLooper()
        return when (val r = LoginEventHub.resultFor("WXEntryActivity").value) {
            is ShareResult.LoginStateResult -> r.message
            is ShareResult.LoginStateIdle -> r.message
            else -> null
        }
    }

    @Test fun miniProgramAndImageSharesReportTheirOutcome() {
        LoginEventHub.init(RuntimeEnvironment.getApplication())
        WXAPIFactory.setWeChatInstalled(false)
        // The card channel checks for an installed WeChat before anything else, so the first share
        // fails there even with every field filled in.
        val card = ShareChannelFactory().createChannel(ShareMedia.WeChatMedia)
        card.share(ShareAction(path = "/pages/index", userName = "gh_calendar", title = "万年历"))
        assertEquals("微信暂未安装", lastMessage())

        WXAPIFactory.setWeChatInstalled(true)
        // With WeChat present but no path, the card is refused for the missing mini-program
        // address.
        card.share(ShareAction(title = "万年历"))
        assertEquals("缺少小程序地址", lastMessage())
        // With a path, a user name, a thumbnail and the timeline scene, the card goes out.
        card.share(ShareAction(path = "/pages/index", userName = "gh_calendar", title = "万年历",
            thumb = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), scene = SendMessageToWX.Req.WXSceneTimeline))
        assertEquals("分享出去", lastMessage())

        val image = ImageShareFactory().createAction(ShareMedia.WeChatMedia)
        // An empty ShareAction carries no image bitmap, which the image channel reports.
        image.share(ShareAction())
        assertEquals("缺少分享图片", lastMessage())
        image.share(ShareAction(image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        assertEquals("分享出去", lastMessage())
    }
}
