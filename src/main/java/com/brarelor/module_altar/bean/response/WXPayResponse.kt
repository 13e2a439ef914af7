package com.brarelor.module_altar.bean.response

/** The WeChat Pay parameters the backend returns for an altar order. */
data class WXPayResponse(
    val appid: String? = null,
    val partnerId: String? = null,
    val prepayId: String? = null,
    val nonceStr: String? = null,
    val timestamp: String? = null,
    val sign: String? = null
)
