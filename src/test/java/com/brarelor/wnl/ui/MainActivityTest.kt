/*
 * Drives MainActivity under Robolectric and checks four behaviours: tab switching through
 * MainViewModel, the table ad followed by the daily popup whose close is stored in the sp_popup
 * preferences, banner cards, a uri push, and the double-back exit. Tests that need ads point
 * AppConfig's base URL at a BackendStandIn, clear ApiClient, and put an ad config into UserConfig.
 * Each of those tests restores the config in a finally block, because UserConfig is a process-wide
 * singleton shared with later tests. Asynchronous steps are awaited with waitFor, which advances
 * the main looper in 50 ms steps.
 */
package com.brarelor.wnl.ui

import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import com.brarelor.lib_base.MainViewModel
import com.brarelor.module_mine.ui.MineParentFragment
import com.brarelor.module_altar.ui.fragment.AltarHomeFragment
import com.brarelor.module_calendar.ui.CalendarFragment
import com.brarelor.module_calendar.ui.weather.WeatherFragment
import com.miguan.jxwnl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment
import android.widget.FrameLayout
import app.api.ApiClient
import backend.BackendStandIn
import com.brarelor.lib_base.data.ADDataBean
import config.AppConfig
import config.UserConfig
import date.DateUtils
import events.CalendarEvent
import java.time.Duration

