/*
 * Hosts AltarHomeFragment in a plain AppCompatActivity with AppContext attached, against the
 * server BackendStandIn starts at KEY_BASE_URL. It checks the lamp list, tab switching, the popup
 * and a paid order. The fragment's pages are child fragments: resumedPage() picks the one
 * currently resumed, and lampTitles() reads the laid-out rows of rv_lamp_list. Loads are
 * asynchronous, so each check polls with waitUntil. The altar view model comes from
 * AltarHomeFragment.getAltarViewModel() rather than from this fragment's instance.
 */
package com.brarelor.module_altar

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import app.api.ApiClient
import app.api.TestApp
import backend.BackendStandIn
import com.brarelor.lib_base.MainViewModel
import com.brarelor.module_altar.bean.request.UniOrderReq
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import router.RouterHolder
import com.brarelor.module_altar.ui.fragment.AltarHomeFragment
import com.brarelor.module_altar.ui.fragment.LampListFragment
import com.brarelor.module_altar.ui.fragment.MyLampFragment
import config.AppConfig
import events.TabAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testing.waitUntil

/** The altar tab against the backend stand-in, hosted in a plain activity attached as MainActivity attaches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class AltarHomeFragmentTest {
    private val backend = BackendStandIn()
    private lateinit var baseUrl: String
    private lateinit var controller: ActivityController<AppCompatActivity>
    private lateinit var fragment: AltarHomeFragment

    @Before fun setUp() {
        // The URL is kept because tests post to the server directly and compare image URLs against
        // it.
        baseUrl = backend.start()
        System.setProperty(AppConfig.KEY_BASE_URL, baseUrl)
        ApiClient.setInstance(null)
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // AppContext is attached before the fragment is added, matching the class comment's
        // MainActivity order.
        AppContext.attach(controller.get())
        fragment = AltarHomeFragment.newInstance()
        // commitNow adds the fragment synchronously, so requireView() works as soon as setUp
        // returns.
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()
    }

    @After fun tearDown() {
        // The activity is destroyed first, so the fragment is torn down before the token, URL and
        // client are cleared and the server stops.
        controller.destroy()
        // Clears the token the paid-order test sets, so no later test starts logged in.
        AppConfig.setToken(null)
        System.clearProperty(AppConfig.KEY_BASE_URL)
        ApiClient.setInstance(null)
        backend.stop()
    }

    private fun resumedPage() =
        fragment.childFragmentManager.fragments.firstOrNull { it.isResumed }

    private fun lampTitles(): List<String> {
        // Returns empty while the list view is not there yet, so waitUntil keeps polling instead
        // of failing; childCount counts laid-out rows, not adapter items.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_lamp_list) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)!!.text.toString() }
    }

    @Test fun firstPageShowsTheStandInLamps() {
        // Waiting on the count avoids reading a list that is only partly laid out.
        waitUntil { lampTitles().size == 3 }
        assertEquals(listOf("平安灯", "财运灯", "学业灯"), lampTitles())
        assertTrue(resumedPage() is LampListFragment)
    }

    @Test fun myLampTabSwitchesPage() {
        fragment.requireView().findViewById<View>(R.id.tab_my_lamp)!!.performClick()
        waitUntil { resumedPage() is MyLampFragment }
        val tabs = fragment.requireView()
        // The triangle under the selected tab is shown and the other tab's triangle is gone.
        assertEquals(View.VISIBLE, tabs.findViewById<View>(R.id.v_tab_my_lamp_triangle)!!.visibility)
        assertEquals(View.GONE, tabs.findViewById<View>(R.id.v_tab_lamp_list_triangle)!!.visibility)
        // Not logged in: the stand-in refuses my lamps, and the page says there are none.
        waitUntil { tabs.findViewById<View>(R.id.tv_empty)!!.visibility == View.VISIBLE }
    }

    @Test fun tabActionOnTheActivityViewModelSwitchesPage() {
        // Taken from the activity's ViewModelStore, so this is the activity-scoped MainViewModel;
        // the tab action drives the switch without any click.
        val mainViewModel = ViewModelProvider(controller.get())[MainViewModel::class.java]
        mainViewModel.sendTabAction(TabAction.MyLamp)
        waitUntil { resumedPage() is MyLampFragment }
        mainViewModel.sendTabAction(TabAction.LampList)
        waitUntil { resumedPage() is LampListFragment }
    }

    @Test fun loadPopupGivesTheStandInPopup() {
        val viewModel = AltarHomeFragment.getAltarViewModel()
        viewModel.loadPopup()
        waitUntil { viewModel.getPopupData().value != null }
        val popup = viewModel.getPopupData().value!!
        // The popup image is served by the same server, so its URL starts with baseUrl.
        assertEquals(baseUrl + "img/popup-lamp.png", popup.img)
        assertEquals("wnlScheme:///altar/lamp_detail", popup.linkUrl)
    }

    /**
     * Posts a form straight to the server with its own OkHttp client, outside the app's API
     * client, and returns the body; used to log in and to send WeChat's pay notice.
     */
    private fun post(path: String, vararg form: Pair<String, String>): String {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        return OkHttpClient().newCall(Request.Builder().url(baseUrl + path).post(body).build())
            .execute().use { it.body!!.string() }
    }

    /**
     * A logged-in user lights a lamp: the order carries the wish and, with no fee chosen, the
     * first fee; once WeChat's notice reaches the backend the lamp shows on the my-lamp page.
     */
    @Test fun paidOrderShowsOnMyLampPage() {
        val login = JsonParser.parseString(post("activity/login/loginIn", "code" to "wx-code-1")).asJsonObject
        // The login's data.token becomes the app's token, so the order and my-lamp calls run as
        // that user.
        AppConfig.setToken(login.getAsJsonObject("data").get("token").asString)
        val viewModel = AltarHomeFragment.getAltarViewModel()
        // Fees are loaded before paying, because an order with no fee chosen takes the first one.
        viewModel.loadFeeConfigs()
        waitUntil { viewModel.getFeeConfigs().value?.isNotEmpty() == true }
        // Lamp 2 is named in the order with type 1 and no feeId.
        viewModel.updateUniOrderReq(UniOrderReq(alId = "2", type = 1))
        viewModel.getWisherName().value = "张三"
        viewModel.getWishText().value = "生意兴隆"
        viewModel.onPayClick(fragment.requireView())
        // The pay response arrives asynchronously; its prepayId is what the notice below refers
        // to.
        waitUntil { viewModel.getWxPayResponse().value != null }
        // The first fee's id, filled in because none was chosen.
        assertEquals("11", viewModel.getUniOrderReq()!!.feeId)
        // Posting the notice with the prepayId marks the order paid on the server, so the lamp
        // appears under my lamps.
        post("wnl/pay/notify", "prepayId" to viewModel.getWxPayResponse().value!!.prepayId!!)

        fragment.requireView().findViewById<View>(R.id.tab_my_lamp)!!.performClick()
        val page = fragment.requireView()
        // Exactly one row: the lamp just paid for.
        waitUntil { page.findViewById<RecyclerView>(R.id.rv_my_lamp)?.childCount == 1 }
        val floor = page.findViewById<RecyclerView>(R.id.rv_my_lamp)!!.getChildAt(0)
        assertEquals("张三", floor.findViewById<TextView>(R.id.tv_creator)!!.text.toString())
        assertEquals("生意兴隆", floor.findViewById<TextView>(R.id.tv_light_text)!!.text.toString())
        assertEquals("添加灯油", floor.findViewById<TextView>(R.id.tv_status_text)!!.text.toString())
        val app = controller.get().application
        // ARouter's start reads the version name, which the test manifest lacks.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0.1"
        // Initialised only now, after the version name above is set.
        RouterHolder.init(app)
        // Adding oil names this lamp in the order and opens the redeem dialog, its fees from the wish fees.
        floor.findViewById<View>(R.id.tv_status_text)!!.performClick()
        // The clicked lamp becomes the view model's my-lamp data; lamp 2 comes back titled 财运灯.
        assertEquals("财运灯", viewModel.getMyLampData()?.title)
        val myLamps = fragment.childFragmentManager.fragments.single { it is MyLampFragment }
        // The redeem dialog is a child of the my-lamp page; the wait is for its second fee text,
        // which fills in once the fees load.
        waitUntil { myLamps.childFragmentManager.findFragmentByTag("AltarRedeemDialog")?.view?.findViewById<TextView>(R.id.rb_fee_two)?.text?.isNotEmpty() == true }
        val redeem = myLamps.childFragmentManager.findFragmentByTag("AltarRedeemDialog")!!.requireView()
        assertEquals("添油7天 3.3元", redeem.findViewById<TextView>(R.id.rb_fee_one)!!.text.toString())
        assertEquals("添油30天 9.9元", redeem.findViewById<TextView>(R.id.rb_fee_two)!!.text.toString())
        // Opening the dialog set the order's feeId to 21, the id that goes with the first option.
        assertEquals("21", viewModel.getUniOrderReq()!!.feeId)
    }
}
