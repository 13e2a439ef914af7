/*
 * Supplies five short Chinese hint phrases, built as a new mutable list on every call.
 */
package com.brarelor.module_calendar.ui

object RelaxHints : () -> List<String> {
    override fun invoke(): MutableList<String> = mutableListOf(
        "亲近自然,适度放松",
        "心态稳定,皮肤健康",
        "步伐矫健,豁达开放",
        "能量爆满,声若洪钟",
        "身心舒畅,心态平和",
    )
}
