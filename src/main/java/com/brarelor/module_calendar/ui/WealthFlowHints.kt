/*
 * Supplies five short Chinese hint phrases, built as a new mutable list on every call.
 */
package com.brarelor.module_calendar.ui

object WealthFlowHints : () -> List<String> {
    override fun invoke(): MutableList<String> = mutableListOf(
        "财运恒通,收益进账",
        "催旺财宫,聚拢财气",
        "财富保驾,事业护航",
        "逆风翻盘,财源广进",
        "眼光精准,财气延绵",
    )
}
