package com.brarelor.module_mine.data

import androidx.annotation.Keep

/** One membership price from /wnl/member/getMemberFees: type 1 month, 2 year, 3 lifetime. */
@Keep
data class MemberFeeData(
    var type: Int? = null,
    var amount: Int? = null,
    var originalAmount: Int? = null,
    var selected: Boolean = false,
    var feeText: String? = null
)
