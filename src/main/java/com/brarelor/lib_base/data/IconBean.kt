package com.brarelor.lib_base.data

/** A local tool icon: id, title and its drawable. */
data class IconBean(val id: String, val title: String, val imgResId: Int)
