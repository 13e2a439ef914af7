package com.brarelor.module_login.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import com.brarelor.lib_base.data.WXUser
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import net.almetro.getLoginApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Trades a WeChat sign-in code for the app's user at the login host; the user (null when the
 * login failed) comes out of userFlow().
 */
class LoginViewModel : ViewModel() {

    private val users = MutableSharedFlow<WXUser?>(extraBufferCapacity = 1)

    fun userFlow(): Flow<WXUser?> = users

    fun loginByCode(code: String) {
        viewModelScope.launch {
            val user = runCatching {
                val body = JsonObject().apply { addProperty("code", code) }.toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaType())
                val resp = ApiClient.getInstance().getLoginApi().loginIn(body)
                if (resp.code == "2000") resp.data else null
            }.getOrNull()
            users.emit(user)
        }
    }
}
