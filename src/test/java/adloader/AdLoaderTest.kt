/*
 * Runs AdLoader under Robolectric, with the static adConfig lambda replaced per test and a
 * listener that records each callback as a string in events. loadSplash turns (source, id) pairs
 * into an ordered splash entry, loads it into container, then idles the main looper so posted work
 * runs before any assertion. The tests show the fallthrough rule: an entry with an empty or null
 * id, or a source that is not handled, is skipped and the next one tried. onError is reported only
 * when no entry showed. adConfig is shared static state, so resetConfig restores a lambda
 * returning null after every test.
 */
package adloader

import adapi.AdListener2
import adrequest.AdRequest
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.brarelor.lib_base.data.ADDataBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The splash slot: networks from the "splash" entry of the ad config, tried in order. */
@RunWith(RobolectricTestRunner::class)
class AdLoaderTest {
    /**
     * The activity is fully set up so that container can become its content view and ad views have
     * a window to attach to.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    /**
     * The assertions compare whole lists, so both order and count matter; distinct() is used where
     * a show callback may arrive more than once.
     */
    private val events = mutableListOf<String>()
    private val listener = object : AdListener2 {
        override fun onShow(source: String?) { events += "show $source" }
        override fun onDismiss(source: String?) { events += "dismiss $source" }
        override fun onError() { events += "error" }
    }

    /**
     * This runs after each test, so a config set by one test never leaks into the next.
     */
    @After fun resetConfig() {
        AdLoader.adConfig = { null }
    }

    /**
     * The pairs keep their order as ListAd entries, and that order is the order in which networks
     * are tried.
     */
    private fun loadSplash(vararg sources: Pair<String, String>) {
        val list = sources.map { (source, id) -> ADDataBean.ListAd(source, id) }
        AdLoader.adConfig = { ADDataBean.Ad(splash = ADDataBean.SplashAndTableAd("splash", 0, list)) }
        val request = AdRequest.Builder().setContainer(container).setAdType("splash").build()
        AdLoader().load(activity, request, listener)
        // Without this idle, callbacks posted to the main looper would not have run when the
        // assertions read events.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun splashShowsInTheContainerAndReportsShowAndDismissByName() {
        loadSplash("csj" to "887001")
        assertEquals(1, container.childCount)
        assertEquals(listOf("show csj"), events)
        // The splash closes by itself when its countdown ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf("show csj", "dismiss csj"), events)
        // Dismissing removes the ad view from container, so nothing is left behind after the
        // countdown.
        assertEquals(0, container.childCount)
    }

    @Test fun emptyPlacementIdFallsThroughToTheNextNetwork() {
        // baidu has an empty id and is skipped without a show, so gdt shows: the events are just
        // "show gdt" and container holds one view.
        loadSplash("baidu" to "", "gdt" to "4001")
        assertEquals(listOf("show gdt"), events.distinct())
        assertEquals(1, container.childCount)
    }

    @Test fun errorAfterTheLastNetworkFails() {
        // Two empty ids and one unhandled source all fail, which yields a single "error" and
        // leaves container empty.
        loadSplash("csj" to "", "beizi" to "", "unknown" to "1")
        assertEquals(listOf("error"), events)
        assertEquals(0, container.childCount)
    }

    /**
     * This listener overrides onAdShow and onAdDismiss rather than onShow and onDismiss. The
     * request sets no container, so the full-screen ad is added on top of the activity's content
     * view.
     */
    @Test fun fullScreenTableAdShowsOverTheActivityAndReportsItsCloseAsOnAdDismiss() {
        AdLoader.adConfig = {
            ADDataBean.Ad(table = ADDataBean.SplashAndTableAd("table", 0, listOf(ADDataBean.ListAd("gdt", "7"))))
        }
        val mainShaped = object : AdListener2 {
            override fun onAdShow(source: String) { events += "show $source" }
            override fun onAdDismiss(source: String) { events += "dismiss $source" }
            override fun onError() { events += "error" }
        }
        val request = AdRequest.AdRequestBuilder().setPosition("full_video").setFullScreen(true).build()
        AdLoader().load(activity, request, mainShaped)
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<FrameLayout>(android.R.id.content)!!
        // The newest child of android.R.id.content is the ad layout just added by load.
        val ad = content.getChildAt(content.childCount - 1) as FrameLayout
        assertEquals(listOf("show gdt"), events.distinct())
        ad.getChildAt(1).performClick() // its close button
        assertEquals("dismiss gdt", events.last())
    }

    /**
     * A null id is skipped in the same way as an empty one, and here only gdt reports a show.
     */
    @Test fun tableAdWithoutPlacementIdFallsThroughToTheNextNetwork() {
        AdLoader.adConfig = {
            ADDataBean.Ad(table = ADDataBean.SplashAndTableAd("table", 0,
                listOf(ADDataBean.ListAd("baidu", null), ADDataBean.ListAd("gdt", "7"))))
        }
        val request = AdRequest.AdRequestBuilder().setPosition("full_video").setFullScreen(true).build()
        AdLoader().load(activity, request, listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("show gdt"), events)
    }
}
