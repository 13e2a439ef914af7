package com.brarelor.lib_base.data

/**
 * Envelope of every backend answer: code "2000" means success, data holds the payload.
 */
data class BaseResponse<T>(val code: String?, val data: T?)
