package com.brarelor.module_mine.data.response

import androidx.annotation.Keep

/** The WeChat Pay parameters of an order. */
@Keep
data class WXPayResponse(
    var appid: String? = null,
    var partnerId: String? = null,
    var prepayId: String? = null,
    var nonceStr: String? = null,
    var timestamp: String? = null,
    var sign: String? = null
)
