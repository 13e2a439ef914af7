/*
 * Tests the duplicate-install question dialogs against a BackendStandIn that each test starts and
 * stops. setUp points the SDK at that backend through a system property, resets the cached prefs,
 * hands the manager the application context, clears the prefs and builds a host Activity. answer()
 * shows a dialog, waits out the tap debounce, lays out the answer list and clicks one row. The
 * tests then read the stored flag.
 */
package sdk

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DarkDuplicatesExcludeDialog
import app.dialog.DuplicatesExcludeDialog
import app.dialog.DuplicatesExcludeQuestionDialog
import backend.BackendStandIn
import com.google.gson.Gson
import com.meltara.speech.voicereadsdk.R
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import speech.util.PrefsHolder

/** The duplicate-install question: the user's answer goes to the server; "installed before" is kept for PageRouter. */
@RunWith(RobolectricTestRunner::class)
class VoiceSdkDuplicatesTest {
    private val backend = BackendStandIn()
    private lateinit var host: Activity
    /**
     * Two answers, keys 1 and 0, with closeType 1 and closeShowTime 2. The first row is "installed
     * before".
     */
    private val question: DuplicatesExcludeQuestion = Gson().fromJson(
        """{"question":"您之前安装过示例应用吗？","answers":[{"key":1,"text":"安装过"},{"key":0,"text":"没安装过"}],
            "closeType":1,"closeShowTime":2,"show":true,"questionType":1}""", DuplicatesExcludeQuestion::class.java)

    @Before fun setUp() {
        System.setProperty(SpeechVoiceManager.KEY_SERVER_URL, backend.start())
        // The cached prefs are dropped before the manager gets the context, so the getPrefs call
        // that follows does not reuse those cached by an earlier test.
        PrefsHolder.prefs = null
        SpeechVoiceManager.getVoiceManager().ensureContext(RuntimeEnvironment.getApplication())
        PrefsHolder.getPrefs().edit().clear().commit()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After fun tearDown() {
        System.clearProperty(SpeechVoiceManager.KEY_SERVER_URL)
        backend.stop()
    }

    private fun answer(dialog: DuplicatesExcludeDialog, position: Int) {
        dialog.show()
        // Answer taps are debounced for 800 ms (of the clock since boot).
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val list = dialog.findViewById<RecyclerView>(R.id.xlx_voice_rv_question)!!
        // The list gets a fixed 1080 by 1920 layout so its rows are bound. Without this,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.xlx_voice_tv_question)!!.performClick()
    }

    @Test fun installedBeforeIsKeptAndTheDialogCloses() {
        val dialog = DuplicatesExcludeQuestionDialog(host, "log-d1", "tag-d1", question)
        assertEquals("您之前安装过示例应用吗？", dialog.questionView.text.toString())
        // closeType 1: the back button shows after closeShowTime seconds.
        dialog.show()
        assertFalse(dialog.backView.visibility == android.view.View.VISIBLE)
        // Idling exactly closeShowTime, 2 s, is what makes the back view appear.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(dialog.backView.visibility == android.view.View.VISIBLE)

        // Position 0 is the answer with key 1.
        answer(dialog, 0)
        assertFalse(dialog.isShowing)
        // Lets any pending main-thread work run before the flag is read.
        ShadowLooper.idleMainLooper()
        assertTrue(PrefsHolder.getPrefs().getBoolean("duplicates_exclude_question", false))
    }

    @Test fun notInstalledLeavesTheFlagUnset() {
        val dark = DarkDuplicatesExcludeDialog(host, "log-d2", "tag-d2", question)
        // Position 1 is the key 0 answer on the dark variant. The check passes whether the flag is
        // false or was never written.
        answer(dark, 1)
        assertFalse(dark.isShowing)
        ShadowLooper.idleMainLooper()
        assertFalse(PrefsHolder.getPrefs().getBoolean("duplicates_exclude_question", false))
    }
}
