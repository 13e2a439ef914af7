/*
 * Supplies five short Chinese hint phrases, built as a new mutable list on every call.
 */
package com.brarelor.module_calendar.ui

object HarmonyHints : () -> List<String> {
    override fun invoke(): MutableList<String> = mutableListOf(
        "和平相处,互相理解",
        "遇事沉稳,顺其自然",
        "沟通和谐,把握大局",
        "保持理智,相互信任",
        "关爱与支持,免于波动",
    )
}
