/*
 * Test of the goods reading page, opened straight from an intent that carries a served ad with
 * Gson-parsed goods info attached. The listener records show and close events in order, so the
 * test can check when each one fires. After the page config arrives, the first close click replays
 * the new-user guide without the exit dialog. After 900 ms more, a second close opens the exit
 * dialog, and giving up there finishes the page and reports the close.
 */
package sdk

import android.content.Intent
import app.dialog.NoviceExitDialog
import backend.BackendStandIn
import com.google.gson.Gson
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import speech.util.PrefsHolder
import testing.waitUntil

/** The goods reading page: shown, its config from the server; close replays the guide once, then asks to exit. */
@RunWith(RobolectricTestRunner::class)
class VoiceSdkMallTest {
    /**
     * JUnit makes a fresh instance, and so a fresh backend, for each test.
     */
    private val backend = BackendStandIn()

    @Before fun setUp() {
        System.setProperty(SpeechVoiceManager.KEY_SERVER_URL, backend.start())
        PrefsHolder.prefs = null
    }

    @After fun tearDown() {
        System.clearProperty(SpeechVoiceManager.KEY_SERVER_URL)
        backend.stop()
    }

    @Test fun closeReplaysTheGuideThenTheExitDialogGivesUp() {
        // The events are strings in arrival order, so one list equality checks both which
        // callbacks fired and when.
        val events = mutableListOf<String>()
        val ad = loadAndShow(object : SimpleVoiceAdListener() {
            override fun onAdShow() { events += "show" }
            override fun onAdClose() { events += "close" }
        }, "u-j4").getParcelableExtra<SingleAdDetailResult>("data")!!
        // A goods ad: the goods shown above the reward list.
        ad.advertGoods = Gson().fromJson("""{"goodsName":"示例好物","tip":"读广告语领券","rewardTip":"最高得5元","layerCloseTime":2,
            "videoPath":"","rewardList":[{"money":5,"rewardTypeName":"现金","tip":"读完即得"}]}""", AdvertGoodsInfo::class.java)
        // The page is opened directly with the goods ad in its "data" extra, not through
        // PageRouter.
        val intent = Intent(RuntimeEnvironment.getApplication(), SpeechVoiceMallActivity::class.java).putExtra("data", ad)
        val page = Robolectric.buildActivity(SpeechVoiceMallActivity::class.java, intent).setup().get()
        // Only the show event so far: opening the page reports it once, and no close yet.
        assertEquals(listOf("show"), events)
        assertEquals("【示例应用】", page.adNameText.text.toString())
        assertEquals("示例好物", page.mallTitle.text.toString())
        assertEquals(1, page.rewardAdapter.itemCount)
        // The reward text is checked only once the server's page config has been received.
        waitUntil { page.pageConfig != null }
        assertEquals("[5]", page.rewardText.text.toString())

        // The config asks for the new-user guide: the first close replays it and stays.
        page.closeButton.performClick()
        // After the first click the guide is no longer pending, so a second click takes the exit
        // path.
        assertFalse(page.newUserGuidePending)
        assertFalse(ShadowDialog.getLatestDialog() is NoviceExitDialog)
        // This gives the replayed guide 900 ms before the second close.
        settle(900)
        page.closeButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as NoviceExitDialog
        assertTrue(dialog.isShowing)
        // The 5 in the dialog is the money of the single reward entry in the goods JSON.
        assertEquals("确定放弃奖励吗？【5】", dialog.rewardView.text.toString())

        dialog.giveUpView.performClick()
        // Giving up finishes the page at once, and the close event follows the show.
        assertTrue(page.isFinishing)
        assertEquals(listOf("show", "close"), events)
    }
}
