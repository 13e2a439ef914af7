package com.brarelor.module_almanac.data

/**
 * One compass face: its name, the face drawable, its thumbnail, the detail picture (0 for none)
 * and the rings it lists from the centre out (null for the simple compass).
 */
class CompassData(
    val name: String,
    val resId: Int,
    val thumb: Int,
    val detail: Int,
    val introductionList: MutableList<String>? = null,
) {
    var isSelected: Boolean = false
}
