/*
 * Hosts MineParentFragment in a bare AppCompatActivity and checks which tabs it shows and what
 * each page lists. The "sp_key_ad" preference written through PreferenceStore decides the tabs:
 * with a splash entry they are "工具" and "会员", and with an empty value only "工具". The brand set
 * through ShadowBuild can also hide the member tab. Both base-URL properties point at a backend
 * started for each test, and ApiClient is reset so requests reach it. waitFor polls because tabs,
 * lists and fees appear asynchronously.
 */
package com.brarelor.module_mine.ui

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.AppContext
import app.activity.PreferenceStore
import app.api.ApiClient
import backend.BackendStandIn
import com.brarelor.module_login.ui.LoginDialogFragment
import com.brarelor.module_mine.R
import com.brarelor.module_mine.databinding.ItemVipChoiceBinding
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class MineParentFragmentTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        val url = backend.start()
        System.setProperty("app.baseUrl", url)
        System.setProperty("app.loginUrl", url)
        // Drops any client built for an earlier test's backend.
        ApiClient.setInstance(null)
    }

    @After fun tearDown() {
        backend.stop()
        System.clearProperty("app.baseUrl")
        System.clearProperty("app.loginUrl")
    }

    /**
     * Polls check for up to 10 seconds, sleeping 50 ms of real time per round. idle() runs only
     * main-looper tasks already due, without advancing the clock.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(what, check())
    }

    /**
     * Adds a fresh MineParentFragment to the activity's content view; commitNow means its view
     * exists when this returns.
     */
    private fun host(): Pair<AppCompatActivity, MineParentFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MineParentFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    /**
     * Reads each tab's label in order, so comparing the whole list catches both a missing tab and
     * an extra one.
     */
    private fun tabs(fragment: MineParentFragment): List<String> {
        val tabLayout = fragment.requireView().findViewById<TabLayout>(R.id.tab_mine_parent)!!
        return (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() }
    }

    /** With ads served: the tools page, the member page with the backend's fees, and login before buying. */
    @Test fun showsToolsAndMemberFeesAndAsksToLogIn() {
        // A JSON value with a splash entry turns the member tab on. It is written before the
        // fragment is hosted, so the first tab set already includes that tab.
        runBlocking { PreferenceStore.putString("sp_key_ad", """{"splash":{"position":"splash"}}""") }
        val (activity, fragment) = host()
        waitFor("two tabs") { tabs(fragment) == listOf("工具", "会员") }
        waitFor("tools page") { activity.supportFragmentManager.fragments.any { it is MineFragment } }
        val tools = activity.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        // The tools page's root view is itself the RecyclerView, and it must list four rows.
        waitFor("tools listed") { (tools.view as RecyclerView).adapter?.itemCount == 4 }

        // Switching the pager to page 1 is what brings in VipFragment, so VipFragment is only
        // looked for after this.
        fragment.requireView().findViewById<ViewPager2>(R.id.vp_tab_mine_parent)!!.currentItem = 1
        waitFor("vip page") { activity.supportFragmentManager.fragments.any { it is VipFragment } }
        val vip = activity.supportFragmentManager.fragments.filterIsInstance<VipFragment>().single()
        val prices = vip.requireView().findViewById<android.view.View>(R.id.vip_choice_first)!!
            .findViewById<RecyclerView>(R.id.rv_choices)!!
        // Counts laid-out child views rather than adapter items, so all three fees must actually
        // be bound in the first choice row.
        waitFor("fees shown") { prices.childCount == 3 }
        val first = (prices.findViewHolderForAdapterPosition(0) as com.brarelor.module_mine.adapter.MemberAdapter.MemberViewHolder).binding
        // Forces pending data bindings to run, so the text views hold the first fee's values
        // before they are read.
        first.executePendingBindings()
        assertEquals("¥15", first.tvPrice.text.toString())
        assertEquals("月度", first.tvRange.text.toString())
        assertEquals("节省50%", first.etvVipOnSale.text.toString())

        // No user is stored, so the buy button must open LoginDialogFragment under the tag
        // "VIP_LOGIN_TAG" in the VIP page's child fragment manager.
        vip.requireView().findViewById<TextView>(R.id.btn_vip)!!.performClick()
        waitFor("login dialog") { vip.childFragmentManager.findFragmentByTag("VIP_LOGIN_TAG") is LoginDialogFragment }
    }

    /** Each switch of the ad flag hides or brings back the member tab, however often it flips. */
    @Test fun memberTabFollowsTheAdFlag() {
        // Flips the preference three times on the same hosted fragment. The tabs must follow every
        // write, so the fragment must react to later changes and not only to the first value.
        runBlocking { PreferenceStore.putString("sp_key_ad", "") }
        val (_, fragment) = host()
        waitFor("tools only") { tabs(fragment) == listOf("工具") }
        runBlocking { PreferenceStore.putString("sp_key_ad", """{"splash":{"position":"splash"}}""") }
        waitFor("member tab back") { tabs(fragment) == listOf("工具", "会员") }
        runBlocking { PreferenceStore.putString("sp_key_ad", "") }
        waitFor("hidden again") { tabs(fragment) == listOf("工具") }
    }

    /** On the huawei brand a non-member doesn't get the member tab even with ads served. */
    @Test fun huaweiHidesTheMemberTabFromNonMembers() {
        // The brand is set before hosting, so the first tab set is built with it. No member user
        // is stored, so the member tab must stay hidden despite the splash entry.
        org.robolectric.shadows.ShadowBuild.setBrand("HUAWEI")
        runBlocking { PreferenceStore.putString("sp_key_ad", """{"splash":{"position":"splash"}}""") }
        val (_, fragment) = host()
        waitFor("tools only") { tabs(fragment) == listOf("工具") }
    }
}
