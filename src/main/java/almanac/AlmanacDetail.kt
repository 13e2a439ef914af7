package almanac

/**
 * The day's traditional almanac values: gan-zhi pillars, 纳音 five phases, 冲煞, 彭祖百忌, the gods'
 * directions (喜神, 福神, 财神, 阳贵, 阴贵), 建除, 值神, 胎神, the hour, the moon phase and 血忌,
 * plus the day's 吉神/凶神 row from ji_xiong.
 */
class AlmanacDetail(
    val yearGanZhi: String,
    val monthGanZhi: String,
    val dayGanZhi: String,
    val chong: String,
    val pengZu: String,
    val xiShen: String,
    val fuShen: String,
    val caiShen: String,
    val yangGui: String,
    val yinGui: String,
    val wuXingYear: String,
    val wuXingMonth: String,
    val wuXingDay: String,
    val wuXingHour: String,
    val jianChu: String,
    val zhiShen: String,
    val taiShen: String,
    val shiChen: String,
    val yueXiang: String,
    val xueJi: String,
    val jiXiong: AuspiciousRecord?,
    /** 二十八宿 (e.g. 角木蛟) and the day's 九星 (e.g. 一白水星). */
    val xingXiu: String?,
    val jiuXing: String?,
) {

    val collision get() = chong
    val naYin get() = wuXingDay
    val wuXing get() = wuXingDay
    val wuHang get() = wuXingDay
    val xingSu get() = xingXiu
    val wealthDirection get() = caiShen
    val happinessDirection get() = xiShen
    val blessingDirection get() = fuShen
    val yangNobleDirection get() = yangGui
    val yinNobleDirection get() = yinGui
}

/** One two-hour period (时辰) of a day with its yi text and the gods' directions. */
class HourInfo(
    val title: String?,
    val timeStart: String?,
    val timeEnd: String?,
    val yiText: String?,
    val fortuneGod: String?,
    val happinessGod: String?,
    val wealthGod: String?,
    val yangGod: String?,
)
