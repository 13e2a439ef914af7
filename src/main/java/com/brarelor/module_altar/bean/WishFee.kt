package com.brarelor.module_altar.bean

/** A price for adding lamp oil to one of the user's lamps (/wnl/altar/getWishFees). */
data class WishFee(
    val id: String? = null,
    val timeText: String? = null,
    val priceText: String? = null
)
