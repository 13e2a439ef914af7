/*
 * Loads a city-name to city-code map from the alarm_city.json asset and serves it as a flow.
 * initAssets must run before the flow is collected; otherwise loading yields an empty map. The map
 * is cached in cityMap, and read errors fall back to an empty map.
 */
package com.brarelor.module_calendar.ui.weather

import android.content.Context
import android.content.res.AssetManager
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.activity.Logger2
import java.io.InputStreamReader

/**
 * 预警
 */
class AlarmViewModel : ViewModel() {

    private var cityMap: Map<String, String>? = null
    private var assetManager: AssetManager? = null
    /**
     * Loading runs on the IO dispatcher; an empty result is loaded again on the next collection,
     * since only a non-empty cached map skips reloading.
     */
    private val cityFlow: Flow<Map<String, String>> = flow<Map<String, String>> {
            if (cityMap.isNullOrEmpty()) {
                cityMap = loadAlarmCities()
            }
            emit(cityMap!!)
        }.flowOn(Dispatchers.IO)
         .catch {
             emit(emptyMap())
         }

    fun getCityFlow(): Flow<Map<String, String>> = cityFlow

    private fun loadAlarmCities(): Map<String, String> {
        Logger2.logDebugWithTag("CityList", "getAlarmCity")
        if (assetManager == null) return emptyMap()
        // Entries missing a key are kept with null values, as read from the JSON
        val cityMap = mutableMapOf<String?, String?>()
        Logger2.logDebugWithTag("CityList", "getAlarmCity2")
        assetManager?.let { assetManager ->
            runCatching {
                // Open or parse failures are only printed, and the map built so far is returned.
                assetManager.open("alarm_city.json").use { inputStream ->
                    JsonReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { jsonReader ->
                        val data: List<Map<String, String>> = Gson().fromJson(
                            jsonReader,
                            object : TypeToken<List<Map<String, String>>>() {}.type
                        )
                        data.forEach { item ->
                            cityMap[item["city_name"]] = item["city_code"]
                        }
                        Logger2.logDebugWithTag("getAlarmCity", cityMap.toString())
                    }
                }
            }.onFailure { e ->
                e.printStackTrace()
            }
        }
        @Suppress("UNCHECKED_CAST")
        return cityMap as Map<String, String>
    }

    fun initAssets(context: Context) {
        assetManager = context.assets
    }

}
