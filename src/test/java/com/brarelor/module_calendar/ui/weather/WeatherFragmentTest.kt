/*
 * Hosts WeatherFragment in a bare AppCompat activity and checks its city pages against the
 * BackendStandIn server. Before each test, the server's url replaces every API base address
 * through system properties. A page is found by the city argument of its WeatherListFragment, and
 * "location" names the located page. The location comes from a network fix that the DeviceGeocoder
 * shadow resolves to 上海市, from the ip lookup when the permission is denied, or from a default city
 * when that lookup fails. The last test picks a city in CityListActivity while the host is
 * stopped, then checks the tab after resuming.
 */
package com.brarelor.module_calendar.ui.weather

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.activity.PreferenceStore
import app.api.ApiClient
import app.api.JuheApiClient
import app.api.TestApp
import backend.BackendStandIn
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.module_calendar.R
import config.AppConfig
import location.locationDataStore
import java.util.Locale
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import com.brarelor.module_almanac.routerFor
import testing.idleUntil

class WeatherHost : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // AppCompat widgets need an AppCompat theme, and it must be set before super.onCreate
        // builds the window.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }
}

/** The device's geocoder: a fix within a degree of Shanghai is in 上海市, anything else has no address. */
@Implements(Geocoder::class)
class DeviceGeocoder {
    /**
     * Returns one 上海市 address when both coordinates lie under a degree from 31.23, 121.47, and an
     * empty list otherwise. For example, latitude 31.9 differs by 0.67 and resolves to 上海市, while
     * 32.3 differs by 1.07 and gets no address. maxResults is not used.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        if (Math.abs(latitude - 31.23) < 1 && Math.abs(longitude - 121.47) < 1)
            listOf(Address(Locale.CHINA).apply { locality = "上海市" })
        else emptyList()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, shadows = [DeviceGeocoder::class])
class WeatherFragmentTest {
    private val backend = BackendStandIn()
    /**
     * All five base-url keys point at the one server url.
     */
    private val keys = listOf(AppConfig.KEY_BASE_URL, AppConfig.KEY_LOGIN_URL, AppConfig.KEY_JUHE_WEB_URL,
        AppConfig.KEY_JUHE_APIS_URL, AppConfig.KEY_JUHE_V_URL)

    @Before fun pointAtStandIn() {
        // backend.start() returns the server's url. The ip lookup key gets that url with json
        // appended, and a test may override the property after this method runs.
        val url = backend.start()
        keys.forEach { System.setProperty(it, url) }
        System.setProperty(AppConfig.KEY_IP_LOOKUP_URL, url + "json")
        // Both client holders are set to null here and again in stopStandIn, so no client instance
        // is carried over between tests.
        ApiClient.setInstance(null)
        JuheApiClient.setInstance(null)
        // The app opens its database at start; the page's yi/ji line reads the almanac from it.
        CalendarDatabase.getInstance(RuntimeEnvironment.getApplication())
    }

    @After fun stopStandIn() {
        // host is null when a test never opened the tab. Otherwise the activity is driven to
        // destroyed before the server stops.
        host?.pause()?.stop()?.destroy()
        backend.stop()
        (keys + AppConfig.KEY_IP_LOOKUP_URL).forEach { System.clearProperty(it) }
        ApiClient.setInstance(null)
        JuheApiClient.setInstance(null)
    }

    /**
     * Set by showWeatherTab so that stopStandIn can tear the activity down.
     */
    private var host: org.robolectric.android.controller.ActivityController<WeatherHost>? = null

    /**
     * Stores the saved cities and builds the host. commitNow attaches the fragment at once, and
     * the wait ends when some WeatherListFragment child has a view.
     */
    private fun showWeatherTab(savedCities: String): Pair<WeatherHost, WeatherFragment> {
        runBlocking { PreferenceStore.putString("KEY_WEATHER_CITY_LIST", savedCities) }
        val activity = Robolectric.buildActivity(WeatherHost::class.java).setup().also { host = it }.get()
        val fragment = WeatherFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idleUntil { fragment.childFragmentManager.fragments.any { it is WeatherListFragment && it.view != null } }
        return activity to fragment
    }

