package com.brarelor.lib_base.data

/** (Smallest version for lib_base; the owner's version replaces this file.) */
data class NewsInfoBean(val code: String? = null, val name: String? = null)
