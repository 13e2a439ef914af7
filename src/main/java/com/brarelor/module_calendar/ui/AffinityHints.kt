/*
 * Supplies five short Chinese hint phrases, built as a new mutable list on every call.
 */
package com.brarelor.module_calendar.ui

object AffinityHints : () -> List<String> {
    override fun invoke(): MutableList<String> = mutableListOf(
        "感情稳定,缘分加分",
        "互相关心,伴侣心安",
        "情缘结识,桃花运佳",
        "紧密结合,互相依偎",
        "激励守护,互相扶持",
    )
}
