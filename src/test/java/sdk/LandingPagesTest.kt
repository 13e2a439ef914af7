/*
 * Starts the voice SDK's landing activities with the extras each one expects and checks what they
 * show and report. SdkLandingTest points the SDK at a BackendStandIn whose clock the tests move
 * forward. It binds the file downloader's services by hand and registers a host listener whose
 * reward callbacks collect into rewards. Reward tests then follow a path through the page and the
 * server: the page asks the server to begin an experience or a browse, the clock is moved forward,
 * and a reward appears only if the server counted enough time. Asynchronous steps are awaited with
 * waitUntil, or with settle when nothing should change.
 */
package sdk

import android.app.Activity
import android.content.ComponentName
import com.liulishuo.filedownloader.services.FileDownloadService
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import android.content.pm.PackageInfo
import android.widget.TextView
import api.ApiClient
import app.api.TestApp
import backend.BackendStandIn
import com.google.gson.Gson
import com.meltara.speech.voicereadsdk.bean.AdReward
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk
import com.meltara.speech.voicereadsdk.R
import com.meltara.speech.voicereadsdk.ui.activity.*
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import testing.waitUntil

/** A clock the tests move forward, so server-counted seconds pass at once. */
class MovableClock(var now: Instant = Instant.now()) : Clock() {
    /**
     * The zone is fixed to the system default, and withZone returns this same clock, so only the
     * instant ever moves.
     */
    override fun getZone(): ZoneId = ZoneId.systemDefault()
    override fun withZone(zone: ZoneId?): Clock = this
    override fun instant(): Instant = now
    fun forward(seconds: Long) { now = now.plusSeconds(seconds) }
}

/** The landing-page tests' set-up: the server on a movable clock, the downloader's service, the host's listener. */
abstract class SdkLandingTest {
    protected val clock = MovableClock()
    protected val backend = BackendStandIn(clock)
    /**
     * Each reward is recorded as its id, price and step, in the order the host listener received
     * them.
     */
    protected val rewards = mutableListOf<Triple<String, Float, Int>>()
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before fun startTheServerAndTakeTheHostListener() {
        System.setProperty(SpeechVoiceManager.KEY_SERVER_URL, backend.start())
        // the downloader's own service, built here, answers the downloader's bind (no manifest merging in tests)
        for (cls in listOf(FileDownloadService.SeparateProcessService::class.java, FileDownloadService.SharedMainProcessService::class.java)) {
            val service = Robolectric.buildService(cls).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, cls), service.onBind(Intent(app, cls)))
        }
        // showing with no loaded ad only takes the host's listener: the pages report to it
        SpeechVoiceSdk.getAdManger().showVoiceAd(app, object : SimpleVoiceAdListener() {
            override fun onRewardVerify(id: String, icpm: Float, step: Int) { rewards += Triple(id, icpm, step) }
        })
    }

    @After fun stopTheServer() {
        System.clearProperty(SpeechVoiceManager.KEY_SERVER_URL)
        backend.stop()
    }

    protected fun ad(id: String) = SingleAdDetailResult().apply {
        adId = "ad-$id"; logId = "log-$id"; tagId = "tag-$id"; openLogId = "open-$id"
        adName = "示例应用"; adContent = "一款示例应用"; packageName = "com.example.$id"
        downloadUrl = "/download/$id.apk"; adUrl = "about:blank"; iconUrl = "/img/i.png"
        icpmOne = 1.5f; icpmTwo = 2.5f; advertType = "3"; readingNoReward = 1
        // The reward map is keyed by the same two prices as icpmOne and icpmTwo.
        rewardMap = hashMapOf(1.5f to AdReward(15f, "金币"), 2.5f to AdReward(25f, "金币"))
    }

    /**
     * Registers the package in Robolectric's package manager together with a launcher activity, so
     * a launch intent for it resolves.
     */
    protected fun install(pkg: String) {
        val launcher = android.content.pm.ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; activities = arrayOf(launcher) })
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg),
            android.content.pm.ResolveInfo().apply { activityInfo = launcher })
    }

}

