package com.brarelor.lib_base.data.juhe

import app.api.JuHeApi
import app.api.JuheApiClient

/** Juhe weather, life index, alarm and ip lookups (apis host). Errors propagate. */
object JuHeRepository {
    private const val KEY = "YOUR_JUHE_APP_KEY"

    suspend fun weather(city: String): WeatherJuHeBean? =
        JuheApiClient.getInstance().apisService?.queryWeather(KEY, city)

    /** The raw JSON text: read through the scalars service, as the Gson one cannot give a String. */
    suspend fun lifeIndex(city: String): String? =
        JuheApiClient.getInstance().createApisServiceWithAdapter(JuHeApi::class.java).queryLifeWeather(KEY, city)

    suspend fun alarm(cityCode: String): JuHeBaseBean<List<JuHeAlarmBean>>? =
        JuheApiClient.getInstance().apisService?.queryAlarm(KEY, cityCode)

    suspend fun ipAddress(ip: String): JuHeBaseBean<JuHeAddressBean>? =
        JuheApiClient.getInstance().apisService?.queryIpAddress(KEY, ip)
}
