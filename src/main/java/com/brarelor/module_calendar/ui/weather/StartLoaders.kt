/*
 * Starts the weather list fragment's background work as separate coroutines on the caller's scope.
 * Four section loaders run alongside a forecast collector over the located city, an optional
 * location flow, and life-function cards gated on the ad flag. A content loader is also created
 * from a device id. They share only the fragment and do not wait on one another to start.
 */
package com.brarelor.module_calendar.ui.weather

import config.UserConfig
import android.view.View
import app.activity.AdRepository
import app.activity.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import loader.ContentLoader
import java.util.UUID
import yg.b1_2

fun CoroutineScope.startLoaders(fragment: WeatherListFragment) {
    launch {
        SectionLoaderA(fragment)
    }

    launch {
        SectionLoaderB(fragment)
    }

    launch {
        SectionLoaderC(fragment)
    }

    launch {
        SectionLoaderD(fragment)
    }

    launch {
        fragment.getLocationCityFlow().collect(ForecastEmitter(fragment))
    }

    launch {
        if (fragment.isLocationMode()) {
            // The flow runs as a child of this coroutine, and only when location mode is on at the
            // moment this runs.
            fragment.getLocationFlow().launchIn(this)
        }
    }

    launch {
        // Each ad flag value re-enters this block; the inner collect suspends until the
        // life-function flow ends, so loadAdOf runs only after that, or at once when disabled.
        AdRepository.enabledFlow().collect { enabled ->
            if (enabled) {
                fragment.getLifeFuncFlow().collect { all: Map<String, Any?>? ->
                    val topData = all?.get("weather_top") as List<*>?
                    if (topData == null || topData.isEmpty()) {
                        fragment.getBinding().lyWeatherFortune.visibility = View.GONE
                    } else {
                        // The unchecked cast requires mutually comparable elements, or sorting
                        // throws.
                        val sortedTop = (topData as List<Comparable<Any>>).sorted()
                        fragment.getBinding().lyWeatherFortune.visibility = View.VISIBLE
                        fragment.getQueryAdapter().submitList(sortedTop)
                    }
                }
            }
            fragment.loadAdOf()
        }
    }

    launch(context = b1_2.a()) {
        var device = PreferenceStore.read<String>("sp_key_uuid", "0").first()
        // No stored id: use a random 16-character one
        if (device == "0") {
            // A dashless UUID has 32 hex characters; the first 16 are kept.
            device = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
        }

        // The loader is created only when the user config is ready, the fragment has arguments and
        // no data source exists yet.
        if (UserConfig.getInstance()?.isReady() == true && fragment.getDataSourceOf() == null && fragment.arguments != null && fragment.getDataSourceOf() == null) {
            val activity = fragment.activity
            val id = UserConfig.getInstance()?.getId() ?: ""
            val lifeDetailHandler = fragment.getLifeDetailHandler()
            fragment.setDataSource(ContentLoader(activity, id, device, lifeDetailHandler))
            fragment.getDataSourceOf()?.load("1043", 1, 5)
        }
    }
}