/** Landing pages of the voice SDK, each started with the extras its caller gives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class LandingPagesTest : SdkLandingTest() {

    /**
     * Runs 50 rounds of 20 ms looper time plus a 10 ms real sleep, about half a second, letting
     * any late reply arrive before asserting that nothing happened.
     */
    private fun settle() {
        repeat(50) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(10) }
    }

    /**
     * A fixed over page parsed from JSON, for the pages that receive it as an extra instead of
     * fetching it.
     */
    private fun overPage(): OverPageResult = Gson().fromJson(
        """{"adName":"示例应用","adIntroduce":"一款示例应用","appName":"示例应用","appIcon":"/img/a.png",
           "buttonMsg":"下载体验领奖励","appButton":"立即下载","requestTime":30,"imPollMilliseconds":3000,
           "liveStream":"/download/live.m3u8","commonWords":["主播真棒！"],"adTags":[]}""", OverPageResult::class.java)

    /**
     * Builds the activity with an intent to its own class, filled by the caller, and takes it
     * through setup.
     */
    private fun <T : Activity> start(cls: Class<T>, extras: Intent.() -> Unit): ActivityController<T> =
        Robolectric.buildActivity(cls, Intent(app, cls).apply(extras)).setup()

    @Test fun tryTheAppIsRewardedOnlyAfterTheServerCountedTheExperience() {
        val ad = ad("j8")
        install(ad.packageName)
        val page = start(SpeechVoiceMultipleRewardLandingActivity::class.java) { putExtra("data", ad) }
        // The page fetches its experience info first; the views checked below are filled only
        // after that.
        waitUntil { page.get().experienceAdvertPageInfo != null }
        val action = page.get().stepActionView     // the step panel's word, on the panel
        assertTrue(readable(page.get().downloadButton) && readable(action) && readable(page.get().stepDescView))
        assertTrue(readable(page.get().stepNameView) && readable(page.get().stepTipViews[0]))   // the finished step's label
        assertEquals("立即下载体验", page.get().downloadButton.text.toString())
        assertTrue(listOf(R.id.xlx_voice_iv_pause, R.id.xlx_voice_iv_step_tips, R.id.xlx_voice_iv_gesture)
            .all { page.get().findViewById<android.widget.ImageView>(it)!!.drawable != null })
        tap(action)                                // installed: opens the app, experience armed
        assertEquals("com.example.j8", shadowOf(app).nextStartedActivity.`package`)
        page.pause().stop()                        // leaving the page begins the experience on the server
        waitUntil { page.get().experienceStage == 3 }
        page.restart().resume()                    // back too early: the server says time is left
        settle()
        assertTrue(rewards.isEmpty())
        // The reward click on the panel starts the app again, which arms a second experience.
        page.get().onRewardClick()                 // opens the app again to go on
        page.pause().stop()
        waitUntil { page.get().experienceStage == 3 }
        // 61 s of server time pass while the user is away, so the next return is past the required
        // time.
        clock.forward(61)
        page.restart().resume()
        waitUntil { rewards.isNotEmpty() }
        // The reward carries the ad's tagId, its first price 1.5, and step 2.
        assertEquals(Triple("tag-j8", 1.5f, 2), rewards[0])
    }

    @Test fun aBrowseTheServerDidNotSeeIsNotRewarded() {
        // Type 6 is the browse kind here, with 15 s of browsing required.
        val ad = ad("j12b").apply { advertType = "6"; browseTime = 15 }
        val page = start(SpeechVoiceBrowseWebViewActivity::class.java) { putExtra("data", ad) }
        page.get().startBrowsing()                 // the landing is recorded…
        clock.forward(14)
        page.get().onBrowseFinished()              // …but the check comes before the server counted 15 s of browsing
        // State 2 is the state this test treats as the finished check.
        waitUntil { page.get().state == 2 }
        assertTrue(rewards.isEmpty())
    }

    @Test fun clockLandingFetchesTheOverPageAndShowsIt() {
        // Mode 1 makes the clock landing fetch its over page from the server rather than take it
        // as an extra.
        val ad = ad("j14").apply { mode = 1 }
        val page = start(SpeechVoiceClockLandingActivity::class.java) { putExtra("ad_detail", ad) }
        val button = page.get().findViewById<TextView>(com.meltara.speech.voicereadsdk.R.id.xlx_voice_tv_download)
        waitUntil { button!!.text.toString() == "下载体验领奖励" }
        // The ad's tags stand as its keywords.
        val keywords = page.get().findViewById<RecyclerView>(com.meltara.speech.voicereadsdk.R.id.xlx_voice_rv_keyword)!!
        assertEquals(2, keywords.adapter!!.itemCount)
    }

    @Test fun popupLandingsShowTheOverPageTheyAreGiven() {
        val ad = ad("j14p").apply { mode = 6 }
        // The white and fuzzy popups take the over page under over_page_data; the clock popup,
        // further down, takes it under data with the ad under single_detail.
        val white = start(SpeechVoicePopupWhiteLandingActivity::class.java) { putExtra("data", ad); putExtra("over_page_data", overPage()) }
        assertTrue(!white.get().isFinishing)
        val fuzzy = start(SpeechVoicePopupFuzzyLandingActivity::class.java) { putExtra("data", ad); putExtra("over_page_data", overPage()) }
        assertTrue(!fuzzy.get().isFinishing)
        val clock = start(SpeechVoiceClockPopupWindowLandingActivity::class.java) { putExtra("single_detail", ad); putExtra("data", overPage()); putExtra("poster_bg", "/img/p.png") }
        assertTrue(!clock.get().isFinishing)
    }

    @Test fun aFailedDownloadTakesItsNotificationDownAndOffersToGoOn() {
        val ad = ad("j14f").apply { mode = 6; downloadUrl = System.getProperty(SpeechVoiceManager.KEY_SERVER_URL) + "download/none.apk" }
        val white = start(SpeechVoicePopupWhiteLandingActivity::class.java) { putExtra("data", ad); putExtra("over_page_data", overPage()) }.get()
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        white.downloadTask.clickDownload(ad, false)            // the server has no such file
        // Starting the download posts one notification.
        assertEquals(1, notifications.allNotifications.size)
        waitUntil { white.actionButton.text.toString() == "继续" }
        // After the failure, the notification that remains is no longer an ongoing one.
        assertTrue(notifications.allNotifications.none { it.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0 })
    }

    @Test fun eachAdIsRewardedFromItsOwnRewardMap() {
        val first = ad("j18a")
        // The second ad has the same price as the first but a different reward, so the text shown
        // must come from the ad's own map.
        val second = ad("j18b").apply { rewardMap = hashMapOf(1.5f to AdReward(3f, "元")) }   // same price and step
        for ((ad, shown) in listOf(first to "15金币", second to "3元")) {
            // The success dialog is started as an activity and shows the reward matching the ad's
            // first price.
            val page = Robolectric.buildActivity(com.meltara.speech.voicereadsdk.ui.dialog.LiveAdSuccessDialog::class.java,
                Intent().putExtra("data", ad)).setup().get()
            assertEquals(shown, page.findViewById<TextView>(R.id.xlx_voice_tv_reward)!!.text.toString())
        }
    }

    @Test fun appInfoPageOpensThePermissionList() {
        val ad = ad("j17").apply {
            advertAppInfo = Gson().fromJson("""{"downloadButtonText":"立即下载"}""", com.meltara.speech.voicereadsdk.bean.resp.AdvertAppInfo::class.java)
        }
        val info = start(SpeechVoiceAppInfoActivity::class.java) { putExtra("data", ad); putStringArrayListExtra("EXTRA_PERMISSIONS", arrayListOf("相机", "存储")) }
        assertEquals(ad.adName, info.get().adDetail.adName)
        val perm = start(SpeechVoiceAppPermissionActivity::class.java) { putExtra("data", ad); putStringArrayListExtra("EXTRA_PERMISSIONS", arrayListOf("相机", "存储")) }
        // Each permission is written on its own line, with a trailing line break after the last.
        assertEquals("相机\n存储\n", perm.get().findViewById<TextView>(com.meltara.speech.voicereadsdk.R.id.xlx_voice_tv_permissions)!!.text.toString())
    }

    @Test fun webLandingLoadsItsUrl() {
        val ad = ad("j19")
        val page = start(SpeechWebLocationActivity::class.java) { putExtra("url", "about:blank"); putExtra("data", ad) }
        // reloadPage loads the url extra again into the page's web view.
        page.get().reloadPage()
        assertEquals("about:blank", shadowOf(page.get().webView).lastLoadedUrl)
        val web = start(SpeechWebViewActivity::class.java) { putExtra("url", "about:blank"); putExtra("data", ad); putExtra("title", "详情") }
        assertTrue(!web.get().isFinishing)
    }

    @Test fun screenshotPassesOnlyForATaskThatWasBegun() {
        val ad = ad("j16")
        val info = Gson().fromJson("""{"screenshotConfig":{"examplePic":"/img/e.png","requirement":"上传注册成功的截图"},
            "screenshotFail":{}}""", com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo::class.java)
        val png = java.io.File(app.cacheDir, "shot.png").apply {
            // Writes the embedded image bytes to a cache file that serves as the picked picture.
            writeBytes(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="))
        }
        val page = start(SpeechVoiceUploadPictureActivity::class.java) { putExtra("data", ad); putExtra("EXTRA_EXPERIENCE_ADVERT_PAGE", info) }
        // Request code 1 with RESULT_OK stands for the user picking the file, which marks a
        // picture as selected.
        page.get().onActivityResult(1, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(png)))
        assertTrue(SpeechVoiceUploadPictureActivity.hasSelectedPicture(page.get()))
        page.get().openUpload(android.net.Uri.fromFile(png))
        waitUntil { page.get().pictureUrl != null }
        // The upload succeeded, but the experience was never begun, so the page stays open to show
        // the failure.
        assertTrue(!page.get().isFinishing)        // never begun: the failure dialog explains
        var begun = false
        // The experience for this tagId is begun directly through the SDK's API client, bypassing
        // the page.
        ApiClient.ApiHolder.INSTANCE.service.startExperience(net.ApiParams.build(mapOf<String, Any>("tagId" to ad.tagId)))
            .enqueue(object : net.ApiCallback<Any>() { override fun onSuccess(o: Any?) { begun = true } })
        waitUntil { begun }
        page.get().openUpload(android.net.Uri.fromFile(png))
        // Uploading again after the experience has begun passes, and the page finishes.
        waitUntil { page.get().isFinishing }
    }
}
