/*
 * Tests the landing pages that PageRouter opens, both on the first page and from page two. shown()
 * routes an ad from a bare host Activity, as showVoiceAd does. landed() builds a page-two read
 * page with a config, a retry-install result and an over page, then runs a PageRouter step on it.
 * Both return the Intent the router started. open() turns that Intent into the real activity and
 * idles past the click debounce, and started() pulls later pages out of the app's started-activity
 * queue. Each test begins from empty SDK prefs and an empty FileProvider cache. It then checks
 * rewards, server records from the base class's backend, or the views shown.
 */
package sdk

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.TestApp
import app.voice.flow.PageRouter
import com.google.gson.Gson
import com.meltara.speech.voicereadsdk.R
import com.meltara.speech.voicereadsdk.bean.resp.AdvertAppInfo
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager
import com.meltara.speech.voicereadsdk.ui.activity.*
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import speech.util.PrefsHolder
import java.util.concurrent.TimeUnit
import testing.waitUntil

/** Landings reached through PageRouter as showVoiceAd routes the ad, paid only after the server's check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class RoutedLandingTest : SdkLandingTest() {
    private val gson = Gson()

    @Before fun freshSdkPrefs() {
        PrefsHolder.getPrefs().edit().clear().commit()    // no duplicate-install answer or rewarded tag of another test
        // FileProvider keeps the roots of the first test's directories; each test has its own
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
    }

    /** The first page, as showVoiceAd opens it (no config, no over page yet). */
    private fun shown(detail: SingleAdDetailResult): Intent {
        // A plain Activity is enough as the host, because the router only needs something to start
        // the next page from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PageRouter.launchPage(host, detail, null, null, null, 0)
        // The router starts the landing through the host, so the Intent is read from the host's
        // own started-activity queue.
        return shadowOf(host).nextStartedActivity
    }

    /** The landing a read page opens from page two on, with the router as its step. */
    private fun landed(detail: SingleAdDetailResult, config: String = """{"spotVoice":{}}"""): Intent {
        // Empty defaults are filled in only where the ad has none, so an ad's own advertAppInfo,
        // as in the app-info test, is kept.
        if (detail.advertAppInfo == null) detail.advertAppInfo = AdvertAppInfo()
        if (detail.text == null) detail.text = SingleAdDetailResult.Text()
        // Later tests read this fixture back: the clock test expects buttonMsg on its button, and
        // the web test looks for appName in the served page.
        val over = """{"appName":"示例应用","adIntroduce":"一款示例应用","buttonMsg":"下载体验领奖励","pageShowModel":1,
            "downloadMethod":0,"advertAppInfo":{"hasAdvertAppInfo":false}}"""
        // EXTRA_PAGE_COUNT 2 makes this the page-two case. The config defaults to an empty
        // spotVoice, and the web test passes useWebLanding 1 instead.
        val intent = Intent(app, SpeechVoiceSloganReadActivity::class.java)
            .putExtra("data", detail).putExtra("EXTRA_PAGE_COUNT", 2)
            .putExtra("EXTRA_PAGE_CONFIG", gson.fromJson(config, PageConfig::class.java))
            .putExtra("EXTRA_RETRY_INSTALL", gson.fromJson("{}", RetryInstallResult::class.java))
            .putExtra("EXTRA_OVER_PAGE", gson.fromJson(over, OverPageResult::class.java))
        val page = Robolectric.buildActivity(SpeechVoiceSloganReadActivity::class.java, intent).setup().get()
        // The page reads first; the router step then runs on the page's chain.
        PageRouter(page, page, page.adResult).start(page.tracker)
        // The router step starts the landing from the read page, so its Intent is taken from that
        // page's queue.
        return shadowOf(page).nextStartedActivity
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T {
        // The activity class comes from the Intent's component name. If the caller's T does not
        // match it, the unchecked cast fails with a ClassCastException where the result is used.
        val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)   // clicks within 800 ms of boot time are debounced
        return page
    }

    /**
     * Drains the app-level started-activity queue, skipping and dropping Intents for other
     * classes, until one for cls appears. If none is queued, the !! throws.
     */
    private fun started(cls: Class<*>): Intent {
        var next = shadowOf(app).nextStartedActivity
        while (next != null && next.component?.className != cls.name) next = shadowOf(app).nextStartedActivity
        return next!!
    }

    @Test fun browseAsksItsConfigRecordsTheLandingAndIsPaidAfterScrolling() {
        // advertType 6 with browseTime 15, routed without a config or an over page.
        val page = open<SpeechVoiceBrowseWebViewActivity>(shown(ad("b").apply { advertType = "6"; browseTime = 15 }))
        waitUntil { page.pageConfig != null }                 // routed without a config: asked from the server
        val web = page.webView
        assertEquals("about:blank", shadowOf(web).lastLoadedUrl)
        // Robolectric's WebView loads nothing, so the page's own client is told by hand that the
        // page started and finished.
        shadowOf(web).webViewClient.onPageStarted(web, "about:blank", null)
        shadowOf(web).webViewClient.onPageFinished(web, "about:blank")
        page.slideGuideView.performClick()                   // the server's config shows the slide guide first
        page.findViewById<View>(R.id.xlx_voice_iv_close)!!.performClick()   // leaving asks first: go on, or leave by word or icon
        val quit = ShadowDialog.getLatestDialog() as com.meltara.speech.dialog.QuitTipDialog
        // The quit dialog must show both ways out: the exit text and an icon on the close button.
        assertTrue(quit.exitButton.text.toString() == "放弃奖励" && quit.closeButton.drawable != null)
        quit.confirmButton.performClick()
        // A drag from y 900 to y 300 within 10 ms, a 600 px upward swipe, counts as the scrolling
        // the reward asks for.
        page.browseContainer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 900f, 0))
        page.browseContainer.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100f, 300f, 0))
        // Both the shared clock and the main looper move 15 s, matching browseTime, so the
        // countdown and any clock-based check agree.
        clock.forward(15)
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)    // the page's 15 s countdown
        // State 3 is awaited before the reward is read, so rewards[0] exists when it is checked.
        waitUntil { page.state == 3 }
        assertEquals(Triple("open-b", 1.5f, 1), rewards[0])
    }

    @Test fun goodsLandingIsPaidForItsTagOnceTheCloseShows() {
        val ad = ad("g").apply {
            advertType = "2"
            // pageCloseShowTime 1 controls when the close shows, and the reward is awaited along
            // with it.
            advertGoods = gson.fromJson("""{"pageCloseShowTime":1,"buyButton":"去购买","goodsName":"示例商品"}""", AdvertGoodsInfo::class.java)
        }
        val page = open<SpeechVoiceTiktokMallIntroduceActivity>(shown(ad))
        waitUntil { rewards.isNotEmpty() }
        assertEquals(Triple("open-g", 1.5f, 1), rewards[0])
        assertEquals(View.VISIBLE, page.backView.visibility)
        assertNotNull(page.findViewById<View>(R.id.xlx_voice_tv_go_tiktok_bg)!!.background)
    }

    @Test fun screenshotTaskTakenOnItsLandingPassesItsUpload() {
        // The app is installed first, so the reward click leads to the upload page rather than a
        // download.
        val ad = ad("s").apply { readingNoReward = 0; screenshotTask = true }
        install(ad.packageName)
        val landing = open<SpeechVoiceMultipleRewardLandingActivity>(landed(ad))
        waitUntil { landing.experienceAdvertPageInfo != null }   // the server's page has no screenshot config
        landing.onRewardClick()                                   // installed: the upload page opens the app
        // The upload page is found among the app-level starts and built from that Intent.
        val shot = Robolectric.buildActivity(SpeechVoiceUploadPictureActivity::class.java, started(SpeechVoiceUploadPictureActivity::class.java)).setup()
        assertFalse(shot.get().experienceDone)                    // not yet back from the app
        // Stopping and restarting the page stands in for a trip to the app. Only after the return
        // is the upload allowed.
        shot.pause().stop().restart().resume()                    // the user registers in the app and comes back
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val upload = shot.get()
        // Writes the fixture bytes into shot.png in the cache dir, so the returned Uri points at a
        // real file.
        val png = java.io.File(app.cacheDir, "shot.png").apply {
            writeBytes(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="))
        }
        // Feeds the file back as a successful pick result, the way the gallery would return it.
        upload.onActivityResult(1, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(png)))
        upload.findViewById<View>(R.id.xlx_voice_tv_upload)!!.performClick()
        waitUntil { upload.isFinishing }                          // verified: back to the task page
    }

    @Test fun screenshotPageOpensTheGalleryOnceTheAppWasTried() {
        val upload = open<SpeechVoiceUploadPictureActivity>(Intent(app, SpeechVoiceUploadPictureActivity::class.java).putExtra("data", ad("p")))
        // Setting experienceDone directly skips the trip to the app, so the select click goes
        // straight to the gallery.
        upload.experienceDone = true
        upload.findViewById<View>(R.id.xlx_voice_tv_select)!!.performClick()
        assertEquals(Intent.ACTION_PICK, shadowOf(upload).nextStartedActivity?.action)
    }

    @Test fun clockLandingInstallsWhatItDownloadedAndLeavesOnBack() {
        val ad = ad("c").apply { advertType = "1"; mode = 1 }
        val page = open<SpeechVoiceClockLandingActivity>(landed(ad))
        val task = page.downloadTask
        // Creates a file at the path the download manager would save the task's apk to, with its
        // directories, so the completion callback has a real file.
        val apk = java.io.File(task.downloadManager.getSavePath(task.apkFileName, ".apk")).apply { parentFile!!.mkdirs(); writeText("apk") }
        task.downloadManager.callback.onComplete(apk.path)          // the downloader reports the finished file
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)   // the installer is asked
        // The backend must record a download_complete action under this ad's logId.
        waitUntil { backend.speechSent().any { it.get("action")?.asString == "download_complete" && it.get("logId").asString == "log-c" } }
        // After the download the button still shows the over page's buttonMsg set in landed().
        assertEquals("下载体验领奖励", page.findViewById<TextView>(R.id.xlx_voice_tv_download)!!.text.toString())
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test fun appInfoPageListsTheAppsPermissions() {
        val ad = ad("i").apply {
            advertType = "1"
            advertAppInfo = gson.fromJson("""{"hasAdvertAppInfo":true,"adAppInfoShowType":"sdk","appPermissionList":["相机","存储"]}""",
                AdvertAppInfo::class.java)
        }
        val info = open<SpeechVoiceAppInfoActivity>(landed(ad))
        info.findViewById<View>(R.id.xlx_voice_tv_permission)!!.performClick()
        val perm = open<SpeechVoiceAppPermissionActivity>(started(SpeechVoiceAppPermissionActivity::class.java))
        // Each permission is followed by a newline, the last one included.
        assertEquals("相机\n存储\n", perm.findViewById<TextView>(R.id.xlx_voice_tv_permissions)!!.text.toString())
    }

    @Test fun webLandingShowsTheServersLandingPage() {
        // useWebLanding 1 in the config routes the landing to the web page.
        val page = open<SpeechWebLocationActivity>(landed(ad("w").apply { advertType = "1" }, """{"useWebLanding":1,"spotVoice":{}}"""))
        val url = System.getProperty(SpeechVoiceManager.KEY_SERVER_URL) + "h5/landing"
        waitUntil { shadowOf(page.webView).lastLoadedUrl == url }
        // Fetches the same URL directly to confirm the backend serves it with status 200, and that
        // it contains the app name also used in the landed() fixture.
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
            assertEquals(200, it.code)
            assertTrue(it.body!!.string().contains("示例应用"))
        }
    }

    @Test fun sdkStartReportsTheInstalledAppsTheServerAsksAboutUnderTheDeviceId() {
        install("com.tencent.mm")
        // loadAndShow runs with a listener that overrides nothing, so only the SDK's own start-up
        // calls are checked.
        loadAndShow(object : SimpleVoiceAdListener() {}, "u16")
        waitUntil { backend.speechSent().any { it.get("path")?.asString == "/v1/ad/app-infos" } }
        val report = backend.speechSent().first { it.get("path")?.asString == "/v1/ad/app-infos" }
        // The report lists only the package installed here, as a JSON array of one object, under
        // the same device id the SDK computes.
        assertEquals("""[{"packageName":"com.tencent.mm"}]""", report.get("appInfos").toString())
        assertEquals(speech.util.DeviceIdUtils.getDeviceId(app), report.get("deviceId").asString)
    }

    @Test fun closeAndButtonsShowOnTheLiveAdPage() {
        // advertType 5 is routed straight to the live ad page.
        val page = open<SpeechVoiceLiveAdActivity>(shown(ad("l").apply { advertType = "5" }))
        assertNotNull(page.findViewById<ImageView>(R.id.xlx_voice_iv_close)!!.drawable)
        assertEquals("看直播", page.findViewById<TextView>(R.id.xlx_voice_tv_open)!!.text.toString())
        assertNotNull(page.findViewById<ImageView>(R.id.xlx_voice_iv_live_icon)!!.drawable)
    }
}
