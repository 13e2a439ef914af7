package com.brarelor.lib_base.data.reward

/** Today's tasks with the account balance. */
data class TodayAll(val task: TodayTask, val totalBalance: String?)
