/*
 * Drives AddCityActivity under Robolectric and checks its city rows, edit mode, deletion rules,
 * city selection and locating through the permission tip. Each test first seeds the saved-city
 * preference and the stored located city through open, then builds the activity so that its first
 * load reads them. Rows are read by laying the RecyclerView out at a fixed size and looking up
 * view holders by adapter position. The location tests grant permissions, enable providers on the
 * shadow LocationManager, tap the tip, then feed a network fix that the DeviceGeocoder shadow
 * resolves to 上海市.
 */
package com.brarelor.module_calendar.ui.weather

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.PreferenceStore
import app.api.TestApp
import com.brarelor.module_calendar.R
import event.CitySelectEvent
import event.EventBus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import location.locationDataStore
import org.junit.Assert.assertEquals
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
@Config(application = TestApp::class, shadows = [DeviceGeocoder::class])
class AddCityActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Writes the comma-separated saved list and the located city before the activity is built,
     * because an activity built first would load the old values.
     */
    private fun open(saved: String, located: String): Pair<AddCityActivity, RecyclerView> {
        runBlocking {
            PreferenceStore.putString("KEY_WEATHER_CITY_LIST", saved)
            app.locationDataStore.updateData { it.toBuilder().setCity(located).build() }
        }
        val activity = Robolectric.buildActivity(AddCityActivity::class.java).setup().get()
        return activity to activity.findViewById<RecyclerView>(R.id.recycler_view)!!
    }

    /**
     * A view holder exists only for a laid-out row, so the list is measured and laid out at 1080
     * by 1920 before each lookup. The !! fails the test when position i has no holder or the row
     * lacks the view id.
     */
    private fun row(list: RecyclerView, i: Int, id: Int): TextView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(id)!!
    }

    /**
     * Reads the city label of every adapter position in order, including the add row.
     */
    private fun cities(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { row(list, it, R.id.tv_city).text.toString() }

    /** Rows: location city, saved cities, add row. Edit mode deletes a saved city (not the location); a tap selects a city for the tab. */
    @Test fun listsDeletesAndSelectsCities() {
        // Expected rows are 北京市 from the location at 0, then 上海市 and 广州市 at 1 and 2, then the add
        // row at 3.
        val (activity, list) = open("上海市,广州市", "北京市")
        idleUntil { list.adapter!!.itemCount == 4 }
        assertEquals(listOf("北京市", "上海市", "广州市", "+ 添加城市"), cities(list))
        assertEquals(View.GONE, row(list, 1, R.id.tv_delete).visibility)

        // The edit toggle sits on the add row at position 3, and after the tap its label reads 完成.
        row(list, 3, R.id.tv_edit).performClick()
        idleUntil { row(list, 1, R.id.tv_delete).visibility == View.VISIBLE }
        assertEquals("完成", row(list, 3, R.id.tv_edit).text.toString())

        // Position 0 is the location row, so its delete is refused with a toast and all 4 rows
        // stay.
        row(list, 0, R.id.tv_delete).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("定位地址不可删除哦", ShadowToast.getTextOfLatestToast())

        // Deleting 上海市 at position 1 leaves 广州市 alone in the preference and drops the count from 4
        // to 3.
        row(list, 1, R.id.tv_delete).performClick()
        idleUntil { list.adapter!!.itemCount == 3 }
        assertEquals("广州市", runBlocking { PreferenceStore.getStringFlow("KEY_WEATHER_CITY_LIST", "").first() })
        assertEquals(listOf("北京市", "广州市", "+ 添加城市"), cities(list))

        // After the delete, position 1 is 广州市. Selecting it finishes the page, and the last
        // replayed event on KEY_WEATHER_SELECT_CITY carries that name.
        row(list, 1, R.id.tv_city).performClick()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val event = EventBus.getFlow("KEY_WEATHER_SELECT_CITY").replayCache.last() as CitySelectEvent.LoginSuccessEvent
        assertEquals("广州市", event.message)
    }

    /** Grants the location permission, taps the tip and gets a network fix in Shanghai. */
    private fun locateInShanghai(activity: AddCityActivity, gps: Boolean = true) {
        val tip = activity.findViewById<View>(R.id.ly_tip)!!
        assertEquals(View.VISIBLE, tip.visibility)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLocationEnabled(true)
        // gps switches only the GPS provider. The fix below always comes from the network
        // provider, so with gps false the page must still accept a network fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        tip.performClick()
        idleUntil { tip.visibility == View.GONE }
        assertEquals(View.GONE, tip.visibility)

        // The coordinates sit exactly on DeviceGeocoder's centre, at distance 0 on both axes, so
        // the lookup yields 上海市. time is set to now so the fix is current.
        shadowOf(manager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 31.23; longitude = 121.47; time = System.currentTimeMillis()
        })
        idleUntil { runBlocking { app.locationDataStore.data.first().city } == "上海市" }
        assertEquals("上海市", runBlocking { app.locationDataStore.data.first().city })
    }

    /** Without permission the tip shows; granted, a network fix in Shanghai replaces the stale location row and the stored location. */
    @Test fun permissionTipLocatesTheCity() {
        val (activity, list) = open("广州市", "北京市")
        idleUntil { list.adapter!!.itemCount == 3 }
        locateInShanghai(activity)
        assertEquals(listOf("上海市", "广州市", "+ 添加城市"), cities(list))
    }

    /** With nothing located before, the fix puts a location row in front of the add row, which stays. */
    @Test fun aFirstFixAddsTheLocationRow() {
        // An empty saved list and an empty located city leave only the add row, so the count is 1.
        val (activity, list) = open("", "")
        idleUntil { list.adapter!!.itemCount == 1 }
        locateInShanghai(activity)
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("上海市", "+ 添加城市"), cities(list))
        assertEquals(View.VISIBLE, row(list, 0, R.id.tv_location).visibility)
        assertEquals(View.VISIBLE, row(list, 1, R.id.tv_edit).visibility)
    }

    /** With GPS off the network fix still locates, and the fix's coordinates are stored. */
    @Test fun aNetworkFixLocatesWithGpsOff() {
        val (activity, list) = open("广州市", "北京市")
        idleUntil { list.adapter!!.itemCount == 3 }
        locateInShanghai(activity, gps = false)
        // The stored latitude must match the fix's 31.23 within 1e-6.
        assertEquals(31.23, runBlocking { app.locationDataStore.data.first().latitude }, 1e-6)
    }
}
