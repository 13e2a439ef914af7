/*
 * Holds the fragment and forwards a suspending call to its bridgeCollectAds.
 */
package com.brarelor.module_calendar.ui

class LoadFortuneCoroutine(
    private val fragment: Calendar2Fragment
) {
    suspend fun execute() {
        fragment.bridgeCollectAds()
    }
}
