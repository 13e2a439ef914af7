package com.brarelor.module_calendar.ui.weather.bean

/** One life index: icon, value, description, title and the click that opens its detail. */
data class WeatherLifeBean(
    val icon: Int,
    val info: String,
    val dsc: String,
    val title: String,
    val func: (WeatherLifeBean) -> Unit
)
