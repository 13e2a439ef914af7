/*
 * Reads a province, city and district hierarchy from an XML asset with a SAX parser and flattens
 * it into lookup maps keyed by name. It then exposes every city name as one list sorted by pinyin,
 * through a flow that runs on the IO dispatcher. initAssets must run before cityListFlow is
 * collected, because loadProvinces returns null while assets is unset, and the flow then emits
 * null. Loading also records the first province, city and district, and reads a city-name-to-code
 * map from a JSON asset. Separately, a conflated channel hands the latest chosen city to
 * collectors of cityFlow.
 */
package com.brarelor.module_calendar.ui.weather

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.AssetManager
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import java.io.InputStream
import java.text.Collator
import java.util.Locale
import javax.xml.parsers.SAXParserFactory
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import model.DistrictInfo
import model.ProvinceInfo
import model.ProvinceXmlHandler
import app.activity.Logger2
import app.activity.PinyinUtil
import kotlinx.coroutines.Dispatchers

class CityListViewModel : ViewModel() {
    var cityNames: ArrayList<String>? = null
    var firstProvince: String? = null
    var firstCity: String? = null
    var cityCodes: Map<String?, String?>? = null
    var assets: AssetManager? = null

    /**
     * CONFLATED keeps only the newest unreceived value, so a slow collector sees the last
     * submitted city and earlier ones are dropped.
     */
    private val cityChannel = Channel<String>(Channel.CONFLATED)
    val cityFlow: Flow<String> = cityChannel.receiveAsFlow()

    fun submitCity(city: String) {
        // On a conflated channel trySend does not suspend; it replaces any pending value unless
        // the channel is closed.
        cityChannel.trySend(city)
    }

    fun loadAlarmCities(asset: AssetManager) {
        asset.open("alarm_city.json").use { inputStream ->
            JsonReader(inputStream.reader()).use { jsonReader ->
                val listType = object : TypeToken<List<Map<String, String>>>() {}.type
                val list: List<Map<String, String>> = Gson().fromJson(jsonReader, listType)
                val resultMap = mutableMapOf<String?, String?>()
                for (item in list) {
                    // A repeated city_name overwrites the earlier code, and an entry missing
                    // either key stores null.
                    resultMap[item["city_name"]] = item["city_code"]
                }
                Logger2.logDebugWithTag("getAlarmCity", resultMap.toString())
                // The map is assigned only after the whole file is read, so a parse exception
                // leaves the previous cityCodes in place.
                cityCodes = resultMap
            }
        }
    }

    var firstDistrict: String = ""
    var firstDistrictCode: String = ""

