/*
 * Retrofit interface with two suspending POST calls to the login endpoints, each returning a
 * BaseResponse that wraps a WXUser.
 */
package net.almetro

import com.brarelor.lib_base.data.BaseResponse
import com.brarelor.lib_base.data.WXUser
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {

    @POST("/activity/login/loginIn")
    suspend fun loginIn(@Body code: RequestBody): BaseResponse<WXUser>

    @POST("/activity/login/userInfo")
    suspend fun fetchUserInfo(): BaseResponse<WXUser>
}
