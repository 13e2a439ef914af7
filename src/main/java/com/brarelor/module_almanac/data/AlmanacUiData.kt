package com.brarelor.module_almanac.data

import com.brarelor.lib_base.data.FuncBean
import itemtype.AlmanacItemType

/** One row of the almanac list: its type and, for the grid rows, their function beans. */
data class AlmanacUiData(
    val type: AlmanacItemType,
    val func: List<FuncBean>? = null,
    val msg: String? = null,
    val adId: String? = null,
)
