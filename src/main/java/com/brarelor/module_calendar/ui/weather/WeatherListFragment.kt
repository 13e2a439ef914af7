/*
 * Shows the weather page for one city: it resolves the city, fetches weather, life indexes and
 * alarms, and fills the header, week view, almanac lines and index grid. A page built with
 * isLocation takes its city from the network location provider, then from an IP lookup, then from
 * a fixed default city; other pages use the city from their arguments. Each stage hands its result
 * to the next through a conflated channel whose flow setupDateAndLocation collects:
 * locationChannel feeds weatherChannel, whose result feeds lifeChannel and alarmChannel, and
 * ipChannel loops back into locationChannel. A value sent before collection starts waits in its
 * channel.
 */
package com.brarelor.module_calendar.ui.weather

import adloader.AdLoader
import adrequest.AdRequest
import almanac.AlmanacRepository
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import config.AppConfig
import com.amap.api.location.AMapLocation
import com.brarelor.lib_base.adapter.BaseQueryListener
import com.brarelor.lib_base.adapter.CalendarQueryAdapter
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.lib_base.data.FuncBean
import com.brarelor.lib_base.data.FuncRepository
import com.brarelor.lib_base.data.juhe.FutureJuHeBean
import com.brarelor.lib_base.data.juhe.JuHeAddressBean
import com.brarelor.lib_base.data.juhe.JuHeAlarmBean
import com.brarelor.lib_base.data.juhe.JuHeBaseBean
import com.brarelor.lib_base.data.juhe.JuHeRepository
import com.brarelor.lib_base.data.juhe.WeatherJuHeBean
import com.brarelor.lib_base.util.LocationUtil
import com.brarelor.module_calendar.R
import com.brarelor.module_calendar.adapter.CalendarNewsAdapter
import com.brarelor.module_calendar.databinding.DialogLifeDetailBinding
import com.brarelor.module_calendar.databinding.FragmentWeatherListBinding
import com.brarelor.module_calendar.ui.weather.adapter.WeatherLifeAdapter
import com.brarelor.module_calendar.ui.weather.bean.WeatherLifeBean
import com.brarelor.module_calendar.weight.LifeSuggestionDialog
import com.brarelor.module_calendar.weight.weather.WeatherData
import date.DateUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import location.locationDataStore
import ads.NewsItem
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import router.RouterHolder
import app.api.CalendarApi
import app.activity.Logger2
import app.activity.ScreenUtils
import app.activity.dpToPx
import weathericon.WeatherIconHelper

/**
 * Implements LocationListener itself, so requestLocation registers this fragment and fixes arrive
 * in onLocationChanged on the main looper.
 */
class WeatherListFragment : BaseFragment(), LocationListener {

    /* ====================== ViewModel ====================== */

    private val viewModel: AlarmViewModel by activityViewModels()

    /**
     * Unregisters the updates that requestLocation started. This runs in the fragment's onDestroy,
     * so updates outlive a destroyed view until the fragment itself goes.
     */
    override fun onDestroy() {
        locationManager?.removeUpdates(this)
        super.onDestroy()
    }

    /**
     * Set only by requestLocation once a permission is held; while it is null, removeUpdates is
     * skipped.
     */
    private var locationManager: LocationManager? = null

    /**
     * 天气数据列表
     */
    private var dataSource: ArrayList<WeatherData>? = null

    /**
     * Rebuilt by parseLifeIndexes on each result, and the adapter receives a copy, so clearing
     * this list does not touch what is shown.
     */
    private var lifeList: ArrayList<WeatherLifeBean>? = null

    //--------------------------------------------------------------
    // Calendar 当前年月日
    //--------------------------------------------------------------
    private var currentYear = 0
    /**
     * Month is stored 1-based (Calendar.MONTH + 1), matching the comparison against forecast dates
     * in bindWeatherData.
     */
    private var currentMonth = 0
    private var currentDay = 0

    //--------------------------------------------------------------
    // Calendar 明天年月日
    //--------------------------------------------------------------
    private var tomorrowYear = 0
    /**
     * Filled by adding one day to the current date, so Calendar rolls the month and year: the last
     * day of a month gives day 1 of the next month.
     */
    private var tomorrowMonth = 0
    private var tomorrowDay = 0

    private var lifeAdapter: WeatherLifeAdapter? = null

    private lateinit var binding: FragmentWeatherListBinding

    /**
     * Starts as the "city" argument; on the location page locationFlow overwrites it with each
     * resolved city, and onCityResolved reads it to decide whether an empty result may fall back
     * to the default city.
     */
    private var cityName: String? = null

    /**
     * True for the page that follows the device position; it gates the location request, the
     * location icon, the overwrite of cityName and the direct weather request at the end of
     * setupDateAndLocation.
     */
    private var isLocation: Boolean = false

