/*
 * Declares suspending Retrofit endpoints for weather, dream, birthday, solar-term, constellation,
 * alarm, zodiac and IP lookups. Every endpoint is sent as a form-encoded POST, and its first field
 * is the API key, so callers must pass that key on each call. They must also invoke these methods
 * from a coroutine, since each one is a suspend function. Retrofit builds an implementation from
 * these annotations, and the relative paths are resolved against whatever base URL that instance
 * is given.
 */
package app.api

import com.brarelor.lib_base.data.juhe.ConstellationJuHeBean
import com.brarelor.lib_base.data.juhe.DreamDetailBean
import com.brarelor.lib_base.data.juhe.JuHeAddressBean
import com.brarelor.lib_base.data.juhe.JuHeAlarmBean
import com.brarelor.lib_base.data.juhe.JuHeBaseBean
import com.brarelor.lib_base.data.juhe.JuHeBirthdayBookBean
import com.brarelor.lib_base.data.juhe.JuHeBirthdayPBean
import com.brarelor.lib_base.data.juhe.JuHeMonthBean
import com.brarelor.lib_base.data.juhe.JuHeSolarTermsBean
import com.brarelor.lib_base.data.juhe.JuHeWeekBean
import com.brarelor.lib_base.data.juhe.JuHeZodiacBean
import com.brarelor.lib_base.data.juhe.WeatherJuHeBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The declared return types fall into three groups. Most calls expect a JuHeBaseBean wrapper
 * around a list or a single bean. Weather and constellation calls expect their own top-level
 * beans. queryLifeWeather returns the raw body as a String. getConstellation,
 * getConstellationMonth and getConstellationWeek post to the same path with the same three fields
 * and differ only in their return type. So the bean a response is parsed into depends on which
 * method the caller picks, and the type value sent must match that choice.
 */
interface JuHeApi {

    /**
     * 查询天气
     */
    @FormUrlEncoded
    @POST("/simpleWeather/query")
    suspend fun queryWeather(
        @Field("key") key: String,
        @Field("city") city: String,
    ): WeatherJuHeBean

    /**
     * 温馨提醒天气
     */
    @FormUrlEncoded
    @POST("/simpleWeather/life")
    suspend fun queryLifeWeather(
        @Field("key") key: String,
        @Field("city") city: String,
    ): String

    /**
     * 梦解：周公解梦
     */
    @FormUrlEncoded
    @POST("/dream/query")
    suspend fun queryDream(
        @Field("key") key: String,
        @Field("q") text: String,
        @Field("cid") cid: String,
        @Field("full") name: String,
    ): JuHeBaseBean<List<DreamDetailBean>>

    /**
     * 生日宝书
     */
    @FormUrlEncoded
    @POST("/fapig/birthdayBook/query")
    suspend fun queryBirthdayBook(
        @Field("key") key: String,
        @Field("keyword") keyword: String,
    ): JuHeBaseBean<JuHeBirthdayBookBean>

    /**
     * 生日密码
     */
    @FormUrlEncoded
    @POST("/fapig/birthdayPassword/query")
    suspend fun queryBirthdayPassword(
        @Field("key") key: String,
        @Field("keyword") keyword: String,
    ): JuHeBaseBean<JuHeBirthdayPBean>

    /**
     * 二十四节气
     */
    @FormUrlEncoded
    @POST("/fapig/solarTerms/query")
    suspend fun querySolarTerms(
        @Field("key") key: String,
        @Field("year") year: String,
        @Field("name") name: String,
    ): JuHeBaseBean<List<JuHeSolarTermsBean>>

    /**
     * 获取星座运势全部
     */
    @FormUrlEncoded
    @POST("/constellation/getAll")
    suspend fun getConstellation(
        @Field("key") key: String,
        @Field("consName") name: String,
        @Field("type") type: String,
    ): ConstellationJuHeBean

    /**
     * 月运势
     */
    @FormUrlEncoded
    @POST("/constellation/getAll")
    suspend fun getConstellationMonth(
        @Field("key") key: String,
        @Field("consName") name: String,
        @Field("type") type: String,
    ): JuHeMonthBean

    /**
     * 周运势
     */
    @FormUrlEncoded
    @POST("/constellation/getAll")
    suspend fun getConstellationWeek(
        @Field("key") key: String,
        @Field("consName") name: String,
        @Field("type") type: String,
    ): JuHeWeekBean

    /**
     * 查询预警
     * @param city_code
     */
    @FormUrlEncoded
    @POST("/fapig/alarm/queryV2")
    suspend fun queryAlarm(@Field("key") key: String, @Field("city_code") city_code: String): JuHeBaseBean<List<JuHeAlarmBean>>

    /**
     * 按关键字查询 zodiac 信息
     * @param keyword
     */
    @FormUrlEncoded
    @POST("/fapig/zodiac/query")
    suspend fun queryZodiac(@Field("key") key: String, @Field("keyword") keyword: String): JuHeBaseBean<JuHeZodiacBean>

    /**
     * 查询ip地址
     * @param ip
     */
    @FormUrlEncoded
    @POST("/ip/ipNewV3")
    suspend fun queryIpAddress(@Field("key") key: String, @Field("ip") ip: String): JuHeBaseBean<JuHeAddressBean>

}
