/*
 * Drives the WeChat login dialog against a backend started for each test. Tapping login must do
 * nothing until the agreement box is ticked; after that it starts the WeChat entry activity, whose
 * setup delivers WeChat's answer. A successful exchange stores a user in CalendarDatabase and runs
 * the dialog's success callback. setUp points the login URL property and net.almetro.baseUrl at
 * the backend, drops the cached ApiClient and calls testing.freshWeChatHub. tearDown marks WeChat
 * installed again, deletes any stored user and stops the backend, so no test inherits a signed-in
 * user or a missing-WeChat flag.
 */
package com.brarelor.module_login.ui

import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.AppContext
import app.api.ApiClient
import backend.BackendStandIn
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.module_login.R
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config
import wxapi.WXEntryActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class LoginDialogFragmentTest {
    /**
     * JUnit creates a new instance for each test, so each test starts and stops its own backend.
     */
    private val backend = BackendStandIn()
    /**
     * A getter, so each use reads the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        val url = backend.start()
        System.setProperty("app.loginUrl", url)
        net.almetro.baseUrl = url
        // Passing null drops any client kept from an earlier test, whose backend address is no
        // longer live.
        ApiClient.setInstance(null)
        testing.freshWeChatHub()
    }

    @After fun tearDown() {
        // Resets the flag that noWeChatSaysSoAndSendsNothing turns off, so later tests see WeChat
        // installed.
        WXAPIFactory.setWeChatInstalled(true)
        // Deletes the stored user, if one exists, so the next test starts signed out; the
        // null-safe chain skips the delete when no user is stored.
        runBlocking { CalendarDatabase.getInstance(app)?.userDao()?.loadUser()?.let { CalendarDatabase.getInstance(app)?.userDao()?.delete(it) } }
        backend.stop()
        System.clearProperty("app.loginUrl")
    }

    /**
     * Polls check for up to 10 seconds because the login finishes asynchronously. Each round
     * sleeps 50 ms of real time and then advances the main looper by 50 ms, so posted and delayed
     * UI tasks run. The final assert names what timed out.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
        assertTrue(what, check())
    }

    /** Taps login with the agreement checked; WeChat's answer comes back through the entry activity. */
    private fun signIn(onSuccess: () -> Unit): LoginDialogFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = LoginDialogFragment(onSuccess)
        dialog.show(activity.supportFragmentManager, "login")
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        view.findViewById<TextView>(R.id.tv_login)!!.performClick()
        // The first tap comes with the agreement unticked, so no activity may be started yet.
        assertNull("no login without the agreement", shadowOf(app).nextStartedActivity)
        view.findViewById<CheckBox>(R.id.cb_agreement)!!.isChecked = true
        view.findViewById<TextView>(R.id.tv_login)!!.performClick()
        // The second tap must start the entry activity; the same intent is then handed to
        // Robolectric to run it.
        val answer = shadowOf(app).nextStartedActivity
        assertEquals("com.miguan.jxwnl.wxapi.WXEntryActivity", answer.component!!.className)
        // Building the entry activity with that intent is what delivers WeChat's answer, and the
        // activity must finish itself right after setup.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup().get()
        assertTrue(entry.isFinishing)
        // Returned so callers can wait for the dialog to leave its fragment manager once the login
        // completes.
        return dialog
    }

    @Test fun weChatCodeLogsTheUserInAndRunsTheCallersAction() {
        var ran = false
        // The callback only flips a flag; waitFor spins until the asynchronous login has run it.
        signIn { ran = true }
        waitFor("success action") { ran }
        // Once the callback has run, the database must hold a user with a non-empty token and a
        // name beginning "微信用户".
        val user = runBlocking { CalendarDatabase.getInstance(app)!!.userDao().loadUser() }!!
        assertTrue(user.token!!.isNotEmpty())
        assertTrue(user.name!!.startsWith("微信用户"))
    }

    /** After logout (the stored user deleted), this device's WeChat user signs in again as the same account. */
    @Test fun signingInAgainComesBackAsTheSameAccount() {
        val users = CalendarDatabase.getInstance(app)!!.userDao()
        var signedIn = 0
        val dialog = signIn { signedIn++ }
        // Also waits for the first dialog to leave the fragment manager, so it is no longer
        // listening when the second sign-in's WeChat answer arrives.
        waitFor("first sign-in, its dialog closed") { signedIn == 1 && !dialog.isAdded }
        val first = runBlocking { users.loadUser() }!!
        // Deleting the row acts as logout; the second sign-in must recreate it from the backend
        // with the same name.
        runBlocking { users.delete(first) }
        signIn { signedIn++ }
        waitFor("second sign-in") { signedIn == 2 }
        assertEquals(first.name, runBlocking { users.loadUser() }!!.name)
    }

    /** Without WeChat the request is not sent: the user is told, and the dialog stays for another try. */
    @Test fun noWeChatSaysSoAndSendsNothing() {
        // Turned back on in tearDown.
        WXAPIFactory.setWeChatInstalled(false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = LoginDialogFragment()
        dialog.show(activity.supportFragmentManager, "login")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<CheckBox>(R.id.cb_agreement)!!.isChecked = true
        dialog.requireView().findViewById<TextView>(R.id.tv_login)!!.performClick()
        // Runs the posted toast so ShadowToast can report its text.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("微信暂未安装", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(dialog.isAdded)
        // an open dialog would still hear later tests' WeChat answers
        dialog.dismissNow()
    }

    @Test fun failedLoginStoresNothingAndSkipsTheAction() {
        // Stopping the backend before signing in makes the code exchange fail. signIn still works
        // because it needs no backend. The dialog must still close, but the callback must not run
        // and no user may be stored.
        backend.stop()
        var ran = false
        val dialog = signIn { ran = true }
        waitFor("dialog closed") { !dialog.isAdded }
        assertFalse(ran)
        assertNull(runBlocking { CalendarDatabase.getInstance(app)!!.userDao().loadUser() })
    }
}
