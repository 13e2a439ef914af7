package com.brarelor.lib_base.data.juhe

/** Juhe /constellation/getAll: the sign, its summary and scores (numbers as text). */
data class ConstellationJuHeBean(
    val name: String?,
    val summary: String?,
    val number: Int,
    val qFriend: String?,
    val color: String?,
    val all: String?,
    val money: String?,
    val health: String?,
    val work: String?,
    val love: String?
)
