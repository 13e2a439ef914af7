package com.brarelor.module_mine.data

/** A personality question: q with answers a and b; picking one records ia or ib. */
data class QuestionData(
    var q: String? = null,
    val a: String? = null,
    val b: String? = null,
    val ia: String? = null,
    val ib: String? = null
)
