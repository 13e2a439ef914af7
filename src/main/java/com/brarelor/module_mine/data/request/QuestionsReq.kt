/*
 * Request body with a search key and a numeric level.
 */
package com.brarelor.module_mine.data.request

import androidx.annotation.Keep

@Keep
data class QuestionsReq(
    var key: String = "",
    var level: Int = 0
)
