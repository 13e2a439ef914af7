package com.brarelor.lib_base.data

/** Answer of /sn-video/user/doTask: the amount the task paid. */
data class RewardTask(val taskAmount: String?)
