/*
 * Builds a new CityLocation from this one, copying an AMapLocation's address parts and coordinates
 * and turning null text into empty strings.
 */
package com.brarelor.module_calendar.ui.weather

import com.amap.api.location.AMapLocation
import proto.CityLocation

fun CityLocation.LocationProtoBuilder(
    location: AMapLocation
): CityLocation = this.toBuilder()
    .setProvince(location.province ?: "")
    .setCity(location.city ?: "北京市")
    .setDistrict(location.district ?: "")
    .setStreet(location.street ?: "")
    .setStreetNum(location.streetNum ?: "")
    .setAddress(location.address ?: "")
    .setLatitude(location.latitude)
    .setLongitude(location.longitude)
    .build()
