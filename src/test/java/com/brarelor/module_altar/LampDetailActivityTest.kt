/*
 * Opens LampDetailActivity for lamp 1 against the server BackendStandIn starts, then checks the
 * name and wish boxes' length limits and the toasts for an incomplete form. open() waits until the
 * wish box shows the text loaded for that lamp, so a test's later edits come after the load has
 * filled the box.
 */
package com.brarelor.module_altar

import android.content.Intent
import android.widget.EditText
import app.api.ApiClient
import app.api.TestApp
import backend.BackendStandIn
import com.brarelor.module_altar.ui.activity.LampDetailActivity
import com.brarelor.module_altar.ui.fragment.AltarHomeFragment
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.waitUntil

/** Making a wish on a lamp of the stand-in's list: the limits of the boxes and the refusal of an empty form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class LampDetailActivityTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        System.setProperty(AppConfig.KEY_BASE_URL, backend.start())
        ApiClient.setInstance(null)
    }

    @After fun tearDown() {
        System.clearProperty(AppConfig.KEY_BASE_URL)
        ApiClient.setInstance(null)
        backend.stop()
    }

    private fun open(): LampDetailActivity {
        // The id extra picks lamp 1 from the server's list.
        val intent = Intent(RuntimeEnvironment.getApplication(), LampDetailActivity::class.java).putExtra("id", "1")
        val activity = Robolectric.buildActivity(LampDetailActivity::class.java, intent).setup().get()
        val wish = activity.findViewById<EditText>(R.id.et_wish)!!
        waitUntil { wish.text.toString() == "愿家人平安喜乐" }
        return activity
    }

    @Test fun nameKeepsTwentyCharactersWithoutNewlinesAndWishTwoHundred() {
        val activity = open()
        val name = activity.findViewById<EditText>(R.id.et_name)!!
        name.setText("张\n" + "三".repeat(30))
        // The newline is dropped and 20 characters are kept: 张 plus 19 of the 30 三.
        assertEquals("张" + "三".repeat(19), name.text.toString())
        // The name box writes through to the altar view model's wisher name.
        assertEquals(name.text.toString(), AltarHomeFragment.getAltarViewModel().getWisherName().value)
        val wish = activity.findViewById<EditText>(R.id.et_wish)!!
        wish.setText("愿\n".repeat(150))
        // 150 pairs make 300 characters; 200 are kept, which is 100 pairs with their newlines.
        assertEquals("愿\n".repeat(100), wish.text.toString())
    }

    @Test fun emptyFormIsRefused() {
        val activity = open()
        activity.findViewById<EditText>(R.id.et_wish)!!.setText("")
        activity.findViewById<android.view.View>(R.id.btn_submit)!!.performClick()
        // With the wish cleared and no name entered, the toast asks for both.
        assertEquals("请填写许愿人和祈福愿望", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.et_name)!!.setText("张三")
        activity.findViewById<android.view.View>(R.id.btn_submit)!!.performClick()
        // With the name filled in, the toast asks for the wish alone.
        assertEquals("请填写您的祈福愿望", ShadowToast.getTextOfLatestToast())
    }
}
