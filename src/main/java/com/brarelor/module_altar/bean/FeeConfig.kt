package com.brarelor.module_altar.bean

/**
 * A price for lighting a lamp: timeLong units of timeUnit (1 = days, else years). A fee with
 * forever != 0 grants permanent membership, else memberDay days of it (0 = none).
 */
data class FeeConfig(
    val id: String? = null,
    val forever: Int = 0,
    val memberDay: Int = 0,
    val timeLong: Int = 0,
    val timeUnit: Int = 0,
    val timeText: String? = null,
    val vipText: String? = null,
    val priceText: String? = null
)
