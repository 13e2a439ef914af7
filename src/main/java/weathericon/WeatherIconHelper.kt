/*
 * Maps a weather code string to an icon and a background resource by first sorting it into one of
 * six kinds, then choosing per kind. For example, "07" parses to 7, which is RAIN, and gives the
 * rain icon and the rain background.
 */
package weathericon

import com.brarelor.module_calendar.R

/** Juhe weather codes (wid, "00".."53") to the weather icon and the page background. */
object WeatherIconHelper {

    private enum class Kind { SUNNY, CLOUDY, OVERCAST, RAIN, SNOW, FOG }

    /**
     * A null code, non-numeric text or any unlisted number falls to CLOUDY, so both lookups always
     * return a resource.
     */
    private fun kind(wid: String?): Kind = when (wid?.toIntOrNull()) {
        0 -> Kind.SUNNY
        1 -> Kind.CLOUDY
        2 -> Kind.OVERCAST
        3, 4, 5, 7, 8, 9, 10, 11, 12, 19, 21, 22, 23, 24, 25 -> Kind.RAIN
        6, 13, 14, 15, 16, 17, 26, 27, 28 -> Kind.SNOW
        18, 20, 29, 30, 31, 32, 49, 53, 54, 55, 56, 57, 58 -> Kind.FOG
        else -> Kind.CLOUDY
    }

    fun iconRes(wid: String?): Int = when (kind(wid)) {
        Kind.SUNNY -> R.mipmap.weather_icon_sunny
        Kind.CLOUDY -> R.mipmap.weather_icon_cloudy
        Kind.OVERCAST -> R.mipmap.weather_icon_overcast
        Kind.RAIN -> R.mipmap.weather_icon_rain
        Kind.SNOW -> R.mipmap.weather_icon_snow
        Kind.FOG -> R.mipmap.weather_icon_fog
    }

    fun backgroundRes(wid: String?): Int = when (kind(wid)) {
        Kind.SUNNY -> R.drawable.weather_bg_sunny
        // Three kinds share one background, while each kind still gets its own icon.
        Kind.CLOUDY, Kind.OVERCAST, Kind.FOG -> R.drawable.weather_bg_cloudy
        Kind.RAIN -> R.drawable.weather_bg_rain
        Kind.SNOW -> R.drawable.weather_bg_snow
    }
}
