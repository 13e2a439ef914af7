/*
 * Checks BirthdayBookQueryActivity's date query against a backend whose address is set through
 * AppConfig.KEY_JUHE_APIS_URL. JuheApiClient is reset before and after each test so no client
 * bound to another address is reused. A date typed into the query field is sent when the field
 * receives IME_ACTION_SEARCH. A known date fills JuHeBirthdayAdapter with nine rows, while an
 * unknown date or an unreachable server shows the error view instead of the list.
 */
package com.brarelor.module_mine.ui.juhe

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import app.api.JuheApiClient
import backend.BackendStandIn
import com.brarelor.module_mine.R
import com.brarelor.module_mine.adapter.JuHeBirthdayAdapter
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class BirthdayBookQueryActivityTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        System.setProperty(AppConfig.KEY_JUHE_APIS_URL, backend.start())
        JuheApiClient.setInstance(null)
    }

    @After fun tearDown() {
        backend.stop()
        System.clearProperty(AppConfig.KEY_JUHE_APIS_URL)
        JuheApiClient.setInstance(null)
    }

    /**
     * Polls up to 10 seconds, sleeping 50 ms and running due main-looper tasks each round, then
     * asserts with the given label.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(what, check())
    }

    /** A typed date lists its eight sections with the ad row third; a date the book lacks shows the error view. */
    @Test fun queriesTypedDateAndShowsFailure() {
        val activity = Robolectric.buildActivity(BirthdayBookQueryActivity::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.queryInput)!!
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        val error = activity.findViewById<View>(R.id.errorView)!!
        // The activity queries once on start, and the progress bar turning GONE marks that answer,
        // so the typed query below does not race it.
        waitFor("first answer") { activity.findViewById<View>(R.id.pbBirthday)!!.visibility == View.GONE }

        input.setText("2026-01-05")
        // Calling onEditorAction with the search action has the same effect here as the keyboard's
        // search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val adapter = list.adapter as JuHeBirthdayAdapter
        // Checking the first row's content as well as the count makes sure the rows come from this
        // query, not from an earlier answer of the same size.
        waitFor("nine rows") { adapter.itemCount == 9 && adapter.currentList[0].content == "坚毅沉稳，目标明确。" }
        // Row index 2 is the ad row, and its title must be empty.
        assertEquals("", adapter.currentList[2].title)
        assertEquals(View.VISIBLE, list.visibility)

        // The backend has no entry for this date, so the list must be hidden and the error view
        // shown.
        input.setText("2026-03-01")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("error view") { error.visibility == View.VISIBLE && list.visibility == View.GONE }
    }

    /** A query that cannot reach the server shows the error view; a later query is still answered. */
    @Test fun aFailedQueryLeavesLaterQueriesAnswered() {
        val url = System.getProperty(AppConfig.KEY_JUHE_APIS_URL)
        // Port 1 on the loopback address refuses connections, so the start-up query fails.
        System.setProperty(AppConfig.KEY_JUHE_APIS_URL, "http://127.0.0.1:1/")
        JuheApiClient.setInstance(null)
        val activity = Robolectric.buildActivity(BirthdayBookQueryActivity::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.queryInput)!!
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor("error view") { activity.findViewById<View>(R.id.errorView)!!.visibility == View.VISIBLE }

        // Restores the working address and resets the client, so the next query is built against
        // the live backend.
        System.setProperty(AppConfig.KEY_JUHE_APIS_URL, url)
        JuheApiClient.setInstance(null)
        input.setText("2026-01-05")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The later query must both fill the list and bring it back into view after the error.
        waitFor("nine rows") { list.adapter!!.itemCount == 9 && list.visibility == View.VISIBLE }
    }
}
