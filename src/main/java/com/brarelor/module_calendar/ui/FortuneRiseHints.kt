/*
 * Supplies five short Chinese hint phrases, built as a new mutable list on every call.
 */
package com.brarelor.module_calendar.ui

object FortuneRiseHints : () -> List<String> {
    override fun invoke(): MutableList<String> = mutableListOf(
        "财运上升,源源不断",
        "前期投资,有所回报",
        "节制有佳,手头富裕",
        "注重理财,花销理智",
        "财运回升,存储意识强",
    )
}
