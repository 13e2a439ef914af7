/*
 * Declares the calendar backend endpoints as a Retrofit interface, which ApiClient turns into a
 * working proxy. Most calls are suspend functions returning BaseResponse wrappers decoded by Gson,
 * while the two download methods return Call objects for a caller-supplied URL.
 */
package app.api

import com.brarelor.lib_base.data.ADBodyRequest
import com.brarelor.lib_base.data.ADDataBean
import com.brarelor.lib_base.data.BaseResponse
import com.brarelor.lib_base.data.CalendarImageData
import com.brarelor.lib_base.data.FeedbackRequestBody
import com.brarelor.lib_base.data.FuncBean
import com.brarelor.lib_base.data.HistoryToday
import com.brarelor.lib_base.data.HolidayAllBean
import com.brarelor.lib_base.data.HolidayDetailBean
import com.brarelor.lib_base.data.HolidaysBean
import com.brarelor.lib_base.data.NewsInfoBean
import com.brarelor.lib_base.data.UpdateData
import com.brarelor.lib_base.data.UpdateRequestBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface CalendarApi {

    /**
     * Paths begin with a slash, so Retrofit resolves them from the host root of the base URL and
     * drops any path segment the base URL carries.
     */
    @POST("/wnl/advice/add")
    suspend fun submitFeedback(@Body data: FeedbackRequestBody): BaseResponse<Any?>

    @POST("/wnl/advert/getToDayPic")
    suspend fun getTodayPicture(): BaseResponse<CalendarImageData?>

    @POST("/wnl/getHistoryData")
    suspend fun getHistory(@Body body: HistoryToday.HistoryRequestBody?): BaseResponse<List<HistoryToday>?>

    /**
     * The caller builds this RequestBody itself, so producing valid JSON is the caller's job; the
     * header only declares the content type.
     */
    @Headers("Content-Type: application/json")
    @POST("/wnl/advert/getNewsInfoData")
    suspend fun getNewsInfo(@Body b: RequestBody): BaseResponse<List<NewsInfoBean>>

    @POST("/wnl/version/get")
    suspend fun checkUpdate(@Body body: UpdateRequestBody): BaseResponse<UpdateData>

    @POST("/wnl/getHolidayData")
    suspend fun getHolidayData(): BaseResponse<List<HolidayDetailBean>?>

    @Headers("Content-Type: application/json")
    @POST("/wnl/advert/getAppAdvert")
    suspend fun getAppAdvert(@Body b: ADBodyRequest): BaseResponse<ADDataBean?>

    @GET
    fun downloadText(@Url url: String) : Call<String>

    //休假放假信息
    @POST("/wnl/getFestivalData")
    suspend fun getFestivalData(): BaseResponse<List<HolidayAllBean>>

    //全年休假和放假信息
    @POST("/wnl/getAllHolidayData")
    suspend fun getAllHolidays(): BaseResponse<List<HolidaysBean.Holidays?>>

    @Headers("Content-Type: application/json")
    @POST("/wnl/advert/getFuncData")
    suspend fun getFuncData(@Body b: RequestBody): BaseResponse<Map<String, List<FuncBean>>>

    @Headers("Content-Type: application/json")
    @GET("/wnl/healthtip")
    suspend fun getHealthTip(): BaseResponse<Any?>

    @GET
    fun downloadPath(@Url path: String) : Call<ResponseBody>
}
