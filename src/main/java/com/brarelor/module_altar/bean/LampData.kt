package com.brarelor.module_altar.bean

/** A lamp that can be lit, one entry of the altar's lamp list (/wnl/altar/getLampList). */
data class LampData(
    val id: String? = null,
    val title: String? = null,
    val lightImg: String? = null,
    /** The wish the lamp suggests; LampDetailActivity prefills the wish box with it. */
    val lightText: String? = null,
    /** Shown after a successful payment. */
    val successText: String? = null
)
