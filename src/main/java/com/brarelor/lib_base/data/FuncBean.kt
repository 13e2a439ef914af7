package com.brarelor.lib_base.data

/** (Smallest version for lib_base; the owner's version replaces this file.) */
data class FuncBean(
    val title: String? = null,
    val imgUrl: String? = null,
    val url: String? = null,
)
