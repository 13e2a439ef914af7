/*
 * Shows RewardDialogFragment over a bare AppCompatActivity while a user is signed in at a local
 * BackendStandIn. The test waits until the amount has loaded, then checks the displayed texts and
 * that the box is centred. It also confirms that the backend's account now records the same 0.05.
 * signInAt in @Before and signOutOf in @After bracket the one test.
 */
package com.brarelor.lib_csj_gromore

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.api.RewardApiClient
import app.api.TestApp
import backend.BackendStandIn
import com.brarelor.lib_csj_gromore.video.RewardDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testing.signInAt
import testing.signOutOf

/** The reward dialog sends an RSA-sealed task to the backend and shows what it paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class RewardDialogFragmentTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own backend.
     */
    private val backend = BackendStandIn()

    @Before fun setUp() {
        signInAt(backend, "wx-dialog")
    }

    @After fun tearDown() = signOutOf(backend)

    @Test fun dialogShowsTheAmountTheSealedTaskEarned() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The AppCompat light theme is applied before show, so the dialog's views inflate under
        // it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val dialog = RewardDialogFragment()
        dialog.show(activity.supportFragmentManager, "reward")
        // Ten-second wall-clock limit. Each round advances the main looper 20 ms and sleeps 10 ms
        // so network replies can post back. The loop stops once the dialog is added and shows an
        // amount; if time runs out, the assertions below fail.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end &&
            !(dialog.isAdded && dialog.binding.amountText.text.isNotEmpty())) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertEquals("+0.05元", dialog.binding.amountText.text.toString())
        assertEquals("只领取0.05元", dialog.binding.rewardButton.text.toString())
        // The box stands in the middle of the dialog's dimmed window.
        ShadowLooper.idleMainLooper()
        val box = dialog.binding.amountText.parent as View
        assertTrue(box.left > 0 && box.top > 0)
        // Equal gaps mean centred: in a root 1000 wide, a box spanning 200..800 leaves 200 on each
        // side.
        assertEquals(dialog.binding.root.width - box.right, box.left)
        assertEquals(dialog.binding.root.height - box.bottom, box.top)
        // Runs the suspend call on the same backend to confirm the payout was actually recorded
        // there.
        val account = runBlocking { RewardApiClient.getInstance().service.getAccountCount() }
        assertTrue(account.data!!.todayAmount == "0.05")
    }
}
