/*
 * Drives LauncherActivity through the app's first screens against BackendStandIn. These are the
 * consent dialog, the splash container filled from the stored ad config, and the hand-off to
 * MainActivity. setUp points the base and login URLs at the backend and resets the stored consent
 * and ad config, since those stores outlive one test's application. Each test builds the activity
 * with launch(), then polls with waitFor, which also advances the main looper's clock. The
 * splash's own timers can only run out that way. tearDown tears down the controller if launch()
 * ran, clears the properties and stops the backend.
 */
package com.brarelor.wnl.ui

import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.ApkInstaller
import app.activity.PreferenceStore
import app.api.ApiClient
import app.api.HeaderInterceptor
import backend.BackendStandIn
import com.brarelor.module_calendar.adapter.viewholder.CalendarViewHolder
import com.brarelor.wnl.MyApplication
import com.brarelor.wnl.util.CommonAgreeDialog
import com.miguan.jxwnl.R
import config.AppConfig
import config.UserConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The app's start under MyApplication: consent dialog, splash ad from the served ad config, then MainActivity. */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val backend = BackendStandIn()
    /**
     * This is set only by launch(), and tearDown checks isInitialized before tearing it down.
     */
    private lateinit var controller: ActivityController<LauncherActivity>

    @Before fun setUp() {
        val url = backend.start()
        System.setProperty(AppConfig.KEY_BASE_URL, url)
        System.setProperty(AppConfig.KEY_LOGIN_URL, url)
        ApiClient.setInstance(null)
        // The cached ad is cleared so a config loaded by an earlier test does not decide this
        // test's splash.
        UserConfig.getInstance().setAd(null)
        // The preference store outlives one test's application: start each from a fresh install.
        runBlocking {
            PreferenceStore.setPrivacyAgreed(false)
            PreferenceStore.putString("sp_key_ad", "")
        }
    }

    @After fun tearDown() {
        // The controller is torn down so the activity stops answering events in later tests.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        System.clearProperty(AppConfig.KEY_BASE_URL)
        System.clearProperty(AppConfig.KEY_LOGIN_URL)
        ApiClient.setInstance(null)
        backend.stop()
    }

    private fun launch(): LauncherActivity {
        controller = Robolectric.buildActivity(LauncherActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        return controller.get()
    }

    /** Idles the main looper (advancing its clock by step) until the condition holds, for at most ~10 s. */
    private fun waitFor(step: Duration = Duration.ofMillis(50), condition: () -> Boolean) {
        // 500 rounds of a 50 ms looper step plus a 20 ms sleep give about 25 s of looper time and
        // about 10 s of wall time.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    /**
     * This is null when no dialog is added under KEY_COMMON_AGREE, which is how tests confirm the
     * dialog is gone.
     */
    private fun LauncherActivity.dialog() =
        supportFragmentManager.findFragmentByTag("KEY_COMMON_AGREE") as CommonAgreeDialog?

    private fun LauncherActivity.splash() = findViewById<FrameLayout>(R.id.splash_container)!!

    /**
     * This consumes the next started intent. It is null when the activity started nothing.
     */
    private fun startedActivity(activity: LauncherActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test fun firstLaunchAsksForConsentAndAgreeingNeedsTheBoxThenShowsTheSplashAndGoesToMain() {
        val activity = launch()
        waitFor { activity.dialog()?.view != null }
        val view = activity.dialog()!!.requireView()
        assertTrue(view.findViewById<TextView>(R.id.tv_content)!!.text.contains("《万年历隐私政策》"))

        // With the box unticked, agreeing only shows a toast. The test expects consent not to be
        // stored and the dialog to stay.
        view.findViewById<TextView>(R.id.tv_agree)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请先勾选上方协议", ShadowToast.getTextOfLatestToast())
        assertFalse(runBlocking { PreferenceStore.agreementFlow().first() })
        assertTrue(activity.dialog()!!.isAdded)

        view.findViewById<CheckBox>(R.id.cb_agree)!!.isChecked = true
        view.findViewById<TextView>(R.id.tv_agree)!!.performClick()
        // The splash filling is the sign that agreeing went through. The dialog is dismissed and
        // consent is stored.
        waitFor { activity.splash().childCount > 0 }
        assertNull(activity.dialog())
        assertTrue(runBlocking { PreferenceStore.agreementFlow().first() })

        // The splash closes by itself; its dismiss leaves for the main screen.
        waitFor(Duration.ofMillis(500)) { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, startedActivity(activity))
    }

    /** Turned while the consent dialog shows: the new screen asks once, and agreeing still goes on to the splash. */
    @Test fun consentOutlivesARotation() {
        launch()
        waitFor { controller.get().dialog()?.view != null }
        // recreate() rebuilds the activity while the dialog shows. The count below checks that the
        // restored fragment and a fresh launch do not both add one.
        controller.recreate()
        val activity = controller.get()
        waitFor { activity.dialog()?.view != null }
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is CommonAgreeDialog })
        val view = activity.dialog()!!.requireView()
        view.findViewById<CheckBox>(R.id.cb_agree)!!.isChecked = true
        view.findViewById<TextView>(R.id.tv_agree)!!.performClick()
        waitFor { activity.splash().childCount > 0 }
        assertTrue(runBlocking { PreferenceStore.agreementFlow().first() })
    }

    @Test fun decliningClosesTheApp() {
        val activity = launch()
        waitFor { activity.dialog()?.view != null }
        // Cancelling finishes the launcher and starts nothing, so startedActivity must be null.
        activity.dialog()!!.requireView().findViewById<TextView>(R.id.tv_cancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertNull(startedActivity(activity))
    }

    @Test fun storedConsentSkipsTheDialogAndTheNewsChannelsArrive() {
        runBlocking { PreferenceStore.setPrivacyAgreed(true) }
        // newsList is cleared before launch so the wait below can only pass once the start fetches
        // the channels from the backend.
        UserConfig.getInstance().newsList = null
        val activity = launch()
        waitFor { activity.splash().childCount > 0 }
        assertNull(activity.dialog())
        waitFor { UserConfig.getInstance().newsList != null }
        assertEquals("推荐", UserConfig.getInstance().newsList!!.first().name)
        // The list is cleared again so later tests do not inherit the backend's channels.
        UserConfig.getInstance().newsList = null
    }

    /** After consent the start fetches the OAID (the MSA SDK's native library is the host's no-op), and requests carry it. */
    @Test fun afterConsentRequestsCarryTheOaid() {
        // The OAID is reset so a value from an earlier test cannot satisfy the header check.
        HeaderInterceptor.setOaid("")
        val activity = launch()
        waitFor { activity.dialog()?.view != null }
        val view = activity.dialog()!!.requireView()
        view.findViewById<CheckBox>(R.id.cb_agree)!!.isChecked = true
        view.findViewById<TextView>(R.id.tv_agree)!!.performClick()
        val server = MockWebServer()
        val oaids = CopyOnWriteArrayList<String>()
        // Every request answers with code 2000 and records its oaid header, or an empty string
        // when the header is absent.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setBody("""{"code":"2000"}""").also { oaids.add(request.getHeader("oaid").orEmpty()) }
        }
        server.start()
        try {
            // The base URL switches to this server only after consent, and the client is rebuilt
            // so its requests reach the server.
            System.setProperty(AppConfig.KEY_BASE_URL, server.url("/").toString())
            ApiClient.setInstance(null)
            // Each poll makes one health-tip request and checks the header the last one carried.
            // It passes once the OAID fetched after consent is attached, and the test then expects
            // a 36-character value.
            waitFor { runBlocking { ApiClient.getInstance().service.getHealthTip() }; oaids.last().isNotEmpty() }
            assertEquals(36, oaids.last().length)
        } finally {
            server.shutdown()
        }
    }

    /** A Baidu channel's start loads the MSA library too (MyApplication, before Baidu's conversion tracking). */
    @Test fun aBaiduChannelStartsToo() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        // CHANNEL "bd" is written into the package's application meta-data, which getChannel
        // reads. initBaiduAction only has to run without throwing.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.putString("CHANNEL", "bd")
        assertEquals("bd", ApkInstaller.getChannel(app))
        app.initBaiduAction()
    }

    /** The start fetches the holidays; the home tab's month view then marks rest (休) and make-up work (班) days. */
    @Test fun theStartFetchesTheHolidaysTheHomeMonthMarks() {
        runBlocking {
            PreferenceStore.setPrivacyAgreed(true)
            // The stored holidays are emptied so the wait below needs a fresh fetch during the
            // start.
            PreferenceStore.putString("sp_key_calendar_holiday", "")
        }
        val activity = launch()
        waitFor { runBlocking { PreferenceStore.stringFlow("sp_key_calendar_holiday", "").first() }.isNotEmpty() }
        waitFor(Duration.ofMillis(500)) { activity.isFinishing }
        // MainActivity is built from the intent the launcher started, as the system would build
        // it.
        val mainController = Robolectric.buildActivity(MainActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val rows = mainController.get().findViewById<RecyclerView>(R.id.recycler_view)!!
        waitFor { rows.childCount > 0 }
        // The first child of the home list is the month view's holder.
        val month = rows.getChildViewHolder(rows.getChildAt(0)) as CalendarViewHolder
        waitFor { month.holidayMarks.isNotEmpty() }
        // Both kinds of mark must appear, and nothing else: rest days and make-up work days.
        assertEquals(setOf("休", "班"), month.holidayMarks.values.map { it.scheme }.toSet())
        // The main screen would otherwise go on answering later tests' events.
        mainController.pause().stop().destroy()
    }

    @Test fun splashErrorStillLeavesForMain() {
        // The backend can't be reached; the stored ad config names a network with no placement id.
        backend.stop()
        runBlocking {
            PreferenceStore.setPrivacyAgreed(true)
            PreferenceStore.putString("sp_key_ad", """{"splash":{"position":"splash","intervalTime":0,"list":[{"source":"csj","id":""}]}}""")
        }
        val activity = launch()
        // The longer step lets the looper clock run through the splash's error path quickly.
        waitFor(Duration.ofMillis(250)) { activity.isFinishing }
        // No ad view was added, yet the launcher still goes to MainActivity.
        assertEquals(0, activity.splash().childCount)
        assertEquals(MainActivity::class.java.name, startedActivity(activity))
    }
}
