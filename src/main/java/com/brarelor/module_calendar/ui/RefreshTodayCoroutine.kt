/*
 * Sets the fragment's daily yun index, reading and writing PreferenceStore by awaiting the first
 * value each preference flow emits.
 */
package com.brarelor.module_calendar.ui

import app.activity.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlin.random.Random

class RefreshTodayCoroutine(
    private val fragment: Calendar2Fragment
) {
    // Reuses today's stored index; otherwise picks a new one and stores it with today's date.
    suspend fun execute() {
        val formatter = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val storedTime = PreferenceStore.getString("KEY_TODAY_TIME", "").first()
        // The stored date must equal today's yyyyMMdd string, so an empty value or yesterday's
        // string falls through to a fresh pick.
        if (storedTime.isNotEmpty() && storedTime == formatter.format(Calendar.getInstance().time)) {
            val cachedYun = PreferenceStore.getValue("KEY_TODAY_YUN_INDEX", 0).first()
            fragment.applyYunIndex(cachedYun)
            return
        }

        // nextInt(0, 5) excludes the upper bound, giving an index from 0 to 4.
        fragment.applyYunIndex(Random.nextInt(0, 5))
        val currentTime = formatter.format(Calendar.getInstance().time)
        PreferenceStore.putString("KEY_TODAY_TIME", currentTime)
        // Caches the value read back from the fragment, so what the fragment kept is what gets
        // stored.
        PreferenceStore.putInt("KEY_TODAY_YUN_INDEX", fragment.getYunIndex())
    }
}
