package com.brarelor.lib_base.data.juhe

/** Juhe answer envelope: error_code 0 means success, result holds the payload. */
data class JuHeBaseBean<T>(val error_code: Int, val result: T?)
