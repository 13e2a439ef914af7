/*
 * Declares the altar endpoints as Retrofit suspend calls, each a POST, whose results come wrapped
 * in BaseResponse with nullable data. create hands out one service per ApiClient by keeping it in
 * the client's serviceCache under this interface's class.
 */
package com.brarelor.module_altar.api

import app.api.ApiClient
import com.brarelor.lib_base.data.BaseResponse
import com.brarelor.module_altar.bean.FeeConfig
import com.brarelor.module_altar.bean.LampData
import com.brarelor.module_altar.bean.MyLampData
import com.brarelor.module_altar.bean.WishFee
import com.brarelor.module_altar.bean.request.UniOrderReq
import com.brarelor.module_altar.bean.response.PopupDataResp
import com.brarelor.module_altar.bean.response.WXPayResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The altar endpoints of the app backend. My lamps and orders need the user's access token. */
interface AltarApi {

    @POST("/wnl/altar/getLampList")
    suspend fun getLampList(): BaseResponse<List<LampData>?>

    @POST("/wnl/altar/getMyLamps")
    suspend fun getMyLamps(): BaseResponse<List<MyLampData>?>

    @POST("/wnl/altar/getFeeConfigs")
    suspend fun getFeeConfigs(): BaseResponse<List<FeeConfig>?>

    @POST("/wnl/altar/getWishFees")
    suspend fun getWishFees(): BaseResponse<List<WishFee>?>

    /**
     * The only call with a body: the order is sent as the request body through the client's
     * converter, and the reply carries the WeChat Pay parameters.
     */
    @POST("/wnl/altar/uniOrder")
    suspend fun uniOrder(@Body req: UniOrderReq): BaseResponse<WXPayResponse?>

    @POST("/wnl/altar/getPopup")
    suspend fun getPopup(): BaseResponse<PopupDataResp?>

    /**
     * The first call on a client builds the service with createService and stores it; later calls
     * return the stored one, cast back to AltarApi.
     */
    companion object {
        /** The service on the shared client, built once per client. */
        fun create(client: ApiClient = ApiClient.getInstance()): AltarApi =
            client.serviceCache.getOrPut(AltarApi::class.java) {
                client.createService(AltarApi::class.java)
            } as AltarApi
    }
}