    fun loadProvinces(): List<ProvinceInfo>? {
        Logger2.logDebugWithTag("CityList", "getAreaInfo")
        assets?.let {
            Logger2.logDebugWithTag("CityList", "getAreaInfo2")
            // On failure the list parsed so far is still returned
            var result: List<ProvinceInfo>? = null
            try {
                val inputStream: InputStream = it.open("province_data.xml")
                val factory = SAXParserFactory.newInstance()
                val saxParser = factory.newSAXParser()
                val handler = ProvinceXmlHandler()
                saxParser.parse(inputStream, handler)
                inputStream.close()
                val provinces = handler.provinceList
                result = provinces
                // These first entries serve as defaults and are taken from the XML order.
                if (!provinces.isNullOrEmpty()) {
                    firstProvince = provinces[0].name
                    val cities = provinces[0].cityList
                    if (!cities.isNullOrEmpty()) {
                        firstCity = cities[0]!!.name
                        val districts = cities[0]!!.districtList!!
                        // A first city with an empty district list makes districts[0] throw, and
                        // the catch below then skips all map building.
                        firstDistrict = districts[0]!!.name!!
                        firstDistrictCode = districts[0]!!.code!!
                    }
                }
                Logger2.logDebugWithTag("CityList", "getAreaInfo3")
                // This runs inside the same try, so a failure reading the JSON asset also stops
                // the maps from being filled.
                loadAlarmCities(it)
                // A new list is made on each call and filled with province names in XML order.
                cityNames = arrayListOf()
                val provinceCount = provinces.size
                for (i in 0 until provinceCount) {
                    cityNames!!.add(provinces[i].name!!)
                    val cities = provinces[i].cityList!!
                    val citiesList = arrayOfNulls<String>(cities.size)
                    val cityCount = cities.size
                    for (j in 0 until cityCount) {
                        citiesList[j] = cities[j]!!.name
                        val districts = cities[j]!!.districtList!!
                        val districtList = arrayOfNulls<String>(districts.size)
                        val popPushList = arrayOfNulls<DistrictInfo>(districts.size)
                        val districtCount = districts.size
                        for (k in 0 until districtCount) {
                            val districtInfo = DistrictInfo(
                                districts[k]!!.name,
                                districts[k]!!.code
                            )
                            // Keys are district names alone, so equal names in different cities
                            // overwrite each other and the last one wins.
                            codeByDistrict[districts[k]!!.name!!] = districts[k]!!.code!!
                            popPushList[k] = districtInfo
                            districtList[k] = districtInfo.name
                        }
                        districtsByCity[citiesList[j]!!] = districtList
                    }
                    // The three maps are never cleared, so repeated loads overwrite the same keys
                    // and also keep any keys that are no longer present.
                    citiesByProvince[provinces[i].name!!] = citiesList
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return result
        }
        return null
    }

    val citiesByProvince: HashMap<String, Array<String?>> = hashMapOf()
    private val districtsByCity: HashMap<String, Array<String?>> = hashMapOf()
    private val codeByDistrict: HashMap<String, String> = hashMapOf()

    fun getCitiesByProvince(key: String): ArrayList<String> {
        // An unknown province name, or a null city name, throws here; in cityListFlow the catch
        // operator turns that into a null emission.
        val cities = citiesByProvince[key]!!
        val result = ArrayList<String>()
        for (i in cities) {
            result.add(i!!)
        }
        return result
    }

    /**
     * This is a cold flow, so each collection parses both assets again. The catch after flowOn
     * handles exceptions thrown upstream on the IO dispatcher.
     */
    val cityListFlow: Flow<List<String>?> = flow {
        val provinces = loadProvinces()
        val allCities = ArrayList<String>()
        if (!provinces.isNullOrEmpty()) {
            for (province in provinces) {
                if (!province.name.isNullOrEmpty()) {
                    val cities =
                        getCitiesByProvince(province.name!!)
                    if (!cities.isNullOrEmpty()) {
                        for (city in cities) {
                            if (!city.isEmpty()) {
                                allCities.add(city)
                            }
                        }
                    }
                }
            }
            val fc = sortCitiesByPinyin(allCities)
            emit(fc)
        } else {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)
        .catch { emit(null) }

    @SuppressLint("ConstantLocale")
    fun sortCitiesByPinyin(cities: List<String>): List<String> {
        val list = ArrayList<String>()
        val pinyinUtil = PinyinUtil()
        for (i in cities.indices) {
            val s = cities[i]
            // Only names whose first character lies in U+4E00 to U+9FA5 are kept, and all others
            // are dropped. An empty string would throw in substring, but cityListFlow filters
            // those out first.
            if (s.substring(0, 1).matches("[\\u4e00-\\u9fa5]+".toRegex())) {
                // The stored string is the getPinyinInitial result followed by the name, so
                // callers get prefixed names rather than bare ones.
                val pinyin = pinyinUtil.getPinyinInitial(s) + s
                list.add(pinyin)
            }
        }
        // Because the prefix leads each string, the China-locale collator orders the entries
        // mainly by that prefix.
        Collator.getInstance(Locale.CHINA).apply {
            list.sortWith(this)
        }
        return list
    }

    fun initAssets(context: Context) {
        // Only the AssetManager is kept; nothing is loaded until loadProvinces runs.
        assets = context.assets
    }
}
