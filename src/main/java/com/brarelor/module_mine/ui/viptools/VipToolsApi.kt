package com.brarelor.module_mine.ui.viptools

import app.api.ApiClient
import com.brarelor.lib_base.data.BaseResponse
import com.brarelor.module_mine.data.QuestionData
import com.brarelor.module_mine.data.VipToolResult
import retrofit2.http.Body
import retrofit2.http.POST

/** The VIP tools' endpoints of the app backend (paths the code doesn't name; the stand-in lists them). */
interface VipToolsApi {

    @POST("/wnl/vip/tools/questions")
    suspend fun getQuestions(): BaseResponse<List<QuestionData>?>

    /** toolType plus that tool's inputs: zodiacs and month, a birthday, or the answers. */
    @POST("/wnl/vip/tools/query")
    suspend fun query(@Body body: Map<String, String>): BaseResponse<List<VipToolResult>?>

    companion object {
        fun create(client: ApiClient = ApiClient.getInstance()): VipToolsApi =
            client.serviceCache.getOrPut(VipToolsApi::class.java) {
                client.createService(VipToolsApi::class.java)
            } as VipToolsApi
    }
}
