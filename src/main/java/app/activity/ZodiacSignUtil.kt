package app.activity

import java.util.Calendar

/**
 * 功能：通过日期，根据星座起止日期，算出获取对应的星座
 */
object ZodiacSignUtil {

    /**
     * @param calendar 日历
     * 列出星座时间
     * 双鱼座 2月19 - 3月20
     * 白羊座 3月21 - 4月19
     * 金牛座 4月20 - 5月20
     * 双子座 5月21 - 6月21
     * 巨蟹座 6月22 - 7月22
     * 狮子座 7月23 - 8月22
     * 处女座 8月23 - 9月22
     * 天秤座 9月23 - 10月23
     * 天蝎座 10月24 - 11月21
     * 射手座 11月22 - 12月21
     * 摩羯座 12月22 - 1月19
     * 水瓶座 1月20 - 2月18
     */
    fun getZodiacSign(calendar: Calendar?): String {
        //默认返回摩羯座
        var zodiac = "摩羯座"
        // A null calendar gets the default 摩羯座 instead of failing.
        if (calendar == null) {
            return zodiac
        }
        // Calendar.MONTH is zero-based, so add one. For example, MONTH 0 with DATE 20 gives month
        // 1, day 20, which maps to 水瓶座.
        val month = calendar[Calendar.MONTH] + 1
        val date = calendar[Calendar.DATE]
        when (month) {
            // January assigns instead of returning, then falls through to the final return.
            1 -> zodiac = if (date <= 19) "摩羯座" else "水瓶座"
            2 -> return if (date <= 18) "水瓶座" else "双鱼座"
            3 -> return if (date <= 20) "双鱼座" else "白羊座"
            4 -> return if (date <= 19) "白羊座" else "金牛座"
            5 -> return if (date <= 20) "金牛座" else "双子座"
            6 -> return if (date <= 21) "双子座" else "巨蟹座"
            7 -> return if (date <= 22) "巨蟹座" else "狮子座"
            8 -> return if (date <= 22) "狮子座" else "处女座"
            9 -> return if (date <= 22) "处女座" else "天秤座"
            10 -> return if (date <= 23) "天秤座" else "天蝎座"
            11 -> return if (date <= 21) "天蝎座" else "射手座"
            12 -> return if (date <= 21) "射手座" else zodiac
            else -> return if (date <= 21) "射手座" else zodiac
        }
        return zodiac
    }

}
