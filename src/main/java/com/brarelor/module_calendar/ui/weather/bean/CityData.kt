package com.brarelor.module_calendar.ui.weather.bean

/** A row of the city picker: a city, or the located-city header, or the hot-cities footer. */
data class CityData(val name: String, val isHeader: Boolean = false, val isFooter: Boolean = false)
