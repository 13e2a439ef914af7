package com.brarelor.lib_base.data.reward

/** One ledger row. */
data class AccountRecord(
    val createDate: String?,
    @get:JvmName("type") val type: String?,
    @get:JvmName("money") val money: String?
)
