package com.brarelor.lib_base.data

/**
 * One entry of a function group from /wnl/advert/getFuncData. A bean with only groupName is a
 * group header. Beans sort by sort.
 */
data class FuncBean(
    val title: String? = null,
    val imgUrl: String? = null,
    val shareDesc: String? = null,
    val url: String? = null,
    val groupName: String? = null,
    val sort: Int = 0
) : Comparable<FuncBean> {
    override fun compareTo(other: FuncBean): Int = sort.compareTo(other.sort)
}
