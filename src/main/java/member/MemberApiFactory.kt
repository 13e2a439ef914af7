/*
 * Declares the two membership endpoints as suspend Retrofit calls and hands out one shared
 * implementation of them for each client.
 */
package member

import app.api.ApiClient
import com.brarelor.lib_base.data.BaseResponse
import com.brarelor.module_mine.data.MemberFeeData
import com.brarelor.module_mine.data.request.UniOrderReq
import com.brarelor.module_mine.data.response.UniOrderResp
import retrofit2.http.Body
import retrofit2.http.POST

interface MemberApi {

    @POST("/wnl/member/getMemberFees")
    suspend fun getMemberFees(): BaseResponse<List<MemberFeeData>>

    @POST("/wnl/member/uniOrder")
    suspend fun uniOrder(@Body req: UniOrderReq): BaseResponse<UniOrderResp>
}

/** The membership service of an [ApiClient], built once per client. */
object MemberApiFactory {
    /**
     * Later calls on the same client reuse the service stored under the interface's class key, and
     * the cast relies on that entry holding a MemberApi.
     */
    fun create(client: ApiClient): MemberApi =
        client.serviceCache.getOrPut(MemberApi::class.java) { client.createService(MemberApi::class.java) } as MemberApi
}