/** The tab host: a tap switches the shown tab; the table ad, then the daily popup; back twice within 2 s leaves the app. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance per test, so every test starts with a freshly set-up activity and
     * its own MainViewModel.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val model = ViewModelProvider(activity)[MainViewModel::class.java]

    @Test fun tappingATabShowsItsFragment() {
        // The model starts on the home tab, which is the only tab with a fragment before any
        // click.
        assertEquals("navigation_home", model.currentTab)
        assertTrue(model.fragment is CalendarFragment)
        val home = model.fragment!!
        val tabs = listOf(
            Triple(R.id.ly_main_almanac, "navigation_almanac", AlmanacTwoFragment::class.java),
            Triple(R.id.ly_main_weather, "navigation_weather", WeatherFragment::class.java),
            Triple(R.id.ly_main_video, "navigation_altar", AltarHomeFragment::class.java),
            Triple(R.id.ly_main_mine, "navigation_mine", MineParentFragment::class.java))
        for ((button, tag, type) in tabs) {
            activity.findViewById<android.view.View>(button)!!.performClick()
            // Fragment transactions run on the main looper, so it is idled before the model's
            // state is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tag, model.currentTab)
            assertTrue(type.isInstance(model.fragment))
            assertTrue(model.fragment!!.view != null && !model.fragment!!.isHidden)
        }
        // The first fragment is hidden, not removed, when another tab is shown.
        assertTrue(home.isHidden)
        // After the loop the mine tab is the last one tapped, so its label carries the primary
        // colour.
        assertEquals(activity.getColor(R.color.color_primary), activity.findViewById<android.widget.TextView>(R.id.tv_mine)!!.currentTextColor)
    }

    @Test fun tableAdThenTheDailyPopupWhoseCloseIsRememberedForTheDay() = withTheDailyPopupShown { prefs, controller ->
        val popup = controller.get().supportFragmentManager.findFragmentByTag("PopupDialog")!!
        // Before the close is tapped, no date is stored, so the popup counts as not yet dismissed
        // today.
        assertEquals("", prefs.getString("SP_KEY_DATE", ""))
        popup.requireView().findViewById<android.view.View>(R.id.iv_close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DateUtils.today(), prefs.getString("SP_KEY_DATE", ""))
    }

    /** Turned while the daily popup shows: the new screen shows it once, and its close is still remembered. */
    @Test fun theDailyPopupOutlivesARotation() = withTheDailyPopupShown { prefs, controller ->
        controller.recreate()
        val main = controller.get()
        waitFor { main.supportFragmentManager.findFragmentByTag("PopupDialog")?.view != null }
        // Exactly one PopupDialog after recreation shows the restored dialog is not shown a second
        // time on top of itself.
        assertEquals(1, main.supportFragmentManager.fragments.count { it is PopupDialog })
        main.supportFragmentManager.findFragmentByTag("PopupDialog")!!.requireView().findViewById<android.view.View>(R.id.iv_close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DateUtils.today(), prefs.getString("SP_KEY_DATE", ""))
        // The recreated activity is torn down by hand because withTheDailyPopupShown does not
        // destroy the controller.
        controller.pause().stop().destroy()
    }

    /** Starts the main screen with a table ad and no popup closed today, closes the ad and waits for the daily popup. */
    private fun withTheDailyPopupShown(block: (SharedPreferences, ActivityController<MainActivity>) -> Unit) {
        val backend = BackendStandIn()
        System.setProperty(AppConfig.KEY_BASE_URL, backend.start())
        ApiClient.setInstance(null)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sp_popup", 0)
        // commit rather than apply makes sure the cleared date is written before the activity
        // reads it.
        prefs.edit().clear().commit()
        // A table slot with one csj entry is what makes the full-screen ad appear at start; its
        // close is what leads to the popup.
        UserConfig.getInstance().setAd(ADDataBean.Ad(table = ADDataBean.SplashAndTableAd("table", 300, listOf(ADDataBean.ListAd("csj", "887000002")))))
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val content = controller.get().findViewById<FrameLayout>(android.R.id.content)!!
            waitFor { adBox(content) != null }
            adBox(content)!!.getChildAt(1).performClick() // the ad's close
            waitFor { controller.get().supportFragmentManager.findFragmentByTag("PopupDialog")?.view != null }
            block(prefs, controller)
        } finally {
            // Runs even when the block throws, so the table ad and URL do not leak into later
            // tests.
            UserConfig.getInstance().setAd(null)
            System.clearProperty(AppConfig.KEY_BASE_URL)
            ApiClient.setInstance(null)
            backend.stop()
        }
    }

    /** A banner that renders, of either network that reports it by its own callback, shows the card holding it. */
    @Test fun aRenderedBannerShowsTheCard() {
        try {
            for (source in listOf("csj", "gdt")) {
                UserConfig.getInstance().setAd(ADDataBean.Ad(template = listOf(ADDataBean.SplashAndTableAd("banner", 0, listOf(ADDataBean.ListAd(source, "945000001"))))))
                // The card shows at most once in two minutes.
                AppConfig.lastCardShowTime = SystemClock.uptimeMillis() - 121_000
                val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                // Lets the activity's start-up work settle before the banner load is requested.
                repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
                // The banner is requested through the model's action channel, the same way the
                // calendar screen would ask for it.
                ViewModelProvider(main)[MainViewModel::class.java].sendAction(CalendarEvent.LoadBanner)
                waitFor { main.card!!.visibility == android.view.View.VISIBLE }
                // The card holds exactly the one rendered banner for each source.
                assertEquals(1, main.card!!.childCount)
            }
        } finally {
            UserConfig.getInstance().setAd(null)
        }
    }

    /** The full-screen ad the stand-in network put over the screen. */
    private fun adBox(content: FrameLayout) =
        (0 until content.childCount).map { content.getChildAt(it) }.lastOrNull { it is adstandin.AdBox } as FrameLayout?

    private fun waitFor(condition: () -> Boolean) {
        // At most 200 rounds of 50 ms looper time plus a 20 ms real sleep, which gives background
        // threads time to post results.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    // (The h5 and app_insert kinds route without a context, through the Application ARouter was first started with,
    // which under Robolectric is the first test's; WebRouteTest covers the /base/h5 route.)
    @Test fun uriPushOpensTheViewer() {
        val app = RuntimeEnvironment.getApplication()
        fun push(type: String, url: String) = Intent(app, MainActivity::class.java)
            .putExtra("intent_from", 1000).putExtra("intent_extra", """{"type":"$type","url":"$url"}""")
        // The push is delivered through newIntent to an already running activity, not as the
        // launch intent.
        Robolectric.buildActivity(MainActivity::class.java).setup().newIntent(push("uri", "wnl://open"))
        val viewer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("wnl://open", viewer.dataString)
    }

    @Test fun backTwiceWithinTwoSecondsExits() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // The first back press only shows the hint toast and keeps the activity.
        assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // A second press right after the first falls inside the 2 s window and finishes the
        // activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
