/*
 * Shows the user's weather cities and lets them delete one or pick one, keeping the list as a
 * comma-joined string in PreferenceStore and the located city in locationDataStore. The list is
 * rebuilt each time the stored string is emitted, with the located city as a marked first row and
 * a trailing row with empty fields. The adapter reports ToggleDelete, Delete and Select actions
 * through the view model's event flow. The activity answers by flipping row flags, rewriting the
 * stored string, or emitting the choice on the EventBus and closing. Once permission is granted, a
 * single network-provider fix is geocoded, matched to a city key and stored.
 */
package com.brarelor.module_calendar.ui.weather

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.util.LocationUtil
import com.brarelor.module_calendar.databinding.ActivityAddCityBinding
import com.brarelor.module_calendar.ui.weather.adapter.AddCityAdapter
import com.brarelor.module_calendar.ui.weather.bean.AddCityData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import action.CityAction
import event.CitySelectEvent
import event.EventBus
import location.locationDataStore
import app.activity.Logger2
import app.activity.PreferenceStore
import app.activity.WindowInsetsHelper
import app.activity.showToast

@Route(
    path = "/calendar/weather_add"
)
/**
 * The activity is its own LocationListener, so the same instance is passed to
 * requestLocationUpdates and later to removeUpdates.
 */
class AddCityActivity: BaseActivity(), LocationListener {
    private lateinit var binding: com.brarelor.module_calendar.databinding.ActivityAddCityBinding
    private val addCityViewModel: AddCityViewModel by viewModels()
    private val alarmViewModel: AlarmViewModel by viewModels()
    /**
     * Holds the raw comma-joined string from the last preference emission; it stays null until the
     * first one, and the Delete handler rebuilds the stored list from it.
     */
    private var city: String? = null

    private lateinit var mAdapter: AddCityAdapter

