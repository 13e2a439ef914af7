/*
 * Drives GetMoneyActivity as a signed-in user. signInAt points the app at a BackendStandIn, and
 * the voice SDK and network client get the same URL through system properties. Tests first seed
 * server state, such as videos recorded through RewardApiClient.doTask, then open the screen and
 * tap an entry. They use waitUntil to poll for balances, toasts, finishing screens or started
 * activities, and rebuild the started screens from their intents to follow the flow onwards.
 * tearDown clears the properties, resets AdLoader's config supplier and signs out, so that none of
 * this carries into another test.
 */
package com.brarelor.module_reward

import android.Manifest
import android.widget.TextView
import app.api.ApiClient
import app.api.RewardApiClient
import app.api.TestApp
import app.settings.PhoneInfoProvider
import backend.BackendStandIn
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.User
import com.brarelor.module_reward.ui.money.GetMoneyActivity
import com.meltara.speech.voicereadsdk.bean.AdSlot
import com.meltara.speech.voicereadsdk.bean.VoiceConfig
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceQuestionActivity
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.signInAt
import testing.signOutOf
import testing.waitUntil

/** Withdrawals, the voice red packet and the task wall start from the get-money screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class GetMoneyActivityTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        // signInAt returns the server URL, which the two properties below reuse.
        val url = signInAt(backend, "wx-money")
        // The signed-in account's row, as the app stores it after login.
        runBlocking { CalendarDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao().insert(User(0, "u-money", "money", null, null, 0, null, null, null)) }
        System.setProperty(SpeechVoiceManager.KEY_SERVER_URL, url)
        System.setProperty(network.NetworkClient.KEY_BASE_URL, url)
    }

    @After fun tearDown() {
        System.clearProperty(SpeechVoiceManager.KEY_SERVER_URL)
        System.clearProperty(network.NetworkClient.KEY_BASE_URL)
        // AdLoader.adConfig is a global supplier; setting it back to return null undoes the config
        // the banner test installs.
        adloader.AdLoader.adConfig = { null }
        signOutOf(backend)
    }

    private fun open(): GetMoneyActivity {
        val activity = Robolectric.buildActivity(GetMoneyActivity::class.java).setup().get()
        return activity
    }

    @Test fun instantWithdrawalGoesToReviewAndFixedTierNeedsBalance() {
        runBlocking {
            // Seven video tasks with distinct outTradeNo values v0 to v6; the balance then reads
            // 0.35元, which is 7 × 0.05元.
            repeat(7) {
                RewardApiClient.getInstance().service.doTask("""{"taskType":1,"outTradeNo":"v$it"}""".toRequestBody(JSON))
            }
        }
        val activity = open()
        waitUntil { activity.findViewById<TextView>(R.id.tv_prize_balance)!!.text.toString() == "0.35元" }
        assertEquals("0.35元", activity.findViewById<TextView>(R.id.tv_instant)!!.text.toString())
        assertEquals("0.35元", activity.findViewById<TextView>(R.id.tv_amount)!!.text.toString())

        // The fixed 0.3元 tier shows 0/2 and its withdrawal is refused with the balance toast,
        // while the instant tier below goes through.
        activity.findViewById<TextView>(R.id.tv_point_three)!!.performClick()
        assertEquals("0/2", activity.findViewById<TextView>(R.id.tv_num)!!.text.toString())
        activity.findViewById<TextView>(R.id.tv_withdraw)!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "余额不足0.3元" }

        activity.findViewById<TextView>(R.id.tv_instant)!!.performClick()
        activity.findViewById<TextView>(R.id.tv_withdraw)!!.performClick()
        // A successful instant withdrawal closes the screen, and the review toast is checked
        // afterwards.
        waitUntil { activity.isFinishing }
        assertEquals("您的提现已进入审核阶段，预计1-3个工作日", ShadowToast.getTextOfLatestToast())
    }

    @Test fun voiceRedPacketLoadsThroughTheEntranceAndShowsForTheHost() {
        // Wrong credentials: the SDK server refuses the load.
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(),
            VoiceConfig.Builder().appId("YOUR_VOICE_APP_ID").appSecret("wrong").build())
        // The listener callback writes the load result here, and waitUntil polls until a non-zero
        // code arrives; the test expects 4011.
        var error = 0
        SpeechVoiceSdk.getAdManger().loadVoiceAd(RuntimeEnvironment.getApplication(),
            AdSlot.Builder().resourceId("YOUR_VOICE_AD_SLOT_ID").setUserId("u1").build(), object : VoiceAdLoadListener {
                override fun onAdLoadError(errorCode: Int, errorMsg: String) { error = errorCode }
                override fun onAdLoadSuccess(eCPM: Float, maxReadNum: Int, surplusReadNum: Int) {}
            })
        waitUntil { error != 0 }
        assertEquals(4011, error)
        // The failed load leaves no listener registered, so a non-null listener later can only
        // come from the screen's own load.
        assertEquals(null, SpeechVoiceSdk.getAdManger().getVoiceAdListener())

        // The screen's own credentials: the ad loads and its first page opens for the screen's listener.
        val activity = open()
        // The screen loads the ad with its own credentials; the wait ends once it has registered
        // its listener, whose class name must end in VoiceAdRewardListener.
        activity.findViewById<TextView>(R.id.tv_voice_red_packet)!!.performClick()
        waitUntil { SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null }
        assertTrue(SpeechVoiceSdk.getAdManger().getVoiceAdListener()!!.javaClass.name.endsWith("VoiceAdRewardListener"))
        assertEquals("YOUR_VOICE_AD_SLOT_ID", SpeechVoiceManager.getVoiceManager().getAdSlot()!!.resourceId)
        // The read page is started from the activity, so its intent is taken from the activity's
        // shadow.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SpeechVoiceSloganReadActivity::class.java.name, intent.component!!.className)

        // Building the page from that intent runs it, and pageConfig is filled in later.
        val page = Robolectric.buildActivity(SpeechVoiceSloganReadActivity::class.java, intent).setup().get()
        waitUntil { page.pageConfig != null }
        // The read page runs: a user with no reading yet gets the new-user guide.
        assertTrue(page.pageConfig.spotVoice.showNewUserGuide)

        // Hold to read → the server's voice check → its reward check (for the screen's listener) → the next page.
        sdk.holdToRead(page.recordView, 1500, 8000)
        waitUntil { page.isFinishing }
        assertEquals(SpeechVoiceSloganIntroduceActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // The wait ends when the prefs hold this ad result's tagId under speech_reward_tag_id.
        waitUntil { speech.util.PrefsHolder.getPrefs().getString("speech_reward_tag_id", "") == page.adResult.tagId }

        // The user has read that ad: the slot's next one for them is a question.
        activity.findViewById<TextView>(R.id.tv_voice_red_packet)!!.performClick()
        // peek leaves the intent queued, so nextStartedActivity can still take it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SpeechVoiceQuestionActivity::class.java.name, next.component!!.className)
        // …and, having read once, no new-user guide.
        val question = Robolectric.buildActivity(SpeechVoiceQuestionActivity::class.java, next).setup().get()
        waitUntil { question.pageConfig != null }
        assertFalse(question.pageConfig.spotVoice.showNewUserGuide)
    }

    @Test fun taskEntryStartsTheTaskWallWithTheHostOptions() {
        val app = RuntimeEnvironment.getApplication()
        // The phone-state and storage permissions are granted before the screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = open()
        activity.findViewById<TextView>(R.id.tv_task)!!.performClick()
        // The wall opens once the start is done (the provider's options may stand from an earlier test).
        var started: android.content.Intent? = null
        waitUntil {
            // Drains every queued start until one targets TaskWallActivity; a match found in an
            // earlier round is kept, and other started activities are dropped.
            started = started ?: generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == juhe.TaskWallActivity::class.java.name }
            started != null
        }
        // After the start, both the provider's options and its phone info carry the host's appId.
        val options = PhoneInfoProvider.getInstance().getOptions(app)
        assertEquals("YOUR_APP_ID", options.getString("appId", ""))
        assertEquals("YOUR_APP_ID", PhoneInfoProvider.getInstance().getPhoneInfo(app).appId)

        // The wall shows its tasks; a tap shows the task's steps and progress.
        val wall = Robolectric.buildActivity(juhe.TaskWallActivity::class.java, started!!).setup().get()
        assertTrue(wall.supportActionBar!!.isShowing)
        assertEquals("任务墙", wall.supportActionBar!!.title)
        // The wall's first content child is its ListView, and two tasks are expected to load into
        // it.
        val list = wall.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.widget.ListView
        waitUntil { list.adapter.count == 2 }
        assertEquals("下载阅读器  +1.5元", list.adapter.getItem(0))
        shadowOf(list).performItemClick(0)
        waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!
        assertEquals("下载并打开阅读器，阅读3分钟\n1. 下载安装\n2. 打开阅读3分钟\n进度：未开始", message.text.toString())
        // Its start button starts the task, which then shows in progress; a second start is refused.
        fun start() = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick()
        // start() taps the dialog's neutral button. The first start toasts 开始成功, reopening the
        // task shows progress ending in 进行中, and starting again toasts 任务已开始.
        start()
        waitUntil { ShadowToast.getTextOfLatestToast() == "开始成功" }
        shadowOf(list).performItemClick(0)
        waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.endsWith("进行中") }
        start()
        waitUntil { ShadowToast.getTextOfLatestToast() == "任务已开始" }
    }

    /** A user who has watched no video today gets the banner the served ad config names. */
    @Test fun bannerShowsBeforeAnyVideo() = runBlocking {
        // Reads the ad config the server serves and hands it to AdLoader, so the screen builds its
        // banner from that config.
        val served = ApiClient.getInstance().service.getAppAdvert(com.brarelor.lib_base.data.ADBodyRequest()).data!!.ad
        adloader.AdLoader.adConfig = { served } // as the app's start hands it the served config
        val activity = open()
        // The banner counts as shown once the screen's card container has a child view.
        waitUntil { (activity.card?.childCount ?: 0) > 0 }
    }

    private companion object {
        /**
         * Media type for the raw JSON bodies sent with doTask.
         */
        val JSON = "application/json".toMediaType()
    }
}
