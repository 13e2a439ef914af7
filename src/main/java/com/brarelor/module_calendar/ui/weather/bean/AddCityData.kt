package com.brarelor.module_calendar.ui.weather.bean

/** One row of the saved-cities list; a blank city is the "add" row. */
data class AddCityData(
    var city: String,
    val weather: String,
    val temperature: String,
    val isLocation: Boolean = false
) {
    var delete: Boolean = false
}
