package ad

import app.api.ApiClient
import com.brarelor.lib_base.data.BaseResponse
import retrofit2.http.POST

/** The app backend's ad report: one call per ad shown. */
interface AdCall {

    @POST("/wnl/advert/reportShow")
    suspend fun reportShow(): BaseResponse<Any?>

    companion object {
        /** The report service of the client, built once per client. */
        @JvmStatic
        fun create(client: ApiClient): AdCall =
            client.serviceCache.getOrPut(AdCall::class.java) { client.createService(AdCall::class.java) } as AdCall
    }
}
