package com.brarelor.lib_base.data

/**
 * Envelope of every backend answer: code "2000" means success, data holds the payload, msg the reason of a refusal.
 */
data class BaseResponse<T>(val code: String?, val data: T?, val msg: String? = null)
