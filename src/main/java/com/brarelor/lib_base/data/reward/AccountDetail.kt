package com.brarelor.lib_base.data.reward

/** One page of /sn-video/user/accountDetail. */
data class AccountDetail(val records: List<AccountRecord>?, val current: Int, val hasNext: Boolean)
