/*
 * Supplies five short Chinese hint phrases, built as a new mutable list on every call.
 */
package com.brarelor.module_calendar.ui

object FinanceBalanceHints : () -> List<String> {
    override fun invoke(): MutableList<String> = mutableListOf(
        "收支平衡,人情礼往",
        "平稳是福,稳守财富",
        "分散投资,存款涨幅",
        "避免超额,积累财富",
        "合理规划,严格管控",
    )
}
