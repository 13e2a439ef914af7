package com.brarelor.lib_base.data.juhe

/** Juhe /dream/query: one dream reading, its keywords and what it means. */
data class DreamDetailBean(val title: String?, val des: String?)
