package com.brarelor.lib_base.data

import app.api.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/** The backend's function groups (/wnl/advert/getFuncData). */
object FuncRepository {

    /** Every group by name; empty when the backend answers with another code. Errors propagate. */
    suspend fun queryFuncs(): Map<String, List<FuncBean>> {
        val body = "{}".toRequestBody("application/json; charset=utf-8".toMediaType())
        val response = ApiClient.getInstance().service.getFuncData(body)
        return if (response.code == "2000") response.data ?: emptyMap() else emptyMap()
    }
}
