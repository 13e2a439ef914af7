package com.brarelor.module_reward.data

/**
 * One day of the 7-day sign-in ladder: the day label ("1".."7" or "今日"), its state text, the reward, and the
 * videos needed (max) against those watched (min).
 */
data class SignData(
    var day: String,
    var schedule: String,
    val money: String,
    val max: Int,
    var min: Int
) {
    /** The video counter shown on the row, e.g. "3/5". */
    fun num(): String = "$min/$max"
}
