package com.brarelor.module_mine.data.response

import androidx.annotation.Keep

/** The Alipay side of an order; the app pays through WeChat only, so nothing of it is read. */
@Keep
class AliPayResponse
