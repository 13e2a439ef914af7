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

import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.POST as o_2

/**
 * Every call sends the service key first. Each request field takes its name from its annotation,
 * not from the Kotlin parameter, so q carries text, full carries name and consName carries name.
 * The three constellation calls share /constellation/getAll with identical fields and differ only
 * in return type. The response is read into whichever bean the chosen method declares, so the type
 * sent has to fit that method. queryLifeWeather returns the raw body as a String for the caller to
 * parse. All calls suspend and must run inside a coroutine.
 */
interface JuHeApi {

    /**
     * 查询天气
     */
    @e_2
    @o_2("/simpleWeather/query")
    suspend fun queryWeather(
        @c_2("key") key: String,
        @c_2("city") city: String,
    ): WeatherJuHeBean

    /**
     * 温馨提醒天气
     */
    @e_2
    @o_2("/simpleWeather/life")
    suspend fun queryLifeWeather(
        @c_2("key") key: String,
        @c_2("city") city: String,
    ): String

    /**
     * 梦解：周公解梦
     */
    @e_2
    @o_2("/dream/query")
    suspend fun queryDream(
        @c_2("key") key: String,
        @c_2("q") text: String,
        @c_2("cid") cid: String,
        @c_2("full") name: String,
    ): JuHeBaseBean<List<DreamDetailBean>>

    /**
     * 生日宝书
     */
    @e_2
    @o_2("/fapig/birthdayBook/query")
    suspend fun queryBirthdayBook(
        @c_2("key") key: String,
        @c_2("keyword") keyword: String,
    ): JuHeBaseBean<JuHeBirthdayBookBean>

    /**
     * 生日密码
     */
    @e_2
    @o_2("/fapig/birthdayPassword/query")
    suspend fun queryBirthdayPassword(
        @c_2("key") key: String,
        @c_2("keyword") keyword: String,
    ): JuHeBaseBean<JuHeBirthdayPBean>

    /**
     * 二十四节气
     */
    @e_2
    @o_2("/fapig/solarTerms/query")
    suspend fun querySolarTerms(
        @c_2("key") key: String,
        @c_2("year") year: String,
        @c_2("name") name: String,
    ): JuHeBaseBean<List<JuHeSolarTermsBean>>

    /**
     * 获取星座运势全部
     */
    @e_2
    @o_2("/constellation/getAll")
    suspend fun getConstellation(
        @c_2("key") key: String,
        @c_2("consName") name: String,
        @c_2("type") type: String,
    ): ConstellationJuHeBean

    /**
     * 月运势
     */
    @e_2
    @o_2("/constellation/getAll")
    suspend fun getConstellationMonth(
        @c_2("key") key: String,
        @c_2("consName") name: String,
        @c_2("type") type: String,
    ): JuHeMonthBean

    /**
     * 周运势
     */
    @e_2
    @o_2("/constellation/getAll")
    suspend fun getConstellationWeek(
        @c_2("key") key: String,
        @c_2("consName") name: String,
        @c_2("type") type: String,
    ): JuHeWeekBean

    /**
     * 查询预警
     * @param city_code
     */
    @e_2
    @o_2("/fapig/alarm/queryV2")
    suspend fun queryAlarm(@c_2("key") key: String, @c_2("city_code") city_code: String): JuHeBaseBean<List<JuHeAlarmBean>>

    /**
     * 按关键字查询 zodiac 信息
     * @param keyword
     */
    @e_2
    @o_2("/fapig/zodiac/query")
    suspend fun queryZodiac(@c_2("key") key: String, @c_2("keyword") keyword: String): JuHeBaseBean<JuHeZodiacBean>

    /**
     * 查询ip地址
     * @param ip
     */
    @e_2
    @o_2("/ip/ipNewV3")
    suspend fun queryIpAddress(@c_2("key") key: String, @c_2("ip") ip: String): JuHeBaseBean<JuHeAddressBean>

}
