package com.brarelor.lib_base.data

/** Body of /wnl/version/get. */
data class UpdateRequestBody(val account: String?, val type: Int)
