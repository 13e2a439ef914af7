package com.brarelor.wnl.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.Logger2
import app.activity.PreferenceStore
import app.api.ApiClient
import com.brarelor.lib_base.data.ADBodyRequest
import com.google.gson.Gson
import config.UserConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import launcher.LaunchAction
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import proto.CityLocation

/**
 * The launch screen's state: where to go (privacy dialog or straight on), the ad config fetched
 * from the backend at start, and the located city.
 */
class LauncherViewModel : ViewModel() {

    private val adFetched = MutableSharedFlow<Boolean>(replay = 1)

    /** The located city from the location store, once it is read. */
    var location: CityLocation? = null
        private set

    init {
        viewModelScope.launch(Dispatchers.IO) { adFetched.emit(fetchAd()) }
        viewModelScope.launch(Dispatchers.IO) { fetchNewsChannels() }
        viewModelScope.launch(Dispatchers.IO) { fetchHolidays() }
    }

    /** Once: the privacy dialog while the user has not agreed yet, else on to the main screen. */
    fun launchAction(): Flow<LaunchAction> = flow {
        emit(
            if (PreferenceStore.agreementFlow().first()) LaunchAction.NavigateToMainActivityAction
            else LaunchAction.NavigateToPrivacyAction
        )
    }

    /** Emits once the backend answered for the ad config: true when one was served and stored. */
    fun adFetched(): Flow<Boolean> = adFetched

    fun updateLocation(city: CityLocation) {
        location = city
    }

    /** The home tab's news channels, kept in UserConfig.newsList for the news row. */
    private suspend fun fetchNewsChannels() {
        try {
            val body = "{}".toRequestBody("application/json; charset=utf-8".toMediaType())
            val response = ApiClient.getInstance().service.getNewsInfo(body)
            if (response.code == "2000") UserConfig.getInstance().newsList = response.data
        } catch (e: Exception) {
            Logger2.logError("fetchNewsChannels ${e.message}")
        }
    }

    /**
     * The rest and make-up work days, kept as the answer's JSON (list under "data") in
     * sp_key_calendar_holiday, which the home tab's month view marks 休/班 from.
     */
    private suspend fun fetchHolidays() {
        try {
            val response = ApiClient.getInstance().service.getAllHolidays()
            if (response.code == "2000") PreferenceStore.putString("sp_key_calendar_holiday", Gson().toJson(response))
        } catch (e: Exception) {
            Logger2.logError("fetchHolidays ${e.message}")
        }
    }

    /** Stores the served ad config as JSON under sp_key_ad and in UserConfig. */
    private suspend fun fetchAd(): Boolean = try {
        val response = ApiClient.getInstance().service.getAppAdvert(ADBodyRequest())
        val ad = response.data?.ad
        if (response.code == "2000" && ad != null) {
            PreferenceStore.putString("sp_key_ad", Gson().toJson(ad))
            UserConfig.getInstance().setAd(ad)
            true
        } else {
            false
        }
    } catch (e: Exception) {
        Logger2.logError("fetchAd ${e.message}")
        false
    }
}
