package com.brarelor.lib_base.data.juhe

/** Juhe /constellation/getAll, type week: the week's health, love, money and work. */
data class JuHeWeekBean(val health: String?, val love: String?, val money: String?, val work: String?)
