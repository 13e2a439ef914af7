package com.brarelor.module_mine.data

/** One section of a VIP tool's answer: a heading and its text. */
data class VipToolResult(
    val title: String? = null,
    val answer: String? = null
)
