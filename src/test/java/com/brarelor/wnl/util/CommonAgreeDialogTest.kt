/*
 * Shows CommonAgreeDialog in a bare AppCompatActivity and records the listener's callbacks in
 * clicks. Agreeing is refused with a toast until the checkbox is ticked. Cancel reports once. The
 * content text is a Spanned whose two ClickableSpans start WebActivity with a url extra. The
 * dialog is built and shown during field initialisation, so each test gets a new, already visible
 * dialog.
 */
package com.brarelor.wnl.util

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.AppContext
import com.brarelor.module_basis.ui.web.WebActivity
import com.miguan.jxwnl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The privacy dialog: agreeing needs the box ticked, cancelling reports cancel, the two links open the web page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class CommonAgreeDialogTest {
    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val clicks = mutableListOf<String>()
    /**
     * The agreement text has its _APP_NAME_ placeholder replaced before being handed over; the app
     * name is also passed on its own.
     */
    private val dialog = CommonAgreeDialog(
        screen,
        screen.getString(R.string.agreement).replace("_APP_NAME_", screen.getString(R.string.app_name)),
        screen.getString(R.string.app_name)
    ).apply {
        setOnDialogClickListener(object : CommonAgreeDialog.IDialogClickListener {
            override fun onCancelClick() { clicks += "cancel" }
            override fun onConfirmClick() { clicks += "confirm" }
        })
        show(screen.supportFragmentManager, CommonAgreeDialog.KEY_COMMON)
        // show() commits a fragment transaction, so the looper is idled before requireView can
        // find the view.
        shadowOf(Looper.getMainLooper()).idle()
    }
    private fun view(id: Int) = dialog.requireView().findViewById<TextView>(id)!!

    @Test fun agreeNeedsTheBoxTicked() {
        view(R.id.tv_agree).performClick()
        // With the box unticked, the listener is not called at all.
        assertEquals(emptyList<String>(), clicks)
        assertEquals("请先勾选上方协议", ShadowToast.getTextOfLatestToast())
        (view(R.id.cb_agree) as CheckBox).isChecked = true
        view(R.id.tv_agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("confirm"), clicks)
        // A confirmed agreement also dismisses the dialog, which the looper idle above lets
        // complete.
        assertFalse(dialog.isAdded)
    }

    @Test fun cancelReportsCancel() {
        view(R.id.tv_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("cancel"), clicks)
    }

    @Test fun withoutAnAppNameTheTextStillShows() {
        // Built with only the text, no app name, to check that the two links are still found.
        val plain = CommonAgreeDialog(screen, "请阅读《用户协议》和《隐私政策》")
        plain.show(screen.supportFragmentManager, "plain")
        shadowOf(Looper.getMainLooper()).idle()
        val text = plain.requireView().findViewById<TextView>(R.id.tv_content)!!.text as Spanned
        assertEquals("请阅读《用户协议》和《隐私政策》", text.toString())
        // One ClickableSpan each for the user agreement and the privacy policy.
        assertEquals(2, text.getSpans(0, text.length, ClickableSpan::class.java).size)
    }

    @Test fun linksOpenTheWebPage() {
        val text = view(R.id.tv_content).text as Spanned
        // getSpans gives no ordering guarantee, so the spans are sorted by start offset to match
        // the text's order.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《万年历用户协议》", "《万年历隐私政策》"),
            links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        // Clicking the second link, the privacy policy, is enough to check how a link opens the
        // page.
        links[1].onClick(view(R.id.tv_content))
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getStringExtra("url")!!.endsWith("/agreement.html"))
    }
}
