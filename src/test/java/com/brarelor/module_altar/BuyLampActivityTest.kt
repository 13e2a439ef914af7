/*
 * Exercises BuyLampActivity, AltarRedeemDialog and AltarPayResultDialog against the server
 * BackendStandIn starts. An order there is only paid once a test posts wnl/pay/notify with its
 * prepayId, and WeChat's answer is posted by hand on LoginEventHub's WXEntryActivity channel.
 * setUp logs in and stores the token both in AppConfig and in a User row. payForSecondFee drives
 * the buy screen up to the sent pay request and returns its prepayId; each test then pays or
 * leaves the order unpaid. The altar view model outlives each test, so waits compare against the
 * previous value rather than accepting any value.
 */
package com.brarelor.module_altar

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.api.TestApp
import backend.BackendStandIn
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.User
import com.brarelor.module_altar.bean.FeeConfig
import com.brarelor.module_altar.bean.MyLampData
import com.brarelor.module_altar.bean.request.UniOrderReq
import com.brarelor.module_altar.bean.response.WXPayResponse
import com.brarelor.module_altar.ui.activity.BuyLampActivity
import com.brarelor.module_altar.ui.dialog.AltarPayResultDialog
import com.brarelor.module_altar.ui.dialog.AltarRedeemDialog
import com.brarelor.module_altar.ui.fragment.AltarHomeFragment
import com.google.gson.JsonParser
import config.AppConfig
import config.UserConfig
import event.LoginEventHub
import event.ShareResult
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testing.waitUntil

