/*
 * Supplies five short Chinese hint phrases, built as a new mutable list on every call.
 */
package com.brarelor.module_calendar.ui

object RomanceHints : () -> List<String> {
    override fun invoke(): MutableList<String> = mutableListOf(
        "怦然心动,好好把握",
        "责任感爆棚,激励伴侣",
        "好好打扮,增添魅力",
        "遇到心仪,创造美好",
        "感情增进,热情似火",
    )
}
