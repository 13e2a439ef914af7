/*
 * Checks ActivityRedirector against the table slot. When an activity comes back from the
 * background and the ad config lists that slot, onRedirect is called instead of onActivity.
 * Activities named by getActivityNames are never redirected. Each test registers its callback,
 * builds the config in UserConfig, and drives one activity through setup, pause, stop and start;
 * the recorded strings show which callback fired on each start.
 */
package ja

import android.app.Activity
import app.AppContext
import com.brarelor.lib_base.data.ADDataBean
import config.UserConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A return from the background is redirected to the warm-start screen only while the ad config holds the slot. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class ActivityRedirectorTest {
    /**
     * Two empty activities: Start is the one named as a start screen, and Screen is an ordinary
     * one.
     */
    class Start : Activity()
    class Screen : Activity()

    private val seen = mutableListOf<String>()

    /**
     * Removes the ad config after every test, since UserConfig is shared across the process.
     */
    @After fun clear() = UserConfig.getInstance().setAd(null)

    private fun register() = ActivityRedirector().register("table", object : ActivityRedirector.Callback {
        override fun getActivityNames() = listOf(Start::class.java.simpleName)
        /**
         * Each callback records its kind and the activity's simple name, so the list shows the
         * order of decisions.
         */
        override fun onRedirect(activity: Activity?) { seen += "redirect ${activity?.javaClass?.simpleName}" }
        override fun onActivity(activity: Activity?) { seen += "start ${activity?.javaClass?.simpleName}" }
    })

    private fun backgroundAndBack(vararg slots: String) {
        // The config holds template entries named by the given slots, with no ad entries, since
        // only the slot's presence matters here.
        UserConfig.getInstance().setAd(ADDataBean.Ad(template = slots.map { ADDataBean.SplashAndTableAd(it, 0, emptyList()) }))
        val screen = Robolectric.buildActivity(Screen::class.java).setup()
        screen.pause().stop()
        // setup() gives the first start; start() after stop is the return from the background.
        screen.start()
    }

    @Test fun warmStartWithTheSlotIsRedirected() {
        register()
        backgroundAndBack("table")
        // The cold start goes through normally, and only the second, warm start is redirected.
        assertEquals(listOf("start Screen", "redirect Screen"), seen)
    }

    @Test fun warmStartWithoutTheSlotIsNot() {
        register()
        backgroundAndBack("banner")
        assertEquals(listOf("start Screen", "start Screen"), seen)
    }

    @Test fun startScreensAreNeverRedirected() {
        register()
        UserConfig.getInstance().setAd(ADDataBean.Ad(template = listOf(ADDataBean.SplashAndTableAd("table", 0, emptyList()))))
        val start = Robolectric.buildActivity(Start::class.java).setup()
        start.pause().stop()
        start.start()
        // Even with the table slot present, both starts of the start screen go to onActivity.
        assertEquals(listOf("start Start", "start Start"), seen)
    }
}
