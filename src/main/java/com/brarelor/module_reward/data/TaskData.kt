package com.brarelor.module_reward.data

/**
 * One watch-time task: its tier index, title, reward text, icon (0 for none), whether it is done, the minutes it
 * needs (max) and the minutes watched (min).
 */
data class TaskData(
    val id: Int,
    val title: String,
    val money: String,
    val icon: Int,
    val finished: Boolean,
    val max: Int,
    val min: Int
) {
    fun maxFloat(): Float = max.toFloat()

    /** The progress text, e.g. "12/20分钟". */
    fun progress(): String = "$min/${max}分钟"
}
