package com.brarelor.lib_base.data.juhe

/** Juhe /constellation/getAll, type month: the month's overall, health, love, money and work. */
data class JuHeMonthBean(val all: String?, val health: String?, val love: String?, val money: String?, val work: String?)