    /**
     * Built once in onViewCreated, so the scroll listener swaps tints without allocating on every
     * scroll event.
     */
    private lateinit var blackTint: ColorStateList
    private lateinit var whiteTint: ColorStateList

    private lateinit var mAdapter: CalendarQueryAdapter
    private var newsAdapter: CalendarNewsAdapter? = null

    /**
     * Today's forecast weather and range, with "/" turned into "~"; the life-index dialog shows
     * them and they stay empty until a forecast row matches today.
     */
    private var weatherText: String? = ""
    private var temperatureRange: String? = ""

    /**
     * Set when the user leaves for location settings, so onResume retries location once on return
     * and not on every resume.
     */
    private var locationSettingsPending: Boolean = false

    /**
     * Reused by loadAd, which runs after every weather result.
     */
    private var adManager: AdLoader = AdLoader()

    /**
     * 日历查询列表的点击接口
     */
    private val queryListener = object : BaseQueryListener {
        // Each query button carries its own route, which is passed straight to the router.
        override fun onListItemClick(menuBean: FuncBean) {
            RouterHolder.navigate(menuBean.url)
        }
    }

    /** A failed request hides the spinner, and the flow goes on with the next value sent. */
    private fun <T> Flow<T>.retryAfterError(): Flow<T> = retryWhen { e, _ ->
        Logger2.log("error: ${e.message}")
        binding.pbLoading.visibility = View.GONE
        // True for every error and every attempt, so retries never run out; because onStart sits
        // downstream, re-collection after an error does not show the spinner again.
        true
    }

    // 城市 → 天气
    private val weatherChannel = Channel<String>(Channel.CONFLATED)
    /**
     * A CONFLATED channel keeps only the latest city, so a city sent before collection starts is
     * still delivered, but an older unread one is replaced. flowOn moves only the network call to
     * IO. onStart and the retry step run in the collector's context, so they may touch views.
     */
    private val weatherFlow: Flow<WeatherJuHeBean> = weatherChannel.receiveAsFlow()
        .map<String, WeatherJuHeBean?> { city -> JuHeRepository.weather(city) }
        .flowOn(Dispatchers.IO)
        .retryAfterError()
        .onStart {
            // Runs once when collection starts. A null result is removed by filterNotNull before
            // reaching the collector, so nothing hides the spinner for that city.
            binding.pbLoading.visibility = View.VISIBLE
        }
        .filterNotNull()

    // 城市 → 生活指数
    private val lifeChannel = Channel<String>(Channel.CONFLATED)
    /**
     * Emits the raw JSON text, which parseLifeIndexes decodes on the main thread.
     */
    private val lifeFlow: Flow<String> = lifeChannel.receiveAsFlow()
        .map<String, String?> { city -> JuHeRepository.lifeIndex(city) }
        .flowOn(Dispatchers.IO)
        .retryAfterError()
        .onStart {
            binding.pbLoading.visibility = View.VISIBLE
        }
        .filterNotNull()

    // 城市编码 → 预警
    private val alarmChannel = Channel<String>(Channel.CONFLATED)
    /**
     * Keyed by a city code that fetchAlarmData looks up in the view model's city map; results here
     * only hide the spinner and are not displayed.
     */
    private val alarmFlow: Flow<JuHeBaseBean<List<JuHeAlarmBean>>> = alarmChannel.receiveAsFlow()
        .map<String, JuHeBaseBean<List<JuHeAlarmBean>>?> { cityCode -> JuHeRepository.alarm(cityCode) }
        .flowOn(Dispatchers.IO)
        .retryAfterError()
        .onStart {
            binding.pbLoading.visibility = View.VISIBLE
        }
        .filterNotNull()

    // IP → 地址
    private val ipChannel = Channel<String>(Channel.CONFLATED)
    /**
     * The IP from requestIpLocation becomes an address here, and its city goes through
     * onCityResolved, so an empty city still reaches the default-city rule.
     */
    private val addressFlow: Flow<JuHeBaseBean<JuHeAddressBean>> = ipChannel.receiveAsFlow()
        .map<String, JuHeBaseBean<JuHeAddressBean>?> { ip -> JuHeRepository.ipAddress(ip) }
        .flowOn(Dispatchers.IO)
        .retryAfterError()
        .onStart {
            binding.pbLoading.visibility = View.VISIBLE
        }
        .filterNotNull()

