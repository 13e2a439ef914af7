package com.brarelor.lib_base.data

/** (Smallest version for lib_base; the owner's version replaces this file.) */
data class IconBean(val id: String, val title: String, val imgResId: Int)
