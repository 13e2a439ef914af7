/*
 * Supplies five short Chinese hint phrases, built as a new mutable list on every call.
 */
package com.brarelor.module_calendar.ui

object VitalityHints : () -> List<String> {
    override fun invoke(): MutableList<String> = mutableListOf(
        "精神抖擞,容光焕发",
        "神清气爽,健康饮食",
        "视野开阔,轻松自在",
        "睡眠充足,健步如飞",
        "身强体健,龙马精神",
    )
}
