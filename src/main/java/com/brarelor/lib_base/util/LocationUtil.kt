package com.brarelor.lib_base.util

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.amap.api.location.AMapLocation
import java.util.Locale

/** Turns a device location into an address through the platform Geocoder. */
class LocationUtil(private val context: Context) {

    /** The first address at the location, or null when the geocoder has none or fails. */
    @Suppress("DEPRECATION")
    fun getAddress(location: Location): Address? = try {
        Geocoder(context, Locale.CHINA).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
    } catch (e: Exception) {
        null
    }

    companion object {
        /** The located city with the geocoded province, district and address and the fix's coordinates. */
        fun toAMapLocation(city: String?, address: Address?, location: Location) = AMapLocation("amap-ip").apply {
            this.city = city
            province = address?.adminArea
            district = address?.subLocality
            this.address = address?.getAddressLine(0)
            latitude = location.latitude
            longitude = location.longitude
        }
    }
}
