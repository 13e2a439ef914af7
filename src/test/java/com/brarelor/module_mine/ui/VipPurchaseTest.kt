/*
 * Exercises VipFragment's buy button for a stored member and for a signed-out user. For a member
 * row, the page shows "永久会员" and the button starts VipViewActivity, which shows the same status,
 * three fees in each choice row and a "续费" button. Signed out, the button opens the login dialog;
 * after the WeChat entry activity delivers the login, the order is sent and a second entry run
 * answers it unpaid. setUp points every backend address at one backend and resets ApiClient and
 * the WeChat hub. tearDown removes the stored user so sign-in state does not leak between tests.
 */
package com.brarelor.module_mine.ui

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import app.api.ApiClient
import backend.BackendStandIn
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.User
import com.brarelor.module_mine.R
import kotlinx.coroutines.runBlocking
import membership.MembershipHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class VipPurchaseTest {
    private val backend = BackendStandIn()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Getters, so each access reads the current test's application and database.
     */
    private val users get() = CalendarDatabase.getInstance(app)!!.userDao()

    @Before fun setUp() {
        val url = backend.start()
        System.setProperty("app.baseUrl", url)
        System.setProperty("app.loginUrl", url)
        net.almetro.baseUrl = url
        ApiClient.setInstance(null)
        testing.freshWeChatHub()
    }

    @After fun tearDown() {
        // Removes whichever user the test inserted or the sign-in created.
        runBlocking { users.loadUser()?.let { users.delete(it) } }
        backend.stop()
        System.clearProperty("app.baseUrl")
        System.clearProperty("app.loginUrl")
    }

    /**
     * Polls for up to 10 seconds. Each round sleeps 50 ms for background work and advances the
     * main looper by 50 ms so delayed UI tasks fire.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
        assertTrue(what, check())
    }

    /**
     * Hosts a new VipFragment in a bare activity; commitNow makes its view available as soon as
     * this returns.
     */
    private fun vipPage(): VipFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = VipFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** A member's button opens the member page, which shows the membership and the renewal fees. */
    @Test fun memberButtonOpensTheMemberPage() {
        // Routing is prepared before the page is built, since the member's button must start
        // VipViewActivity.
        com.brarelor.module_almanac.routerFor(app)
        // Inserted before the page is built so the page loads this user; with these fields the
        // status must read "永久会员".
        runBlocking { users.insert(User(0, "1", "会员", null, null, 0, null, "token", "-1")) }
        val fragment = vipPage()
        waitFor("member shown") { fragment.requireView().findViewById<TextView>(R.id.tv_vip_status)!!.text.toString() == "永久会员" }
        fragment.requireView().findViewById<TextView>(R.id.btn_vip)!!.performClick()
        // peekNextStartedActivity waits without consuming the intent; nextStartedActivity then
        // takes that same intent.
        waitFor("page opened") { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VipViewActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(VipViewActivity::class.java, intent).setup().get()
        // Lookups go through the decor view, which holds the page's whole hierarchy.
        val root = page.window.decorView
        waitFor("status shown") { root.findViewById<TextView>(R.id.tv_vip_status)!!.text.toString() == "永久会员" }
        // Each of the two choice rows must separately reach three fees.
        for (row in listOf(R.id.vip_choice_first, R.id.vip_choice_second)) {
            val fees = root.findViewById<android.view.View>(row)!!.findViewById<RecyclerView>(R.id.rv_choices)!!
            waitFor("fees shown") { fees.adapter?.itemCount == 3 }
        }
        assertEquals("续费", root.findViewById<TextView>(R.id.btn_vip)!!.text.toString())
    }

    /** Not signed in: WeChat sign-in comes first, then the order; WeChat answers unpaid, so no membership. */
    @Test fun signsInFirstAndAnUnpaidOrderLeavesTheUserNonMember() {
        val fragment = vipPage()
        // Fees are awaited first so the button acts on a fully loaded page.
        val fees = fragment.requireView().findViewById<android.view.View>(R.id.vip_choice_first)!!.findViewById<RecyclerView>(R.id.rv_choices)!!
        waitFor("fees shown") { fees.adapter?.itemCount == 3 }
        fragment.requireView().findViewById<TextView>(R.id.btn_vip)!!.performClick()
        // No user is stored, so the tap must first open the login dialog.
        waitFor("login dialog") { fragment.childFragmentManager.findFragmentByTag("VIP_LOGIN_TAG") != null }
        val login = fragment.childFragmentManager.findFragmentByTag("VIP_LOGIN_TAG")!!.requireView()
        login.findViewById<android.widget.CheckBox>(com.brarelor.module_login.R.id.cb_agreement)!!.isChecked = true
        login.findViewById<TextView>(com.brarelor.module_login.R.id.tv_login)!!.performClick()
        // Running the entry activity with the login intent delivers the WeChat answer that
        // completes sign-in.
        Robolectric.buildActivity(wxapi.WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // After sign-in the order is sent, which starts the entry activity a second time; waiting
        // for that start covers both steps.
        waitFor("signed in and order sent") { shadowOf(app).peekNextStartedActivity() != null }
        // This second run delivers the payment answer, which comes back unpaid.
        Robolectric.buildActivity(wxapi.WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Lets the page handle the result before the stored user and the status text are checked.
        shadowOf(Looper.getMainLooper()).idle()
        val user = runBlocking { users.loadUser() }!!
        assertTrue(user.token!!.isNotEmpty())
        // The user is signed in, yet MembershipHelper.isVip must reject its vipEndDate.
        assertTrue(!MembershipHelper.isVip(user.vipEndDate))
        assertEquals("暂未开通会员", fragment.requireView().findViewById<TextView>(R.id.tv_vip_status)!!.text.toString())
    }
}
