/*
 * Holds one forecast day as text fields, with wid nesting separate day and night values.
 */
package com.brarelor.lib_base.data.juhe

/** One forecast day of /simpleWeather/query. */
data class FutureJuHeBean(
    val date: String?,
    val temperature: String?,
    val weather: String?,
    val direct: String?,
    val wid: Wid?
) {
    data class Wid(val day: String?, val night: String?)
}