/** Paying for a lit lamp through WeChat Pay's stand-in, which never pays by itself. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class BuyLampActivityTest {
    private val backend = BackendStandIn()
    private lateinit var baseUrl: String
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The app database's user DAO, fetched again on each read through this getter.
     */
    private val users get() = CalendarDatabase.getInstance(app).userDao()

    @Before fun setUp() {
        baseUrl = backend.start()
        System.setProperty(AppConfig.KEY_BASE_URL, baseUrl)
        // net.almetro.baseUrl is pointed at the same server.
        net.almetro.baseUrl = baseUrl
        ApiClient.setInstance(null)
        // Each test starts logged in: the token goes into AppConfig and into a User row, which
        // tearDown deletes.
        val login = JsonParser.parseString(post("activity/login/loginIn", "code" to "wx-code-8")).asJsonObject
        val token = login.getAsJsonObject("data").get("token").asString
        AppConfig.setToken(token)
        runBlocking { users.insert(User(0, null, null, null, null, 0, null, token, null)) }
        // WeChat's answers stay on the hub; an earlier test's success must not count here.
        LoginEventHub.observe("WXEntryActivity").value = ShareResult.LoginStateFailed
    }

    @After fun tearDown() {
        // Deletes whatever user is left, including one a sign-in test stored.
        runBlocking { users.loadUser()?.let { users.delete(it) } }
        // A paid order turns VIP on; it is reset so no later test starts as VIP.
        UserConfig.getInstance().isVip = false
        AppConfig.setToken("")
        System.clearProperty(AppConfig.KEY_BASE_URL)
        ApiClient.setInstance(null)
        backend.stop()
    }

    private fun post(path: String, vararg form: Pair<String, String>): String {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        // Sent with a fresh OkHttp client straight to the server, bypassing the app's API client.
        return OkHttpClient().newCall(Request.Builder().url(baseUrl + path).post(body).build())
            .execute().use { it.body!!.string() }
    }

    /**
     * Opens the buy screen for a wish on lamp 1, picks the second fee (one year, 30 VIP days) and pays;
     * [signIn] answers the login dialog that a refused order opens.
     */
    private fun payForSecondFee(signIn: (AppCompatActivity) -> Unit = {}): Pair<AppCompatActivity, String> {
        val viewModel = AltarHomeFragment.getAltarViewModel()
        // Lamp 1 is chosen and the lamp list loaded, and the wait ensures the lamp data is there
        // before the buy screen opens.
        viewModel.updateUniOrderReq(UniOrderReq(alId = "1", type = 1))
        viewModel.loadLampList()
        waitUntil { viewModel.getLampData() != null }
        viewModel.getWisherName().value = "李四"
        viewModel.getWishText().value = "家人安康"
        val activity = Robolectric.buildActivity(BuyLampActivity::class.java).setup().get()
        val secondFee = activity.findViewById<TextView>(R.id.rb_time_two)!!
        // Fee options show only after fees load, so the second must be visible before it is
        // clicked.
        waitUntil { secondFee.visibility == View.VISIBLE }
        assertEquals("1年", secondFee.text.toString())
        var sent: WXPayResponse? = null
        // observeForever catches the response while it is set, because the model sets it back to
        // null afterwards and the wait below counts on that.
        viewModel.getWxPayResponse().observeForever { if (it != null) sent = it }
        secondFee.performClick()
        activity.findViewById<View>(R.id.tv_pay)!!.performClick()
        // Runs right after the pay click, which is when a refused order opens the login dialog.
        signIn(activity)
        // Done once a response was seen and the model has cleared it again.
        waitUntil { sent != null && viewModel.getWxPayResponse().value == null }
        // 12 is the feeId that goes with the second option.
        assertEquals("12", viewModel.getUniOrderReq()!!.feeId)
        return activity to sent!!.prepayId!!
    }

    /** A fee list of two shows two options and hides the third. */
    @Test fun twoFeesShowTwoOptions() {
        // Cast to MutableLiveData so the test can replace the list the screen observes.
        val fees = AltarHomeFragment.getAltarViewModel().getFeeConfigs() as MutableLiveData<List<FeeConfig>>
        // The model outlives a test: wait for this screen's load, not an earlier one.
        val earlier = fees.value
        val activity = Robolectric.buildActivity(BuyLampActivity::class.java).setup().get()
        // Identity comparison: only a list object different from the one held before the screen
        // opened counts as this screen's load.
        waitUntil { fees.value.let { it != null && it !== earlier } }
        waitUntil { activity.findViewById<View>(R.id.rb_time_three)!!.visibility == View.VISIBLE }
        val loaded = fees.value
        try {
            // With two fees, the third option must hide while the second stays visible.
            fees.value = loaded!!.take(2)
            waitUntil { activity.findViewById<View>(R.id.rb_time_three)!!.visibility == View.GONE }
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rb_time_two)!!.visibility)
        } finally {
            // Restored in finally, because the shared model would otherwise carry a two-fee list
            // into later tests.
            fees.value = loaded
        }
    }

    @Test fun unpaidOrderLightsNoLamp() {
        val (activity, _) = payForSecondFee()
        // Runs 200 ms of main-looper time, which leaves room for a result dialog to appear; none
        // may, since no notice was posted.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertNull(activity.supportFragmentManager.findFragmentByTag("AltarPayResultDialog"))
        val viewModel = AltarHomeFragment.getAltarViewModel()
        // The model outlives a test: wait for this load's list, not an earlier test's lit lamp.
        val earlier = viewModel.getMyLampList().value
        viewModel.loadMyLamps()
        waitUntil { viewModel.getMyLampList().value.let { it != null && it !== earlier } }
        // The order was never notified as paid, so the refreshed list has no lamp.
        assertEquals(0, viewModel.getMyLampList().value!!.size)
    }

    /** Logged out: the backend refuses the order, so WeChat login comes first and the order then goes through. */
    @Test fun aLoggedOutOrderSignsInFirst() {
        // Removes the user row and token setUp stored, so the server refuses the order.
        runBlocking { users.loadUser()?.let { users.delete(it) } }
        AppConfig.setToken("")
        // The login host points at the same server; the property is cleared at the end of the
        // test.
        System.setProperty(AppConfig.KEY_LOGIN_URL, baseUrl)
        testing.freshWeChatHub()
        payForSecondFee { activity ->
            waitUntil { activity.supportFragmentManager.findFragmentByTag("ALTAR_LOGIN_TAG")?.view != null }
            val login = activity.supportFragmentManager.findFragmentByTag("ALTAR_LOGIN_TAG")!!.requireView()
            // The agreement box is ticked before the login button is clicked.
            login.findViewById<android.widget.CheckBox>(com.brarelor.module_login.R.id.cb_agreement)!!.isChecked = true
            login.findViewById<View>(com.brarelor.module_login.R.id.tv_login)!!.performClick()
            // Builds WXEntryActivity from the intent the login click started, playing WeChat's
            // return to the app.
            Robolectric.buildActivity(wxapi.WXEntryActivity::class.java, org.robolectric.Shadows.shadowOf(app).nextStartedActivity).setup()
        }
        // The signed-in user is stored with a non-empty token.
        assertTrue(runBlocking { users.loadUser() }!!.token!!.isNotEmpty())
        System.clearProperty(AppConfig.KEY_LOGIN_URL)
    }

    @Test fun paidAnswerShowsTheResultAndRefreshesMembership() {
        val (activity, prepayId) = payForSecondFee()
        // The server is told the order is paid, then WeChat's success is posted on the hub.
        post("wnl/pay/notify", "prepayId" to prepayId)
        LoginEventHub.observe("WXEntryActivity").post(ShareResult.Success)
        waitUntil { activity.supportFragmentManager.findFragmentByTag("AltarPayResultDialog")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("AltarPayResultDialog")!!.requireView()
        assertEquals("平安灯已点亮", dialog.findViewById<TextView>(R.id.tv_success_text)!!.text.toString())
        // The second fee gives one year of light with 30 VIP days.
        assertEquals("灯亮1年 30天会员", dialog.findViewById<TextView>(R.id.tv_time)!!.text.toString())
        // The membership refresh turns VIP on; tearDown turns it off again.
        assertTrue(UserConfig.getInstance().isVip)
    }

    /** A success WeChat gave an earlier pay screen is not news to the next one. */
    @Test fun aNewPayScreenDoesNotSeeAnEarlierSuccess() {
        val (first, prepayId) = payForSecondFee()
        post("wnl/pay/notify", "prepayId" to prepayId)
        LoginEventHub.observe("WXEntryActivity").post(ShareResult.Success)
        waitUntil { first.supportFragmentManager.findFragmentByTag("AltarPayResultDialog") != null }
        // The hub still holds the first screen's success when the second screen opens.
        val second = Robolectric.buildActivity(BuyLampActivity::class.java).setup().get()
        waitUntil { second.findViewById<View>(R.id.rb_time_two)!!.visibility == View.VISIBLE }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // After its fees show and 200 ms pass, the second screen still has no result dialog.
        assertNull(second.supportFragmentManager.findFragmentByTag("AltarPayResultDialog"))
    }

    @Test fun redeemDialogAddsOilOnMyLampOncePaid() {
        val (_, prepayId) = payForSecondFee()
        post("wnl/pay/notify", "prepayId" to prepayId)
        val viewModel = AltarHomeFragment.getAltarViewModel()
        viewModel.loadMyLamps()
        waitUntil { viewModel.getMyLampList().value?.size == 1 }
        val lamp = viewModel.getMyLampList().value!![0]
        // The order names the paid lamp by its lightConfigId.
        viewModel.updateUniOrderReq(UniOrderReq(alId = lamp.lightConfigId))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AltarRedeemDialog(lamp).show(host.supportFragmentManager, "redeem")
        // Opening the dialog sets feeId to 21; clicking the second option below changes it to 22.
        waitUntil { viewModel.getUniOrderReq()!!.feeId == "21" }
        val dialog = host.supportFragmentManager.findFragmentByTag("redeem")!!.requireView()
        dialog.findViewById<View>(R.id.rb_fee_two)!!.performClick()
        assertEquals("22", viewModel.getUniOrderReq()!!.feeId)
        var sent: WXPayResponse? = null
        viewModel.getWxPayResponse().observeForever { if (it != null) sent = it }
        dialog.findViewById<View>(R.id.tv_pay)!!.performClick()
        waitUntil { sent != null && viewModel.getWxPayResponse().value == null }
        // Unpaid: the dialog stays open.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // Still added after 200 ms: with no notice and no WeChat answer, the dialog does not
        // close.
        assertTrue(host.supportFragmentManager.findFragmentByTag("redeem")!!.isAdded)
        post("wnl/pay/notify", "prepayId" to sent!!.prepayId!!)
        LoginEventHub.observe("WXEntryActivity").post(ShareResult.Success)
        waitUntil { host.supportFragmentManager.findFragmentByTag("AltarPayResultDialog")?.view != null }
        // Once paid, the redeem dialog is removed and the result dialog shows the lamp's title.
        assertNull(host.supportFragmentManager.findFragmentByTag("redeem"))
        val result = host.supportFragmentManager.findFragmentByTag("AltarPayResultDialog")!!.requireView()
        assertEquals("平安灯", result.findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }

    /** Recreated (a rotation, or the process restored), the redeem dialog keeps its lamp, which the result then names. */
    @Test fun redeemDialogKeepsItsLampWhenRecreated() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The dialog is built from a lamp held only in its constructor argument.
        AltarRedeemDialog(MyLampData(lightConfigId = "1", title = "平安灯")).show(host.get().supportFragmentManager, "redeem")
        ShadowLooper.idleMainLooper()
        // recreate() destroys and rebuilds the activity, so the fragment manager restores the
        // dialog, and the lamp must survive that.
        host.recreate()
        ShadowLooper.idleMainLooper()
        val fragments = host.get().supportFragmentManager
        assertTrue(fragments.findFragmentByTag("redeem")!!.isAdded)
        // A success posted after recreation opens a result dialog that names the kept lamp.
        LoginEventHub.observe("WXEntryActivity").post(ShareResult.Success)
        waitUntil { fragments.findFragmentByTag("AltarPayResultDialog")?.view != null }
        val result = fragments.findFragmentByTag("AltarPayResultDialog")!!.requireView()
        assertEquals("平安灯", result.findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }

    /** Recreated, the result dialog still shows the lamp it was given. */
    @Test fun resultDialogKeepsItsLampWhenRecreated() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        AltarPayResultDialog(AltarPayResultDialog.PayResultData(title = "平安灯", successText = "平安灯已点亮", lightTime = "灯亮1年"))
            .show(host.get().supportFragmentManager, "AltarPayResultDialog")
        ShadowLooper.idleMainLooper()
        // After recreation the result dialog must still show the title and light time it was built
        // with.
        host.recreate()
        ShadowLooper.idleMainLooper()
        val dialog = host.get().supportFragmentManager.findFragmentByTag("AltarPayResultDialog")!!.requireView()
        assertEquals("平安灯", dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("灯亮1年", dialog.findViewById<TextView>(R.id.tv_time)!!.text.toString())
    }
}