    // 定位结果 → 城市
    private val locationChannel = Channel<AMapLocation>(Channel.CONFLATED)
    /**
     * Every resolved city, from the device, IP or the default, passes through here. On the
     * location page the resolved name also replaces cityName, which onCityResolved then checks,
     * and the place is stored as the located city.
     */
    private val locationFlow: Flow<String?> = locationChannel.receiveAsFlow()
        .map<AMapLocation, String?> { location ->
            if (isLocation) {
                // Replaced only on the location page; fixed-city pages keep their argument.
                cityName = location.city
                // updateData suspends inside map on Dispatchers.Default; an error thrown here ends
                // the flow at catch, which, unlike retryAfterError, does not re-collect until the
                // view lifecycle restarts collection.
                context?.applicationContext?.locationDataStore?.updateData { it.LocationProtoBuilder(location) }
            }
            // The city is emitted even when null or empty; the collector ignores those instead of
            // sending them to weatherChannel.
            location.city
        }
        .flowOn(Dispatchers.Default)
        .catch { e ->
            Logger2.log("error: ${e.message}")
        }

    // 权限回调
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { _ ->
            requestLocation()
        }

    // 日历查询按钮
    private val queryFlow: Flow<Map<String, List<FuncBean>>> =
        flow { emit(FuncRepository.queryFuncs()) }
            .flowOn(Dispatchers.IO)
            .catch { e ->
                Logger2.log("error: ${e.message}")
            }

    /**
     * Given to CalendarNewsAdapter; the list is shown only when news is enabled in AppConfig.
     */
    private val newsItems = mutableListOf<NewsItem>()

    /**
     * The ad width is the screen width in dp minus 20, and height 0 is passed as given;
     * binding.flAd is the container, so a view must exist.
     */
    private fun loadAd() {
        val adParam = AdRequest.Builder()
            .slot("ad_weather")
            .width(ScreenUtils.screenWidthDp(requireContext()).toInt() - 20)
            .height(0)
            .container(binding.flAd)
            .build()

        // Called after each weather result, so every city change requests another ad.
        adManager.load(requireActivity(), null, adParam, "天气")
    }

    companion object {
        /**
         * The "city" and "isLocation" keys must match the reads in onViewCreated.
         */
        fun newInstance(city: String, isLocation: Boolean): WeatherListFragment =
            WeatherListFragment().apply {
                arguments = Bundle().apply {
                    putString("city", city)
                    putBoolean("isLocation", isLocation)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = FragmentWeatherListBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dots follow the parent's ViewPager2 only when the host is WeatherFragment; in any
        // other host they stay unbound.
        if (parentFragment is WeatherFragment) {
            binding.calendarDotsIndicator.setViewPager2((parentFragment as WeatherFragment).binding.viewPager)
        }

        viewModel.initAssets(requireActivity())

        // Read before setupDateAndLocation, which branches on isLocation and may send cityName to
        // weatherChannel.
        arguments?.apply {
            cityName = getString("city")
            isLocation = getBoolean("isLocation")
        }

        // ---------- 新闻 ----------
        if (AppConfig.getInstance()?.isNewsEnabled() == true) {
            // The adapter is created only when news is enabled, so newsAdapter stays null
            // otherwise.
            newsAdapter = CalendarNewsAdapter(
                viewLifecycleOwner,
                newsItems
            )
            binding.recyclerNews.apply {
                visibility = View.VISIBLE
                layoutManager = LinearLayoutManager(requireContext())
                // Focus and nested scrolling are off so this list scrolls with the outer
                // NestedScrollView and does not steal focus from it.
                this.isFocusable = false
                this.isNestedScrollingEnabled = false
                adapter = newsAdapter
            }
        }

        // ---------- 日历查询 ----------
        mAdapter = CalendarQueryAdapter(queryListener)
        binding.recyclerCalendarQuery.apply {
            // Five query buttons per row; queryFlow fills the grid from the "weather_top" group.
            layoutManager = GridLayoutManager(requireContext(), 5)
            adapter = mAdapter
            isFocusable = false
        }

        // ---------- 生活指数 ----------
        lifeList = ArrayList()
        // Four index tiles per row in recyclerLife; parseLifeIndexes submits eight entries, giving
        // two rows.
        lifeAdapter = WeatherLifeAdapter()

        binding.recyclerLife.apply {
            layoutManager = GridLayoutManager(context, 4)
            this.isNestedScrollingEnabled = false
            this.isFocusable = false
            adapter = lifeAdapter
        }

        // ---------- 标题 ----------
        binding.tvWeather.isFocusable = true

        // ---------- 时间 & 定位 ----------
        setupDateAndLocation()

        // ---------- 滚动折叠 ----------
        val collapseDistance = dpToPx(50f) + getStatusBarHeight()
        // The pin icon appears only on the location page.
        binding.ivWeatherLocation.visibility = if (isLocation) View.VISIBLE else View.GONE

        blackTint = ColorStateList.valueOf(resources.getColor(R.color.text_black))
        whiteTint = ColorStateList.valueOf(resources.getColor(R.color.background_white))

        // The background is exactly collapseDistance tall, so it turns fully opaque when the
        // scroll offset passes its own height.
        binding.ibWeatherBg.layoutParams.height = collapseDistance.toInt()
        binding.weatherScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, y, _, _ ->
            // 背景透明度渐变（0~collapseDistance → 0~1）
            binding.ibWeatherBg.alpha = if (abs(y) > collapseDistance) 1f else abs(y).toFloat() / collapseDistance

            // The text and icon switch at 50 dp, sooner than full opacity, which also adds the
            // status bar height.
            if (abs(y) > dpToPx(50f)) {
                binding.tvWeather.setTextColor(resources.getColor(R.color.text_black))
                binding.ivWeatherLocation.supportImageTintList = blackTint
                binding.ibAdd.supportImageTintList = blackTint

                binding.ivWeatherTopTemperature.visibility = View.VISIBLE
                binding.tvWeatherTopTemperature.visibility = View.VISIBLE
            } else {
                binding.tvWeather.setTextColor(resources.getColor(R.color.background_white))
                binding.ivWeatherLocation.supportImageTintList = whiteTint
                binding.ibAdd.supportImageTintList = whiteTint

                binding.ivWeatherTopTemperature.visibility = View.GONE
                binding.tvWeatherTopTemperature.visibility = View.GONE
            }
        })

        binding.ibAdd.setOnClickListener {
            // An empty title means no weather has loaded yet, and the placeholder text marks a
            // page without location permission; both block opening the add-city screen.
            if (binding.tvWeather.text.isNullOrEmpty()) return@setOnClickListener
            if (binding.tvWeather.text == "暂无定位权限") return@setOnClickListener

            RouterHolder.navigate("/calendar/weather_add")
        }

        binding.tvWeather.setOnClickListener {
            if (binding.tvWeather.text.isNullOrEmpty()) return@setOnClickListener
            if (binding.tvWeather.text == "暂无定位权限") return@setOnClickListener
            RouterHolder.navigate("/calendar/weather_add")
        }
    }

