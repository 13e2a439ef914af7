/*
 * Exercises CityListActivity: the row layout of the city list, the letter index, the search field,
 * and picking a hot city under the five-city and no-duplicate rules. open seeds the saved cities,
 * fixes the located city at 上海市, builds the activity and waits until the list holds more than its
 * header and footer. pick lays the list out, taps the named city in the hot-cities footer at
 * position 1, and waits until the page either finishes or shows a toast. After that, each test
 * reads the saved preference to see whether the pick was stored.
 */
package com.brarelor.module_calendar.ui.weather

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.PinyinUtil
import app.activity.PreferenceStore
import app.api.TestApp
import com.brarelor.module_calendar.R
import com.brarelor.module_calendar.ui.weather.adapter.CityListAdapter
import com.brarelor.module_calendar.weight.weather.CityIndexView
import event.CitySelectEvent
import event.EventBus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import location.locationDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class CityListActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Reads the stored comma-separated saved cities, or an empty string when the key is unset.
     */
    private fun saved() = runBlocking { PreferenceStore.getStringFlow("KEY_WEATHER_CITY_LIST", "").first() }

    private fun open(saved: String): CityListActivity {
        runBlocking {
            PreferenceStore.putString("KEY_WEATHER_CITY_LIST", saved)
            app.locationDataStore.updateData { it.toBuilder().setCity("上海市").build() }
        }
        val activity = Robolectric.buildActivity(CityListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_city_list)!!
        idleUntil { list.adapter!!.itemCount > 2 }
        return activity
    }

    /** Tapping a hot city (the footer row) picks it. */
    private fun pick(activity: CityListActivity, city: String) {
        val list = activity.findViewById<RecyclerView>(R.id.rv_city_list)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val hot = list.findViewHolderForAdapterPosition(1)!!.itemView
        // The footer row has eight city labels, and single fails the test unless exactly one of
        // them reads city.
        listOf(R.id.tv_city_1, R.id.tv_city_2, R.id.tv_city_3, R.id.tv_city_4, R.id.tv_city_5, R.id.tv_city_6, R.id.tv_city_7, R.id.tv_city_8)
            .map { hot.findViewById<TextView>(it)!! }.single { it.text.toString() == city }.performClick()
        idleUntil { activity.isFinishing || ShadowToast.getTextOfLatestToast() != null }
    }

    /** The cities from the assets in pinyin order behind the located city and the hot cities; index, search, and a pick that closes the saved-cities page too. */
    @Test fun listsSearchesAndPicksACity() {
        // Built before the city list so that the check that a pick also finishes the saved-cities
        // page has an AddCityActivity to close.
        val addCity = Robolectric.buildActivity(AddCityActivity::class.java).setup().get()
        val activity = open("广州市")
        val rows = (activity.findViewById<RecyclerView>(R.id.rv_city_list)!!.adapter as CityListAdapter).currentList
        // The count is 2 rows for the header (the located city) and the hot-cities footer, plus 37
        // plain city rows.
        assertEquals(2 + 37, rows.size)
        assertTrue(rows[0].isHeader && rows[0].name == "上海市" && rows[1].isFooter)
        assertEquals("北京市", rows[2].name)
        // Only first letters are compared, so the order of cities that share an initial is not
        // tested. Rows from index 2 on are the plain city rows.
        val initials = rows.drop(2).map { PinyinUtil().getPinyinInitial(it.name) }
        assertEquals(initials.sorted(), initials)

        val index = activity.findViewById<CityIndexView>(R.id.city_index_view)!!
        val bubble = activity.findViewById<TextView>(R.id.tv_city_show)!!
        // A touch at x 5, y 1 lands on the top index entry, whose bubble reads 定. The ACTION_UP
        // that follows hides the bubble again.
        index.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5f, 1f, 0))
        assertEquals(View.VISIBLE, bubble.visibility)
        assertEquals("定", bubble.text.toString())
        index.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5f, 1f, 0))
        assertEquals(View.GONE, bubble.visibility)

        // Tapping 搜索城市 runs the transition to the search field.
        val search = activity.findViewById<EditText>(R.id.et_city_search)!!
        activity.findViewById<View>(R.id.tv_city_search)!!.performClick()
        // Twenty steps of 50 ms advance the main looper by 1000 ms, giving the search transition
        // time to finish.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) }
        assertEquals(View.VISIBLE, search.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_city_search)!!.visibility)
        search.setText("州")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = (activity.findViewById<RecyclerView>(R.id.rv_search_list)!!.adapter as CityListAdapter).currentList
        // Compared as sets, so only which cities matched 州 is checked, not their order.
        assertEquals(setOf("广州市", "杭州市", "兰州市", "苏州市", "郑州市", "福州市"), found.map { it.name }.toSet())

        pick(activity, "杭州市")
        // The pick appends 杭州市 after the already saved 广州市.
        assertEquals("广州市,杭州市", saved())
        assertTrue(activity.isFinishing)
        assertTrue(addCity.isFinishing)
        val event = EventBus.getFlow("KEY_WEATHER_SELECT_CITY").replayCache.last() as CitySelectEvent.LoginSuccessEvent
        assertEquals("杭州市", event.message)
    }

    @Test fun refusesASixthCity() {
        // Five cities are already saved, so a sixth is refused with a toast, the preference stays
        // as it was and the page stays open.
        val activity = open("北京市,上海市,广州市,深圳市,杭州市")
        pick(activity, "南京市")
        assertEquals("不可添加超过5个", ShadowToast.getTextOfLatestToast())
        assertEquals("北京市,上海市,广州市,深圳市,杭州市", saved())
        assertFalse(activity.isFinishing)
    }

    @Test fun refusesADuplicate() {
        // 广州市 is already saved, so picking it again is refused and nothing is stored.
        val activity = open("北京市,广州市")
        pick(activity, "广州市")
        assertEquals("不可重复添加", ShadowToast.getTextOfLatestToast())
        assertEquals("北京市,广州市", saved())
        assertFalse(activity.isFinishing)
    }
}