    /**
     * single fails unless exactly one child page carries that city argument, and requireView fails
     * if that page has no view.
     */
    private fun page(fragment: WeatherFragment, city: String) = fragment.childFragmentManager.fragments
        .filterIsInstance<WeatherListFragment>().single { it.requireArguments().getString("city") == city }.requireView()

    private fun text(page: View, id: Int) = page.findViewById<TextView>(id)!!.text.toString()

    /** Pages: the location page, then the saved city. With a network fix in Shanghai the location page shows the stand-in's Shanghai weather, its 5 days and life indexes. */
    @Test fun locationPageShowsTheLocatedCity() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)

        // One saved city plus the location page makes 2 pages.
        val (_, fragment) = showWeatherTab("广州")
        assertEquals(2, fragment.binding.viewPager.adapter!!.itemCount)
        val page = page(fragment, "location")

        // The fix arrives after the page is shown. Its coordinates sit on DeviceGeocoder's centre,
        // so the city resolves to 上海市.
        shadowOf(manager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 31.23; longitude = 121.47; time = System.currentTimeMillis()
        })
        // Both the city label and a non-empty life-index list are awaited before the values below
        // are read.
        idleUntil { text(page, R.id.tv_weather) == "上海" && page.findViewById<RecyclerView>(R.id.recycler_life)!!.adapter!!.itemCount > 0 }

        assertEquals("上海", text(page, R.id.tv_weather))
        assertEquals("多云", text(page, R.id.weather_type))
        assertEquals("8°C", text(page, R.id.tv_weather_top_temperature))
        assertEquals("6~11℃", text(page, R.id.temperature_range_mini))
        // The 8 life-index entries and the 适宜 fishing line come from the BackendStandIn answer for
        // 上海.
        assertEquals(8, page.findViewById<RecyclerView>(R.id.recycler_life)!!.adapter!!.itemCount)
        assertEquals("适宜", text(page, R.id.fishing_title))
        assertTrue(text(page, R.id.tv_yi).isNotEmpty() && text(page, R.id.tv_ji).isNotEmpty())
        // The function grid is the backend's weather_top group.
        idleUntil { page.findViewById<RecyclerView>(R.id.recycler_calendar_query)!!.adapter!!.itemCount > 0 }
        val grid = page.findViewById<RecyclerView>(R.id.recycler_calendar_query)!!
        // The grid holds the two entries of the weather_top group.
        assertEquals(2, grid.adapter!!.itemCount)
        // Its 生活指数 entry opens the life-index page with the entry's title and text.
        routerFor(app)
        // Laid out at 1080 by 400 so that position 0 has a view holder to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 400)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The intent started by the click is fed into a built WeatherLifeActivity, so its title
        // and text come from the clicked entry.
        val life = Robolectric.buildActivity(WeatherLifeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("生活指数", life.findViewById<TextView>(R.id.title_text)!!.text.toString())
        assertTrue(life.findViewById<TextView>(R.id.content_text)!!.text.startsWith("生活指数按当天的天气"))

        // The saved city's page shows that city's weather without any location.
        val saved = page(fragment, "广州")
        idleUntil { text(saved, R.id.tv_weather) == "广州" }
        assertEquals("晴", text(saved, R.id.weather_type))
    }

    /** Refused the location permission, the page asks the ip lookup and shows that city (127.0.0.1 is 北京 to the stand-in) and asks for its alarms. */
    @Test fun withoutALocationFixThePageUsesTheIpLookupCity() {
        // 火星 is the saved city. No permission has been granted, so the location page starts on
        // 暂无定位权限.
        val (activity, fragment) = showWeatherTab("火星")
        assertEquals(2, fragment.binding.viewPager.adapter!!.itemCount)
        val page = page(fragment, "location")
        assertEquals("暂无定位权限", text(page, R.id.tv_weather))

        // The fragment's own permission request is answered with PERMISSION_DENIED for each
        // permission it asked for, using an IntArray sized to the request.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idleUntil { text(page, R.id.tv_weather) == "北京" }

        assertEquals("北京", text(page, R.id.tv_weather))
        assertEquals("晴", text(page, R.id.weather_type))
        assertEquals("-6~4℃", text(page, R.id.temperature_range_mini))
        // The alarm query goes out with 北京's code from alarm_city.json and brings its cold-wave alarm.
        idleUntil { ShadowLog.getLogsForTag("HttpBody").any { it.msg.contains("寒潮蓝色预警") } }
        val sent = ShadowLog.getLogsForTag("Http").map { it.msg }
        // The Http log must show both the alarm path and 北京's city code 101010100, and the
        // HttpBody log must hold the cold-wave alarm text.
        assertTrue(sent.any { it.contains("/fapig/alarm/queryV2") } && sent.any { it.contains("city_code=101010100") })
        assertTrue(ShadowLog.getLogsForTag("HttpBody").any { it.msg.contains("寒潮蓝色预警") })

        // Juhe knows no 火星 (an error answer without a result): that page stays blank, its loading bar gone.
        val unknown = page(fragment, "火星")
        // Only the loading bar is awaited, because the city label for 火星 stays empty.
        idleUntil { unknown.findViewById<View>(R.id.pb_loading)!!.visibility == View.GONE }
        assertEquals("", text(unknown, R.id.tv_weather))
    }

    /** Refused the location permission and answered by the ip lookup with an error, the page shows the default city. */
    @Test fun aFailedIpLookupShowsTheDefaultCity() {
        // Overrides the lookup url set in pointAtStandIn with a path the server answers with an
        // error. It must run before the tab is shown so that the page reads it.
        System.setProperty(AppConfig.KEY_IP_LOOKUP_URL, System.getProperty(AppConfig.KEY_BASE_URL) + "no-such-lookup")
        val (activity, fragment) = showWeatherTab("广州")
        val page = page(fragment, "location")
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // 北京 here is the default city, which is the same city the successful lookup returns in the
        // test above.
        idleUntil { text(page, R.id.tv_weather) == "北京" }
        assertEquals("北京", text(page, R.id.tv_weather))
    }

    /** Picking a city in the city list (the tab covered meanwhile) returns to the tab showing that city's page. */
    @Test fun aPickedCityOpensOnTheTab() {
        val (_, fragment) = showWeatherTab("广州")
        // Pausing and stopping the host covers the tab while the city list runs.
        host!!.pause().stop()
        // Storing the located city 上海市 gives the city list its header row.
        runBlocking { RuntimeEnvironment.getApplication().locationDataStore.updateData { it.toBuilder().setCity("上海市").build() } }
        val cities = Robolectric.buildActivity(CityListActivity::class.java).setup().get()
        val list = cities.findViewById<RecyclerView>(R.id.rv_city_list)!!
        idleUntil { list.adapter!!.itemCount > 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val hot = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Picks 杭州市 from the hot-cities footer at adapter position 1.
        listOf(R.id.tv_city_1, R.id.tv_city_2, R.id.tv_city_3, R.id.tv_city_4, R.id.tv_city_5, R.id.tv_city_6, R.id.tv_city_7, R.id.tv_city_8)
            .map { hot.findViewById<TextView>(it)!! }.single { it.text.toString() == "杭州市" }.performClick()
        idleUntil { cities.isFinishing }

        // Resuming the host lets the tab take up the pick.
        host!!.start().resume()
        // There are three pages: location, 广州, and 杭州市 appended at index 2, which becomes the
        // current page.
        idleUntil { fragment.binding.viewPager.adapter!!.itemCount == 3 && fragment.binding.viewPager.currentItem == 2 }
        assertEquals(3, fragment.binding.viewPager.adapter!!.itemCount)
        assertEquals(2, fragment.binding.viewPager.currentItem)
        // The picked city's page shows its weather (the stand-in answers every city the picker offers).
        val picked = page(fragment, "杭州市")
        // The page label reads 杭州, without the 市 that the page's argument keeps.
        idleUntil { text(picked, R.id.tv_weather) == "杭州" }
        assertEquals("杭州", text(picked, R.id.tv_weather))
        assertTrue(text(picked, R.id.weather_type).isNotEmpty() && text(picked, R.id.temperature_range_mini).endsWith("℃"))
    }
}
