package com.brarelor.module_basis.ui.setting

import android.Manifest
import android.app.ProgressDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.api.ApiClient
import app.api.TestApp
import backend.BackendStandIn
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.UpdateData
import com.brarelor.lib_base.data.User
import com.brarelor.lib_base.R
import com.brarelor.module_basis.dialog.UpdateDialogFragment
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LatestApp : app.AppContext() {
    override fun getImei(): String = "imei-test"
    override fun getVersionCode(): Int = 102
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class SettingActivityTest {
    private val backend = BackendStandIn()
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric made
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The !! fails the test at once if the database singleton cannot be obtained.
     */
    private val users get() = CalendarDatabase.getInstance(app)!!.userDao()

    @Before fun setUp() {
        // The property must be set before any API client is built, which is why the client is
        // reset right after.
        System.setProperty("app.baseUrl", backend.start())
        // Clears the shared client so this test does not start with an instance left by an earlier
        // test.
        ApiClient.setInstance(null)
        // Granted up front so the package download is not held up by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After fun tearDown() {
        // Removes a user that a test such as logoutDeletesTheUser may have left, so the next test
        // starts logged out; the DAO calls run inside runBlocking.
        runBlocking { users.loadUser()?.let { users.delete(it) } }
        backend.stop()
        System.clearProperty("app.baseUrl")
        ApiClient.setInstance(null)
    }

    /**
     * Polls check every 20 ms, idling the main looper between polls so that callbacks posted by
     * background work can run. The deadline is 10 000 ms after the first call. The final
     * assertTrue evaluates check once more, so a timeout fails the test. A check with side
     * effects, such as the click in sameVersionSaysItIsTheLatest, runs one extra time here.
     */
    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(check())
    }

    /**
     * Files in the app's external "apk" folder; listFiles returns null when the path is not a
     * readable directory, and orEmpty turns that into an empty list.
     */
    private fun apks() = app.getExternalFilesDir("apk")!!.listFiles().orEmpty().toList()

    /**
     * The default argument builds and fully sets up a new screen; a caller passes its own
     * controller when it must recreate the activity afterwards. The method waits for the img_new
     * badge, which shows that the check answered with a newer version, because a click before that
     * answer does nothing. It then clicks the update row.
     */
    private fun openWithUpdate(controller: ActivityController<SettingActivity> = Robolectric.buildActivity(SettingActivity::class.java).setup()): SettingActivity {
        val activity = controller.get()
        waitFor { activity.findViewById<View>(R.id.img_new)!!.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.rel_update)!!.performClick()
        // Runs the pending fragment transaction so the dialog exists before the caller looks it
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The stand-in has 102, this install is 101: the badge shows, the dialog lists the notes, and confirming downloads the package with progress. */
    @Test fun newerVersionShowsTheDialogAndDownloads() {
        val activity = openWithUpdate()
        // The cast fails the test if the "dialog_update" tag holds no fragment or one of another
        // type.
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog_update") as UpdateDialogFragment
        val view = dialog.requireView()
        assertEquals("1.0.2 更新功能", view.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertTrue(view.findViewById<TextView>(R.id.tv_content)!!.text.contains("天气页支持生活指数"))
        view.findViewById<View>(R.id.btn_confirm)!!.performClick()
        // After confirming, the latest dialog is the download progress; its closing marks the end
        // of the download.
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        waitFor { !progress.isShowing }
        assertEquals(1, apks().size)
        assertEquals("stand-in package jxwnl-1.0.2.apk", apks()[0].readText())
        // A finished download leaves progress equal to max; for example, a max of 33 with a
        // progress of 33.
        assertTrue(progress.max >= 0 && progress.progress == progress.max)
    }

    /** Turned while the update dialog shows: it keeps its notes, and confirming still downloads the package. */
    @Test fun updateDialogOutlivesARotation() {
        // The controller is built here so the same controller can be recreated after the dialog
        // opens.
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        openWithUpdate(controller)
        // Recreation replaces the activity, so the dialog must be looked up again through
        // controller.get() and the restored fragment manager.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val view = (controller.get().supportFragmentManager.findFragmentByTag("dialog_update") as UpdateDialogFragment).requireView()
        assertEquals("1.0.2 更新功能", view.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        view.findViewById<View>(R.id.btn_confirm)!!.performClick()
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        waitFor { !progress.isShowing }
        // single() also checks that exactly one package was saved.
        assertEquals("stand-in package jxwnl-1.0.2.apk", apks().single().readText())
    }

    /** This install is already 102. */
    @Test @Config(application = LatestApp::class) fun sameVersionSaysItIsTheLatest() {
        // Built without openWithUpdate, because no badge is expected to show for a current
        // install.
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The check answers before the click counts (clicks before any answer do nothing).
        waitFor {
            // The click is repeated on each poll until the toast appears, since clicks made before
            // the check answers are ignored.
            activity.findViewById<View>(R.id.rel_update)!!.performClick()
            ShadowToast.getTextOfLatestToast() == "已经是最新版"
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.img_new)!!.visibility)
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog_update"))
    }

    /** The download host gone: the progress closes, nothing is saved and nothing installs. */
    @Test fun failedDownloadSavesNothing() {
        val activity = openWithUpdate()
        // Counted before the download, so the check compares against whatever the folder already
        // holds.
        val before = apks().size
        backend.stop()
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog_update") as UpdateDialogFragment
        dialog.requireView().findViewById<View>(R.id.btn_confirm)!!.performClick()
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        waitFor { !progress.isShowing }
        assertEquals(before, apks().size)
        // No started activity means no install screen was launched.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** An error answer for the package, or a package folder that can't be written: the progress closes and nothing installs. */
    @Test fun refusedOrUnsavedDownloadClosesTheProgress() {
        val activity = openWithUpdate()
        val refused = UpdateDialogFragment(UpdateData("1.0.2", "", "/download/none.apk", 102))
        refused.show(activity.supportFragmentManager, "refused")
        shadowOf(Looper.getMainLooper()).idle()
        // Starts the download without going through the confirm button.
        refused.startDownload()
        val first = ShadowDialog.getLatestDialog() as ProgressDialog
        waitFor { !first.isShowing }
        // The package folder now leads where no file can be made.
        val folder = app.getExternalFilesDir("apk")!!
        // delete only removes an empty folder, and createSymbolicLink throws if the path still
        // exists, so the link can only be made if the refused download saved nothing.
        folder.delete()
        // On Linux, no regular file can be created under /proc/self, so saving the package fails.
        java.nio.file.Files.createSymbolicLink(folder.toPath(), java.nio.file.Paths.get("/proc/self"))
        try {
            // The first dialog, still under "dialog_update", now downloads into the linked folder.
            val dialog = activity.supportFragmentManager.findFragmentByTag("dialog_update") as UpdateDialogFragment
            dialog.requireView().findViewById<View>(R.id.btn_confirm)!!.performClick()
            val second = ShadowDialog.getLatestDialog() as ProgressDialog
            waitFor { !second.isShowing }
        } finally {
            // Deleting the path removes the link itself, not its target, so later tests do not
            // find the folder pointing into /proc.
            folder.delete()
        }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test fun logoutDeletesTheUser() {
        // A stored user plus a saved token give the screen a logged-in state to show the logout
        // row for.
        runBlocking { users.insert(User(0, "1", "用户", null, null, 0, null, "token", null)) }
        config.AppConfig.setToken("token")
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val logout = activity.findViewById<View>(R.id.tv_login_out)!!
        // The logout row shows only after the stored user has been loaded.
        waitFor { logout.visibility == View.VISIBLE }
        logout.performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, logout.visibility)
        // The user is deleted asynchronously, so the test polls the DAO rather than reading it
        // once.
        waitFor { runBlocking { users.loadUser() } == null }
        // Logging out also leaves an empty token.
        assertEquals("", config.AppConfig.accessToken())
    }

    /** 意见反馈 opens the feedback page, which sends what the user typed. */
    @Test fun feedbackIsSent() {
        // The router is set up for this application before the screen is built, because the
        // feedback click starts an activity through it.
        com.brarelor.module_almanac.routerFor(app)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.rel_feedback)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        // Builds whichever activity the captured intent names, with that intent, so the page gets
        // the same extras it would get in the app.
        val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
        // Submitting with an empty text field only shows a toast.
        page.findViewById<View>(R.id.tv_feedback_submit)!!.performClick()
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast())
        page.findViewById<android.widget.EditText>(R.id.et_feedback_content)!!.setText("黄历页字太小")
        page.findViewById<View>(R.id.tv_feedback_submit)!!.performClick()
        // A successful send finishes the page.
        waitFor { page.isFinishing }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
    }

    /** A failed sending keeps the page; its 返回 button leaves it. */
    @Test fun failedFeedbackKeepsThePage() {
        val page = Robolectric.buildActivity(com.brarelor.module_basis.ui.feedback.FeedbackActivity::class.java).setup().get()
        page.findViewById<android.widget.EditText>(R.id.et_feedback_content)!!.setText("黄历页字太小")
        backend.stop()
        page.findViewById<View>(R.id.tv_feedback_submit)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "提交失败，请稍后再试" }
        assertTrue(!page.isFinishing)
        val back = page.findViewById<TextView>(R.id.tv_feedback_back)!!
        assertEquals("返回", back.text.toString())
        back.performClick()
        assertTrue(page.isFinishing)
    }

    /** The back button is drawn clearly on the white page and leaves the settings. */
    @Test fun backButtonShowsAndCloses() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val back = activity.findViewById<android.widget.ImageView>(R.id.img_back)!!
        // The cast fails unless the button's image is a GradientDrawable with a single solid
        // colour; the !! fails if it has no such colour.
        val art = (back.drawable as android.graphics.drawable.GradientDrawable).color!!.defaultColor
        // A contrast ratio of 2.0 or more against white; pure black gives 21, and white itself
        // gives 1.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(art, android.graphics.Color.WHITE) >= 2.0)
        back.performClick()
        assertTrue(activity.isFinishing)
    }

    /** The user terms and the privacy policy open in the web page. */
    @Test fun termsAndPrivacyOpenTheWebPage() {
        com.brarelor.module_almanac.routerFor(app)
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Each click produces one started intent, and nextStartedActivity takes it off the queue,
        // so each pass reads its own intent.
        listOf(R.id.rel_user_terms to "http://www.app.example/user.html", R.id.rel_agreement to "http://www.app.example/agreement.html").forEach { (row, url) ->
            activity.findViewById<View>(row)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(com.brarelor.module_basis.ui.web.WebActivity::class.java.name, intent.component!!.className)
            assertEquals(url, intent.getStringExtra("url"))
        }
    }
}
