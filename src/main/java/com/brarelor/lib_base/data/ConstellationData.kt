package com.brarelor.lib_base.data

/** A zodiac sign shown locally: name, icon, date range. */
data class ConstellationData(val name: String, val imgRes: Int, val time: String, var selected: Boolean)
