/*
 * Holds the fragment and forwards a suspending call to its bridgeLoadHolidays.
 */
package com.brarelor.module_calendar.ui

class InitDataCoroutine(
    private val fragment: Calendar2Fragment
) {
    suspend fun execute() {
        fragment.bridgeLoadHolidays()
    }
}
