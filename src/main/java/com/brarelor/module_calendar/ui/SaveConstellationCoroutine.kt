/*
 * Works out the zodiac sign for the current date and emits it through the fragment's view model
 * under KEY_CONSTELLATION.
 */
package com.brarelor.module_calendar.ui

import app.activity.ZodiacSignUtil
import java.util.Calendar

class SaveConstellationCoroutine(
    private val fragment: Calendar2Fragment
) {
    suspend fun execute() {
        val name = ZodiacSignUtil.getZodiacSign(Calendar.getInstance())
        fragment.resolveViewModel().emitValue("KEY_CONSTELLATION", name)
    }
}
