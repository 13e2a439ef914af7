package com.brarelor.module_altar.bean.request

import androidx.annotation.Keep

/**
 * An altar order: lamp alId at fee feeId. type 1 lights a new lamp with the wisher's name and
 * wish; any other type adds oil to a lamp the user owns.
 */
@Keep
data class UniOrderReq(
    var alId: String? = null,
    var type: Int = 0,
    var feeId: String? = null,
    var wisherName: String? = null,
    var wishText: String? = null
)
