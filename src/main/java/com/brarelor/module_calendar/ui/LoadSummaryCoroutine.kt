/*
 * Holds the fragment and forwards a suspending call to its bridgeCollectMainData.
 */
package com.brarelor.module_calendar.ui

class LoadSummaryCoroutine(
    private val fragment: Calendar2Fragment
) {
    suspend fun execute() {
        fragment.bridgeCollectMainData()
    }
}
