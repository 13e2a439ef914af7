package com.brarelor.module_calendar.weight.weather

/**
 * One day column of WeatherView: dayWeather/nightWeather are the weather codes its icons come
 * from, day/night the weather texts, dayTem/nightTem the high and low.
 */
data class WeatherData(
    val week: String,
    val date: String,
    val dayWeather: String,
    val nightWeather: String,
    val day: String,
    val night: String,
    val dayTem: Int,
    val nightTem: Int,
    val aqi: Int,
    val wind: String,
    val aqiText: String
)