    /**
     * Set only in requestLocation and cleared after the first fix or in onDestroy, so
     * removeUpdates is a no-op when nothing was requested.
     */
    private var locationManager: LocationManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn behind the system bars, and the title bar receives the insets through
        // the helper's listener.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = com.brarelor.module_calendar.databinding.ActivityAddCityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setOnApplyWindowInsetsListener(
            WindowInsetsHelper.insetsListener
        )

        // The adapter starts empty; rows appear only after the preference flow first emits.
        mAdapter = AddCityAdapter(
            this,
            addCityViewModel,
            emptyList()
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter

        binding.ivBack.setOnClickListener {
            finish()
        }

        lifecycleScope.launch {
            // Both collectors are cancelled on stop and restarted on start, so the list is rebuilt
            // from the current stored string each time the screen returns.
            repeatOnLifecycle(
                Lifecycle.State.STARTED
            ) {
                launch {
                    PreferenceStore.getStringFlow(
                        "KEY_WEATHER_CITY_LIST",
                        ""
                    ).collect {
                        city = it
                        // Only one snapshot of the stored location is read per emission, so a
                        // change to locationDataStore alone does not rebuild this list.
                        val location =
                            this@AddCityActivity.locationDataStore.data.first()
                        // With no stored cities, the result is [located city, empty row], or only
                        // [empty row] when no city has been located.
                        if (it.isEmpty()) {
                            val data = if (!location.city.isNullOrEmpty()) {
                                mutableListOf(
                                    AddCityData(
                                        location.city, "", "",
                                        true
                                    ),
                                    AddCityData("", "", "")
                                )
                            } else {
                                mutableListOf(AddCityData("", "", ""))
                            }
                            mAdapter.setCities(data)
                            mAdapter.notifyDataSetChanged()
                        } else {
                            val tempList = mutableListOf<AddCityData>()
                            if (!location.city.isNullOrEmpty()) {
                                tempList.add(
                                    AddCityData(
                                        location.city, "", "",
                                        true
                                    )
                                )
                            }
                            // For example, "A,B" with located city "L" gives [L (location), A, B,
                            // empty row].
                            it.split(",").forEach {
                                tempList.add(AddCityData(it, "", ""))
                            }
                            tempList.add(AddCityData("", "", ""))
                            mAdapter.setCities(tempList)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }

                launch {
                    addCityViewModel.getEvents().collect {
                        when (it) {
                            is CityAction.ToggleDelete -> {
                                // Every row gets the flag, including the location row and the
                                // trailing empty row.
                                val list = mAdapter.getCities()
                                list.forEach { city ->
                                    city.delete = it.delete
                                }
                                mAdapter.setCities(list)
                                mAdapter.notifyDataSetChanged()
                            }

                            is CityAction.Delete -> {
                                if (it.data.isLocation) {
                                    // 不能删除定位
                                    showToast(this@AddCityActivity, "定位地址不可删除哦")
                                } else {
                                    // ,拆分city
                                    if (city.isNullOrEmpty()) {
                                        // This leaves the lambda for this event only; the events
                                        // flow keeps being collected.
                                        return@collect
                                    }
                                    // Every piece equal to the deleted name is dropped and the
                                    // rest is re-joined with commas. For example, "A,B,C" minus B
                                    // gives "A,C". The list is not edited here; the write goes to
                                    // the key the first collector watches.
                                    val sb = StringBuilder()
                                    city?.split(",")?.forEach { city ->
                                        if (city != it.data.city) {
                                            if (sb.isNotEmpty()) {
                                                sb.append(",")
                                            }
                                            sb.append(city)
                                        }
                                    }
                                    PreferenceStore.putString(
                                        "KEY_WEATHER_CITY_LIST",
                                        sb.toString()
                                    )
                                }
                            }

                            is CityAction.Select -> {
                                Logger2.logDebug("city select  ------------------>  ${it.city}")
                                // finish runs only after emit returns, so the selection is handed
                                // to the flow before the screen closes.
                                EventBus.getFlow("KEY_WEATHER_SELECT_CITY")
                                    .emit(
                                        CitySelectEvent.LoginSuccessEvent(
                                            it.city
                                        )
                                    )
                                finish()
                            }
                        }
                    }
                }
            }
        }

        // The tip shows only when neither permission is granted. No location request starts here
        // even if permission is already held; one starts only after the tip is tapped and the
        // grant succeeds.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限
            binding.lyTip.visibility = View.VISIBLE
        }
        binding.lyTip.setOnClickListener {
            requestLocationPermission()
        }

    }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            onPermissionResult(permissions)
        }

    /**
     * A null map, or a map with both entries denied, starts nothing and leaves the tip visible.
     */
    private fun onPermissionResult(permissions: Map<String, Boolean>?) {
        // A fine or coarse location grant starts a request.
        if (permissions?.get(Manifest.permission.ACCESS_FINE_LOCATION) == true
            || permissions?.get(Manifest.permission.ACCESS_COARSE_LOCATION) == true) {
            requestLocation()
        }
    }

    private fun requestLocationPermission() {
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }


    private fun requestLocation() {
        // Either permission is enough here, as in the result callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // 有权限
            binding.lyTip.visibility = View.GONE
            locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var provider: String? = null
            val gpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
            val isNetEnable = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
            val providers = locationManager?.allProviders ?: emptyList()
            // Updates are requested when the network provider is on, as only the network
            // provider is used. Otherwise the dialog offers the system location settings.
            if (isNetEnable) { //判断是否打开了定位功能
                // The network provider is used only if it appears in allProviders. If it does not,
                // provider stays null and nothing is requested or shown.
                for (str in providers) {
                    if (str == LocationManager.NETWORK_PROVIDER) {
                        provider = str
                        break
                    }
                }
                if (provider != null) {
                    Logger2.logDebug("LOCATION -- android : $provider")
                    // The arguments are a minimum of 90 ms and 1000 m between updates, with
                    // callbacks delivered on the main looper. Only the first callback is
                    // processed, because onLocationChanged removes the updates.
                    locationManager?.requestLocationUpdates(provider, 90, (1000).toFloat(), this, Looper.getMainLooper())
                }
            } else {
                // The dialog appears whenever the network provider is off, whatever the GPS state.
                AlertDialog.Builder(this)
                    .setMessage("需要打开您的定位服务才可以提供精准天气服务")
                    .setNegativeButton("知道了") { dialog, _ ->
                        dialog?.dismiss()
                    }
                    .setPositiveButton("去设置") { dialog, _ ->
                        dialog?.dismiss()
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                    .show()
            }
        }
    }

    /**
     * The coroutine is only launched here. removeUpdates below runs at once, without waiting for
     * the geocoding to finish.
     */
    override fun onLocationChanged(location: Location) {

        Logger2.logDebug("LOCATION -- location : $location")

        lifecycleScope.launch(Dispatchers.Default) {
            var locationCity = ""
            // Geocoding and the city lookup run on Dispatchers.Default to keep them off the main
            // thread.
            val address = LocationUtil(this@AddCityActivity).getAddress(location)
            Logger2.logDebug("onLocationChanged address = $address")
            if (address != null) {
                address.locality?.let { city ->
                    alarmViewModel.initAssets(this@AddCityActivity)
                    // A key matches when it contains the geocoded locality. When several keys
                    // match, the last one in the map's iteration order wins. For example, locality
                    // "X" with keys "AX" and "XB" ends as "XB" if that key comes last.
                    alarmViewModel.getCityFlow().collect {
                        for (key in it.keys) {
                            if (key?.contains(city) == true) {
                                locationCity = key
                            }
                        }
                    }
                }
            }

            Logger2.logDebug("onLocationChanged locationCity = $locationCity")


            // With no address, no locality or no matching key, the list and the stored location
            // are left as they were.
            if (locationCity.isEmpty()) {
                return@launch
            }
            withContext(Dispatchers.Main) {
                // Adapter data is changed on the main thread: the location row (row 0) takes the
                // city, or one is put in front when nothing was located before.
                val cities = mAdapter.getCities()
                if (cities.firstOrNull()?.isLocation == true) {
                    cities[0].city = locationCity
                    mAdapter.notifyItemChanged(0)
                } else {
                    cities.add(0, AddCityData(locationCity, "", "", true))
                    mAdapter.notifyItemInserted(0)
                }
            }
            // The city, the geocoded province, district and address, and the fix's coordinates
            // are set; other stored fields get empty strings.
            val aMapLocation = LocationUtil.toAMapLocation(locationCity, address, location)
            // The builder starts from the stored data, so any field not set below keeps its value;
            // null strings are stored as "".
            this@AddCityActivity.locationDataStore.updateData {
                val builder = it.toBuilder()
                builder.setProvince(aMapLocation.province ?: "")
                builder.setCity(aMapLocation.city ?: "")
                builder.setDistrict(aMapLocation.district ?: "")
                builder.setStreet(aMapLocation.street ?: "")
                builder.setStreetNum(aMapLocation.streetNum ?: "")
                builder.setAddress(aMapLocation.address ?: "")
                builder.setLatitude(aMapLocation.latitude)
                builder.setLongitude(aMapLocation.longitude)
                builder.build()
            }
        }

        // 结束定位
        locationManager?.removeUpdates(this)
        // Clearing the reference keeps onDestroy from removing updates a second time, and a later
        // requestLocation obtains the service again.
        locationManager = null
    }

    override fun onDestroy() {
        // This stops updates when the user leaves before any fix arrives.
        locationManager?.removeUpdates(this)
        locationManager = null
        super.onDestroy()
    }

}
