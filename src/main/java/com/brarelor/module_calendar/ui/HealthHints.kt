/*
 * Supplies five short Chinese hint phrases, built as a new mutable list on every call.
 */
package com.brarelor.module_calendar.ui

object HealthHints : () -> List<String> {
    override fun invoke(): MutableList<String> = mutableListOf(
        "保持平和,深吸养生",
        "饮食清淡,减少上火",
        "保持运动,增强抵抗力",
        "补充水分,健康饮食",
        "规律作息,免疫力强",
    )
}
