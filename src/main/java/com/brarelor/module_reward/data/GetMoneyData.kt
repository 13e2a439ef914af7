package com.brarelor.module_reward.data

/** One withdrawal tier as a list item: its label. */
data class GetMoneyData(val name: String)
