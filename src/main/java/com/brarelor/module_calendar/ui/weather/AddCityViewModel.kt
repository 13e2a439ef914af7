/*
 * Sends city-list actions (delete, select, edit-mode toggle) as CityAction events into one channel
 * that getEvents exposes as a flow.
 */
package com.brarelor.module_calendar.ui.weather

import androidx.lifecycle.ViewModel
import com.brarelor.module_calendar.ui.weather.bean.AddCityData
import action.CityAction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class AddCityViewModel : ViewModel() {
    /**
     * CONFLATED keeps only the newest unread event; trySend never suspends, and an unread earlier
     * action is replaced.
     */
    private val _eventChannel = Channel<CityAction>(Channel.CONFLATED)
    private val _eventFlow = _eventChannel.receiveAsFlow()

    fun deleteCity(cityData: AddCityData) {
        _eventChannel.trySend(CityAction.Delete(cityData))
    }

    fun selectCity(city: String) {
        _eventChannel.trySend(CityAction.Select(city))
    }

    fun setEditMode(isEdit: Boolean) {
        _eventChannel.trySend(CityAction.ToggleDelete(isEdit))
    }

    fun getEvents() = _eventFlow
}
