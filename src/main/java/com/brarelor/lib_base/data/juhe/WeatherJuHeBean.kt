/*
 * Wraps the weather answer: result carries the city, the current conditions and a list of forecast
 * days, all nullable.
 */
package com.brarelor.lib_base.data.juhe

/** Juhe /simpleWeather/query. */
data class WeatherJuHeBean(val result: Result?) {

    data class Result(val city: String?, val realtime: Realtime?, val future: List<FutureJuHeBean>?)

    data class Realtime(
        val wid: String?,
        val temperature: String?,
        val humidity: String?,
        val power: String?,
        val info: String?,
        val aqi: String?
    )
}
