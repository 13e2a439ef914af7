package com.brarelor.lib_base.data.juhe

/** Juhe /fapig/birthdayBook/query: one text a section. */
data class JuHeBirthdayBookBean(
    val nature: String?,
    val love: String?,
    val money: String?,
    val business: String?,
    val health: String?,
    val lucky_num: String?,
    val in_love: String?,
    val friend: String?
)
