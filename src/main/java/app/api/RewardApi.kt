/*
 * Declares the reward-program endpoints under /sn-video/user, used through RewardApiClient against
 * the main base URL. Each call is a suspend POST decoded into BaseResponse, and several allow a
 * null response.
 */
package app.api

import com.brarelor.lib_base.data.BaseResponse
import com.brarelor.lib_base.data.RewardTask
import com.brarelor.lib_base.data.reward.AccountData
import com.brarelor.lib_base.data.reward.AccountDetail
import com.brarelor.lib_base.data.reward.GetMoney
import com.brarelor.lib_base.data.reward.SignDay
import com.brarelor.lib_base.data.reward.TodayTask
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 业务接口
 *
 */

interface RewardApi {

    /**
     * The body is passed through as a raw RequestBody without a JSON content header, so its media
     * type comes from the body itself.
     */
    @POST("/sn-video/user/draw")
    suspend fun draw(@Body data: RequestBody): BaseResponse<GetMoney?>

    /**
     * 签到
     */
    @POST("/sn-video/user/daySign")
    suspend fun signDay(): BaseResponse<SignDay?>

    /**
     * 执行任务
     */
    @Headers("Content-Type: application/json")
    @POST("/sn-video/user/doTask")
    suspend fun doTask(@Body code: RequestBody?): BaseResponse<RewardTask?>?

    /**
     * 查询账户详情
     */
    @POST("/sn-video/user/accountDetail")
    suspend fun getAccountDetail(@Body data: RequestBody?): BaseResponse<AccountDetail?>?

    /**
     * 查询账户数目
     */
    @POST("/sn-video/user/accountCount")
    suspend fun getAccountCount(): BaseResponse<AccountData?>

    /**
     * 查询今日任务数目
     */
    @POST("/sn-video/user/todayTaskCount")
    suspend fun getTodayTaskCount(): BaseResponse<TodayTask?>?
}