    override fun onLocationChanged(location: Location) {
        Logger2.log("LOCATION -- location : $location")
        // Runs on Dispatchers.Default, so geocoding stays off the main thread; channel sends are
        // thread-safe, and the views change only in the collectors.
        lifecycleScope.launch(Dispatchers.Default) {
            var locationCity: String? = ""
            val address = LocationUtil(requireContext()).getAddress(location)
            Logger2.log("onLocationChanged address = $address")
            // With a locality, locationCity is set to it on each emission of the city flow,
            // whatever that emission holds, and the next line runs only once that flow completes.
            address?.locality?.let { locality ->
                viewModel.getCityFlow().collect {
                    locationCity = locality
                }
            }
            Logger2.log("onLocationChanged locationCity = $locationCity")
            // No usable city from the fix falls back to the IP lookup.
            if (locationCity.isNullOrEmpty()) {
                requestIpLocation()
            } else {
                // The fix's place and coordinates are stored with the city.
                locationChannel.trySend(LocationUtil.toAMapLocation(locationCity, address, location))
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocation() {

        // Either fine or coarse permission is enough; with neither, the lookup goes straight to
        // IP.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            requestIpLocation()
            return
        }

        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager = manager

        val isGPSEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // Both provider checks must pass; if either GPS or network location is off, the dialog
        // below is shown instead of requesting updates.
        val isNetworkEnabled = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false

        val allProvider = locationManager?.allProviders

        if (!isGPSEnabled || !isNetworkEnabled) {
            AlertDialog.Builder(requireContext()).apply {
                setMessage("需要打开您的定位服务才可以提供精准天气服务")
                setNegativeButton("知道了") { dialog, _ ->
                    dialog?.dismiss()
                    requestIpLocation()
                }
                // Dismissing the dialog any way other than the settings button falls back to the
                // IP lookup, so the page still resolves a city.
                setOnCancelListener { requestIpLocation() }
                setPositiveButton("去设置") { dialog, _ ->
                    dialog?.dismiss()
                    // Leaving for settings sends no lookup now; onResume calls requestLocation
                    // again on return.
                    locationSettingsPending = true
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }.show()
            return
        }
        // 只使用网络定位
        var tcProvider: String? = null
        // Only the network provider is chosen, even when GPS is enabled; with no network provider
        // in the list, tcProvider stays null.
        allProvider?.forEach { provider ->
            if (tcProvider == null && provider == LocationManager.NETWORK_PROVIDER) {
                tcProvider = provider
            }
        }

        if (tcProvider.isNullOrEmpty()) {
            requestIpLocation()
            return
        }

        Logger2.log("LOCATION -- android : $tcProvider")

        // Asks for updates at least 90 ms and 1000 m apart, delivered on the main looper; each fix
        // runs onLocationChanged again.
        locationManager?.requestLocationUpdates(tcProvider!!, 90L, 1000f, this, Looper.getMainLooper())
    }

    override fun onResume() {
        super.onResume()

        // Retry only on the location page and only after returning from settings.
        if (isLocation && locationSettingsPending) {
            // Without a context requestLocation would throw, so the flag stays set until a later
            // resume where the context exists.
            if (context != null) {
                locationSettingsPending = false
                requestLocation()
            }
        }

    }

    private fun requestIpLocation() {
        // A fresh Retrofit client with 5-second timeouts is built for every lookup; the scalars
        // converter returns the body as plain text, which is parsed as JSON by hand.
        val retrofitBuilder = Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .baseUrl(AppConfig.baseUrl())
        val api = retrofitBuilder
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .build()
            ).build()
            .create(CalendarApi::class.java)

        // Retrofit runs these callbacks on the main thread; every path ends in either ipChannel or
        // onCityResolved, so the lookup never ends silently.
        api.downloadText(AppConfig.ipLookupUrl()).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                val body = response.body()
                Logger2.log("ifconfig :$body")
                // An empty or unreadable body falls back to the default-city rule.
                if (!body.isNullOrEmpty()) {
                    // Invalid JSON returns from onResponse after taking the default-city path.
                    val obj = try {
                        JSONObject(body)
                    } catch (e: JSONException) {
                        onCityResolved("")
                        return
                    }
                    // A missing or non-string "ip" key counts the same as an empty one.
                    val ip: String? = try {
                        obj.getString("ip")
                    } catch (e: Exception) {
                        null
                    }
                    if (ip.isNullOrEmpty()) {
                        onCityResolved("")
                    } else {
                        ipChannel.trySend(ip)
                    }
                } else {
                    onCityResolved("")
                }
            }

            // Network errors and timeouts take the same default-city path as an empty body.
            override fun onFailure(call: Call<String>, t: Throwable) {
                onCityResolved("")
            }
        })
    }

    private fun setupDateAndLocation() {
        // 初始化当前/明天时间
        val calendar = Calendar.getInstance()
        currentYear = calendar[Calendar.YEAR]
        currentMonth = calendar[Calendar.MONTH] + 1
        currentDay = calendar[Calendar.DAY_OF_MONTH]

        // The same Calendar instance is moved one day forward after today's fields are read, so
        // the order of these reads matters.
        calendar.add(Calendar.DATE, 1)
        tomorrowYear = calendar[Calendar.YEAR]
        tomorrowMonth = calendar[Calendar.MONTH] + 1
        tomorrowDay = calendar[Calendar.DAY_OF_MONTH]

        // 适配周历Item数量
        val dm = resources.displayMetrics
        // Screens narrower than 1080 px show four week items and wider ones show five.
        val itemCount = if (dm.widthPixels < 1080) 4 else 5
        binding.weekCalView.setScreenItem(itemCount)

        // 定位
        if (context != null && isLocation) {
            // Without permission the title shows the placeholder that the add and title clicks
            // check, and the permission result calls requestLocation, which rechecks and falls
            // back to IP on denial.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                binding.tvWeather.text = "暂无定位权限"
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            } else {
                requestLocation()
            }
        }

        // 启动 Flow 采集
        lifecycleScope.launch {
            // Runs while the view lifecycle is at least CREATED and is cancelled when the view is
            // destroyed; the channels are fields, so a value sent meanwhile waits for the next
            // collection.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    weatherFlow.collect { weather ->
                        binding.pbLoading.visibility = View.GONE
                        bindWeatherData(weather)
                        // The city in the weather result, not the requested name, drives the life
                        // and alarm requests.
                        val city = weather.result?.city
                        if (!city.isNullOrEmpty()) {
                            lifeChannel.trySend(city)
                            // Each weather result starts another collector through fetchAlarmData.
                            fetchAlarmData(city)
                        }
                        loadAd()
                    }
                }
                launch {
                    lifeFlow.collect { result ->
                        binding.pbLoading.visibility = View.GONE
                        parseLifeIndexes(result)
                    }
                }
                launch {
                    alarmFlow.collect {
                        binding.pbLoading.visibility = View.GONE
                    }
                }
                launch {
                    addressFlow.collect { address ->
                        binding.pbLoading.visibility = View.GONE
                        onCityResolved(address.result?.city)
                    }
                }
                launch {
                    locationFlow.collect { city ->
                        if (!city.isNullOrEmpty()) {
                            weatherChannel.trySend(city)
                        }
                    }
                }
                launch {
                    queryFlow.collect { funcMap ->
                        mAdapter.submitList(funcMap["weather_top"])
                    }
                }
                // Fixed-city pages request weather directly; this line runs each time the block
                // starts, so a recreated view fetches again.
                if (!isLocation && !cityName.isNullOrEmpty()) {
                    weatherChannel.trySend(cityName!!)
                }
            }
        }

        // Tapping the header background on the location page asks for permission again or repeats
        // the location request; on other pages the tap does nothing.
        binding.ibWeatherBg.setOnClickListener {
            if (isLocation) {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    )
                } else {
                    requestLocation()
                }
            }
        }
    }

    /**
     * 把定位得到的城市送去查询；没有城市时，仅在未指定城市或定位页时使用默认城市
     */
    private fun onCityResolved(locationCity: String?) {
        // An empty result is dropped when the page has its own city name other than "location"; a
        // null, empty or "location" name gets the default city instead.
        if (locationCity.isNullOrEmpty()) {
            if (!cityName.isNullOrEmpty() && "location" != cityName) {
                return
            }
        }
        // The location is built by hand with only the city set, and on the location page
        // locationFlow stores it.
        locationChannel.trySend(AMapLocation("amap-ip").apply {
            this.city = if (locationCity.isNullOrEmpty()) "北京市" else locationCity
        })
    }

    /**
     * Looks up the city's code in the view model's city map and sends it to alarmChannel each time
     * the map emits; a city without a code sends nothing.
     */
    private fun fetchAlarmData(city: String) {
        Logger2.log(
            "sendFetchAlarmData",
            "city = $city"
        )
        // Runs in the fragment's lifecycleScope, not the view's, so the collector keeps running
        // until the fragment is destroyed or the flow ends.
        lifecycleScope.launch {
            viewModel.getCityFlow()
                .collect { cities ->
                    cities[city]?.let { alarmChannel.trySend(it) }
                }
        }
    }

    //--------------------------------------------------------------
    // 天气主数据绑定
    //--------------------------------------------------------------
    private fun bindWeatherData(weatherBean: WeatherJuHeBean) {
        Logger2.log("setWeatherText", "city = ${weatherBean.result?.city}")
        // A result without its result object changes no view.
        weatherBean.result ?: return

        binding.ivWeather.setImageResource(WeatherIconHelper.backgroundRes(weatherBean.result?.realtime?.wid))
        // A null temperature is concatenated as the text "null" followed by "°C".
        binding.tvWeatherTopTemperature.text = weatherBean.result?.realtime?.temperature + "°C"
        binding.ivWeatherIcon.setImageResource(WeatherIconHelper.iconRes(weatherBean.result?.realtime?.wid))
        binding.ivWeatherTopTemperature.setImageResource(WeatherIconHelper.iconRes(weatherBean.result?.realtime?.wid))
        // 城市名
        binding.tvWeather.text = weatherBean.result?.city

        // 日期
        binding.tvWeatherDate.text = weatherBean.result?.future?.get(0)?.date?.substring(5)
        // 风力 + 湿度
        binding.tvWeatherWind.text = "${weatherBean.result?.future?.get(0)?.direct}" +
                "${weatherBean.result?.realtime?.power}  湿度" +
                "${weatherBean.result?.realtime?.humidity}% "
        // The large temperature view gets the raw realtime value, without a unit.
        binding.weatherTemperature.setCustomText(weatherBean.result?.realtime?.temperature)
        binding.weatherType.text = weatherBean.result?.realtime?.info

        // 黄历
        val selectDate = CalendarDateManager.getInstance()?.selectDate
        // The almanac follows the date selected in CalendarDateManager, not necessarily today.
        if (selectDate != null) {
            AlmanacRepository.getInstance().query(selectDate.calendar)?.let { almanac ->
                almanac.yiJi()?.let { yiJi ->
                    val yiList = yiJi.yi()?.split(" ")
                    // Each list is split on single spaces and only the first two entries are kept,
                    // joined by a space; "A B C" shows as "A B". An empty string splits into one
                    // empty entry, which leaves the builder empty and shows "无".
                    val jiList = yiJi.ji()?.split(" ")
                    val sbYi = StringBuilder()
                    val sbJi = StringBuilder()

                    if (!yiList.isNullOrEmpty()) {
                        for (i in yiList.indices) {
                            if (i < 2) {
                                if (sbYi.isNotEmpty()) sbYi.append(" ")
                                sbYi.append(yiList[i])
                            }
                        }
                    }
                    if (!jiList.isNullOrEmpty()) {
                        for (i in jiList.indices) {
                            if (i < 2) {
                                if (sbJi.isNotEmpty()) sbJi.append(" ")
                                sbJi.append(jiList[i])
                            }
                        }
                    }
                    binding.tvYi.text = if (sbYi.isEmpty()) "无" else sbYi.toString()
                    binding.tvJi.text = if (sbJi.isEmpty()) "无" else sbJi.toString()
                }
                almanac.xingXiu()?.let { xingXiu ->
                    binding.tvXingxiu.text = xingXiu.name() ?: ""
                }
            }
        }

        // AQI
        val colorValue: Int = try {
            // A missing aqi counts as 0, so it shows the first level; a value that is not an
            // integer throws here and falls to the catch.
            val aqi = weatherBean.result?.realtime?.aqi?.toInt() ?: 0
            // The upper bounds are inclusive: 50 is the first level, 120 falls in the 101–150
            // band, and anything above 300 takes the last label with the same color as 201–300.
            val (aqiLevel, color) = when {
                aqi <= 50 -> "优" to "#7FCFB4"
                aqi <= 100 -> "良" to "#DFC13B"
                aqi <= 150 -> "轻度" to "#FE9E70"
                aqi <= 200 -> "中度" to "#F38E88"
                aqi <= 300 -> "重度" to "#861F34"
                else -> "严重" to "#861F34"
            }
            binding.tvAqi.text = "$aqiLevel"
            Color.parseColor(color)
        } catch (e: Exception) {
            // On a parse failure the label is cleared and the icon is tinted white.
            binding.tvAqi.text = ""
            Color.WHITE
        }

        val drawable = resources.getDrawable(R.drawable.weather_cur_aqi_simple, null)
        drawable?.let {
            val wrapped = DrawableCompat.wrap(it)
            // The drawable is wrapped before tinting so the tint applies to this copy; the tinted
            // icon sits to the left of the AQI text.
            DrawableCompat.setTint(wrapped, colorValue)
            binding.tvAqi.setCompoundDrawablesWithIntrinsicBounds(wrapped, null, null, null)
        }

        // 周历构建
        dataSource = ArrayList()
        // Forecast dates are parsed as yyyy-MM-dd; each parse sets dateWeek, which the comparisons
        // below read.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
        val dateWeek = Calendar.getInstance()

        weatherBean.result?.future!!.forEach { info: FutureJuHeBean ->
            val temperature = info.temperature ?: ""
            // The low temperature is the text before "/", and the high is the text after it minus
            // its last character: "3/12℃" gives low 3 and high 12. Without a slash, substring
            // throws and the catch below returns.
            val regexEnd = temperature.indexOf("/")
            try {
                val dateToHuman = simpleDateFormat.parse(info.date!!)
                dateWeek.time = dateToHuman!!

                val dateLabel: String
                // The date fields are compared one by one against today and tomorrow from
                // setupDateAndLocation, so a view kept past midnight still labels by the day it
                // was built.
                if (currentYear == dateWeek[Calendar.YEAR] &&
                    currentMonth == dateWeek[Calendar.MONTH] + 1 &&
                    currentDay == dateWeek[Calendar.DAY_OF_MONTH]) {
                    dateLabel = "今天"
                    // Only today's row sets the mini header and the values the life-index dialog
                    // shows.
                    weatherText = info.weather
                    temperatureRange = info.temperature?.replace("/", "~")
                    binding.weatherTypeMini.text = weatherText
                    binding.temperatureRangeMini.text = temperatureRange
                } else if (tomorrowYear == dateWeek[Calendar.YEAR] &&
                    tomorrowMonth == dateWeek[Calendar.MONTH] + 1 &&
                    tomorrowDay == dateWeek[Calendar.DAY_OF_MONTH]) {
                    dateLabel = "明天"
                    binding.weatherTextTomorrow.text = info.temperature?.replace("/", "~")
                    binding.weatherTypeTomorrow.text = info.weather
                    binding.weatherTypeTomorrowMini.setImageResource(WeatherIconHelper.iconRes(info.wid?.day))
                } else {
                    // Days other than today and tomorrow get a weekday name from DateUtils.
                    dateLabel = DateUtils.weekName(dateWeek, 1)
                }

                // Every field except the 0 and the trailing "" comes from the forecast and is
                // non-null-asserted, so a missing field throws into the catch below.
                dataSource!!.add(
                    WeatherData(
                        dateLabel,
                        info.date!!.substring(5),
                        info.wid?.day!!,
                        info.wid?.night!!,
                        info.weather!!,
                        info.weather!!,
                        info.temperature!!.substring(regexEnd + 1, info.temperature!!.length - 1).toInt(),
                        info.temperature!!.substring(0, regexEnd).toInt(),
                        0, info.direct!!, ""
                    )
                )
            } catch (e: Exception) {
                // Any failure returns from the whole method, not just this day, so rows after it
                // are skipped and the week view is left unchanged.
                return
            }
        }
        // With an empty forecast the week view keeps its previous data.
        if (dataSource.isNullOrEmpty()) {
            return
        }
        binding.weekCalView.setData(dataSource!!)
    }

    /**
     * 钓鱼
     *
     * @param bean 钓鱼指数
     */
    private fun showFishingLife(bean: WeatherLifeBean) {
        // The fishing index is shown in its own container, outside the grid.
        binding.fishingTitle.text = bean.info
        binding.fishingDesc.text = bean.dsc
        // The click runs the lambda stored in the bean, which opens the same detail dialog as the
        // grid tiles.
        binding.fishingContainer.setOnClickListener {
            bean.func(bean)
        }
    }

    /**
     * 解析生活指数
     *
     * @param result 获取的结果
     */
    private fun parseLifeIndexes(result: String?) {
        // Only JSONException is caught; a missing key throws it, so the list may be left partly
        // rebuilt.
        try {
            val obj = JSONObject(result)
            val msg = obj.getString("reason")
            val resultCode = obj.getInt("error_code")
            // The result is used only when error_code is 0 and reason equals one of the two
            // success texts; any other reply leaves the current tiles in place.
            if (resultCode == 0 && (msg == "查询成功" || msg == "查询成功!")) {
                lifeList!!.clear()
                // The template's lambda builds the detail dialog, and each copy below replaces the
                // first four fields while keeping that lambda.
                val baseBean = WeatherLifeBean(0, "", "", "") { bean ->
                    val dialog = LifeSuggestionDialog(requireContext())
                    val inflater = LayoutInflater.from(requireContext())
                    val dialogBinding = DialogLifeDetailBinding.inflate(inflater, null, false)
                    dialogBinding.tvTitle.text = "${bean.title}：${bean.info}"
                    // The second dialog line joins the current title with today's weather and
                    // range, so it is empty until bindWeatherData has found today.
                    dialogBinding.tvInfo.text = "${binding.tvWeather.text}  $weatherText  $temperatureRange"
                    dialogBinding.tvDesc.text = bean.dsc
                    dialogBinding.ivClose.setOnClickListener { dialog.dismiss() }
                    dialog.show()
                    // setContentView comes after show, putting the dialog's layout in place of the
                    // window's content.
                    dialog.window?.setContentView(dialogBinding.root)
                }
                // The nine indexes are read from result.life in a fixed order, and that order is
                // the tile order.
                val lifeArr = obj.getJSONObject("result").getJSONObject("life")
                // 空调
                val airConditioner = lifeArr.getJSONObject("kongtiao")
                lifeList!!.add(baseBean.copy(R.mipmap.weather_life_air_conditioner, airConditioner.getString("v"), airConditioner.getString("des"), "空调"))
                // 过敏
                val allergy = lifeArr.getJSONObject("guomin")
                lifeList!!.add(baseBean.copy(R.mipmap.weather_life_allergy, allergy.getString("v"), allergy.getString("des"), "过敏"))
                // 穿衣
                val clothes = lifeArr.getJSONObject("chuanyi")
                lifeList!!.add(baseBean.copy(R.mipmap.weather_life_clothes, clothes.getString("v"), clothes.getString("des"), "衣服"))
                // 运动
                val sports = lifeArr.getJSONObject("yundong")
                lifeList!!.add(baseBean.copy(R.mipmap.weather_life_yundong, sports.getString("v"), sports.getString("des"), "运动"))
                // 感冒
                val catch = lifeArr.getJSONObject("ganmao")
                lifeList!!.add(baseBean.copy(R.mipmap.weather_life_catch, catch.getString("v"), catch.getString("des"), "感冒"))
                // 紫外线
                val ultraviolet = lifeArr.getJSONObject("ziwaixian")
                lifeList!!.add(baseBean.copy(R.mipmap.weather_life_ultraviolet, ultraviolet.getString("v"), ultraviolet.getString("des"), "紫外线"))
                // 洗车
                val car = lifeArr.getJSONObject("xiche")
                lifeList!!.add(baseBean.copy(R.mipmap.weather_life_car, car.getString("v"), car.getString("des"), "洗车"))
                // 带伞
                val umbrella = lifeArr.getJSONObject("daisan")
                lifeList!!.add(baseBean.copy(R.mipmap.weather_life_umbrella, umbrella.getString("v"), umbrella.getString("des"), "带伞"))
                // The adapter gets a new list instance, so a later clear of lifeList does not
                // change what it holds.
                lifeAdapter?.submitList(ArrayList(lifeList!!))
                // 钓鱼指数
                val jSONObjectFishing = lifeArr.getJSONObject("diaoyu")
                // Read after the grid is submitted, so a missing fishing entry keeps the eight
                // tiles but leaves the fishing card unchanged.
                showFishingLife(baseBean.copy(R.mipmap.weather_life_finish, jSONObjectFishing.getString("v"), jSONObjectFishing.getString("des"), "钓鱼"))
            }
        } catch (e: JSONException) {
            // Parse errors are only logged and the existing tiles stay on screen.
            Logger2.log("ERROR")
        }
    }
}
