/*
 * Turns a Calendar date into almanac values: the day's place in the sixty-day cycle and the Sun's
 * longitude give the stem and branch indices of the day, month and hour, and those indices pick
 * entries from the name tables in the companion. The 建除 officer index also keys the huangli and
 * ji_xiong rows, which links computed and stored data. getAlmanacDay and getFestivals run load()
 * first. Until a database is open, the stored parts come back null or empty while the computed
 * parts are still filled.
 */
package almanac

import com.brarelor.lib_base.core.db.CalendarDatabase
import lunar.LunarUtils
import lunar.LunarUtils.GAN
import lunar.LunarUtils.ZHI
import lunar.LunarUtils.ZODIAC
import r9.AlmanacDay
import r9.LunarData
import java.util.Calendar
import kotlin.math.floor

/**
 * Almanac queries for a date. The yi/ji rows (huangli, by 建除 officer), festivals and 吉神/凶神
 * rows (ji_xiong, by 建除 officer) come from the almanac tables of [CalendarDatabase], read once
 * after the database has been opened; the lunar date and the traditional values are computed.
 */
class AlmanacRepository private constructor() {
    /**
     * Rows keyed by typeCode and by recordId. Both maps are looked up with the officer index
     * 0..11, so a key outside that range is never reached.
     */
    private var days: Map<Int, DailyAlmanac>? = null
    private var jiXiong: Map<Int, AuspiciousRecord>? = null
    /**
     * Also serves as the loaded marker: load() assigns it last and returns early once it is set.
     */
    private var festivals: List<Festival>? = null

    @Synchronized
    private fun load() {
        if (festivals != null) return
        // When no database is open nothing is assigned, so the next call tries again.
        val dao = CalendarDatabase.current?.almanacDao() ?: return
        days = dao.getDays().associateBy { it.typeCode }
        jiXiong = dao.getJiXiong().associateBy { it.recordId }
        // Sorted once here; filtering keeps that order, so every getFestivals result follows
        // Festival's own ordering.
        festivals = dao.getFestivals().sorted()
    }

    /** Festivals of the date (solar ones by month/day, lunar ones by lunar month/day), by level. */
    fun getFestivals(calendar: Calendar): List<Festival> {
        load()
        val all = festivals ?: return emptyList()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val lunar = LunarUtils.toLunar(calendar)
        // A startYear or endYear of 0 leaves that side open. A lunar festival never matches a date
        // in a leap month, even when the month and day numbers are equal.
        return all.filter {
            (it.startYear == 0 || it.startYear <= year) && (it.endYear == 0 || year <= it.endYear) &&
                    if (it.isLunar) !lunar.isLeap && it.month == lunar.month && it.day == lunar.day
                    else it.month == month && it.day == day
        }
    }

    /** Public holidays (level 1) among the date's festivals. */
    fun getHolidays(calendar: Calendar): List<Festival> = getFestivals(calendar).filter { it.level == 1 }

    fun getAlmanacDay(calendar: Calendar): AlmanacDay {
        load()
        val dayNumber = LunarUtils.dayNumber(calendar)
        val lunar = LunarUtils.toLunar(calendar)
        // Example: index 54 gives stem 54 % 10 = 4 and branch 54 % 12 = 6, the 戊午 of the note. The
        // stem and branch of one index always have the same parity.
        val day = Math.floorMod(dayNumber + 49, 60L).toInt() // 2000-01-01 was 戊午 (54)
        val dayStem = day % 10
        val dayBranch = day % 12

        // The month pillar changes at the 节 terms: sun longitude 315° (立春) starts month 寅.
        val longitude = LunarUtils.sunLongitude(dayNumber + 0.5 - 8.0 / 24)
        // Degrees past 315 fold into 0..359 and split into twelve 30° months: 320° gives 0 (寅),
        // 10° gives -305 → 55 → 1, and 300° gives 345 → 11 (丑).
        val monthIndex = floor(Math.floorMod(floor(longitude - 315).toInt(), 360) / 30.0).toInt()
        // A January or February date whose month index is 10 or 11 comes before 立春, so it takes
        // the previous year's pillar.
        val solarYear = calendar[Calendar.YEAR] - if (calendar[Calendar.MONTH] < 2 && monthIndex >= 10) 1 else 0
        // Example: 2024 gives (2024 − 4) mod 10 = 0, the first stem.
        val yearStem = Math.floorMod(solarYear - 4, 10)
        val monthBranch = (monthIndex + 2) % 12
        // The month stem counts on from the year stem: year stem 0 with month index 0 gives (0 + 2
        // + 0) % 10 = 2 for the 寅 month.
        val monthStem = (yearStem * 2 + 2 + monthIndex) % 10
        // The branch changes on odd hours: 23:00 gives 24 / 2 % 12 = 0, and so does 00:00; 01:00
        // gives 1.
        val hourBranch = (calendar[Calendar.HOUR_OF_DAY] + 1) / 2 % 12
        // Example: day stem 0 at hour branch 0 gives hour stem 0.
        val hourStem = (dayStem * 2 + hourBranch) % 10

        // Officer 0 (建) falls on the day whose branch equals the month branch, and each following
        // day moves on by one.
        val officer = Math.floorMod(dayBranch - monthBranch, 12)
        // The 值神 start repeats every six month branches. For branches 0 and 1, Kotlin's % gives -2
        // or -1, and the outer floorMod brings the result back into 0..11. Example: month branch 2
        // (寅) with day branch 0 gives god 0, 青龙.
        val god = Math.floorMod(dayBranch - (monthBranch - 2) % 6 * 2, 12)
        // The clash branch is six places on and its stem four stems on; for example, day stem 0
        // with branch 0 clashes with stem 4 and branch 6.
        val clashBranch = (dayBranch + 6) % 12
        // Calendar.SUNDAY is 1, so Sunday maps to WEEK[0].
        val weekday = calendar[Calendar.DAY_OF_WEEK] - 1
        // The clone is changed instead of the original, so the caller's Calendar keeps its own
        // first day of week; here weeks start on Monday.
        val weekOfYear = (calendar.clone() as Calendar).apply { firstDayOfWeek = Calendar.MONDAY }
            .get(Calendar.WEEK_OF_YEAR)

        // The lunar-java objects supply 胎神, 二十八宿 and 九星 from the year, month and day only; the
        // time of day is not passed.
        val sixTail = com.nlf.calendar.Solar.fromYmd(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DAY_OF_MONTH]).lunar
        // Stem and branch numbers index the tables directly. XI_SHEN repeats every five stems, and
        // CAI_SHEN pairs stems with / 2. YANG_GUI and YIN_GUI map a day stem to a branch index
        // into DIRECTION. Stem/branch pairs become cycle positions before naYin.
        val detail = AlmanacDetail(
            yearGanZhi = lunar.ganZhiYear,
            monthGanZhi = GAN[monthStem] + ZHI[monthBranch],
            dayGanZhi = GAN[dayStem] + ZHI[dayBranch],
            chong = "冲${ZODIAC[clashBranch]}(${GAN[(dayStem + 4) % 10]}${ZHI[clashBranch]})煞${SHA[dayBranch % 4]}",
            pengZu = PENG_ZU_GAN[dayStem] + " " + PENG_ZU_ZHI[dayBranch],
            xiShen = XI_SHEN[dayStem % 5],
            fuShen = FU_SHEN[dayStem],
            caiShen = CAI_SHEN[dayStem / 2],
            yangGui = DIRECTION[YANG_GUI[dayStem]],
            yinGui = DIRECTION[YIN_GUI[dayStem]],
            wuXingYear = naYin(Math.floorMod(lunar.year - 4, 60)),
            wuXingMonth = naYin(sexagenary(monthStem, monthBranch)),
            wuXingDay = naYin(day),
            wuXingHour = naYin(sexagenary(hourStem, hourBranch)),
            jianChu = OFFICERS[officer] + "日",
            zhiShen = GODS[god] + if (god in YELLOW_PATH) "(黄道)" else "(黑道)",
            taiShen = sixTail.dayPositionTai,
            shiChen = ZHI[hourBranch] + "时 " + GAN[hourStem] + ZHI[hourBranch],
            yueXiang = moonPhase(lunar.day, lunar.monthDays),
            xueJi = if (XUE_JI[monthIndex] == dayBranch) "血忌" else "",
            jiXiong = jiXiong?.get(officer),
            xingXiu = sixTail.xiu + sixTail.zheng + sixTail.animal,
            jiuXing = sixTail.dayNineStar.let { it.number + it.color + it.wuXing + "星" },
        )
        // Uses the same calendar, so LunarData.holiday and the returned list name the same
        // festivals; null names add nothing, and trim drops the edge spaces.
        val festivalsOfDay = getFestivals(calendar)
        val lunarData = LunarData(
            lunarText = lunar.monthName + lunar.dayName,
            lunarYear = lunar.ganZhiYear,
            lunarYearSuffix = lunar.zodiac + "年",
            lunarMonth = lunar.monthName.removeSuffix("月"),
            lunarDay = lunar.dayName,
            zodiac = lunar.zodiac,
            ganZhiMonth = detail.monthGanZhi,
            ganZhiDay = detail.dayGanZhi,
            weekDay = "星期" + WEEK[weekday],
            weekOfYear = weekOfYear,
            holiday = festivalsOfDay.joinToString(" ") { it.name ?: "" }.trim(),
        )
        // Looks up the huangli row by officer; it is null when nothing is loaded or no row has
        // that typeCode.
        return AlmanacDay(days?.get(officer), lunarData, detail, festivalsOfDay)
    }

    /**
     * These four are other names for getAlmanacDay, and each one runs the full computation.
     */
    fun queryAlmanac(calendar: Calendar) = getAlmanacDay(calendar)
    fun getAlmanacDetail(calendar: Calendar) = getAlmanacDay(calendar)
    fun getDayInfo(calendar: Calendar) = getAlmanacDay(calendar)
    fun query(calendar: Calendar) = getAlmanacDay(calendar)

    /** The date's twelve hours (子 first) from HOUR_YI_JI_MAP, by the day's place in the sixty-day cycle. */
    fun getHourYiJi(calendar: Calendar): List<HourYiJi> = CalendarDatabase.current?.almanacDao()
        ?.getHourYiJi(Math.floorMod(LunarUtils.dayNumber(calendar) + 49, 60L).toInt()).orEmpty()

    companion object {
        // Built on first use; Kotlin's lazy is synchronized by default, so only one repository is
        // created.
        private val INSTANCE by lazy { AlmanacRepository() }

        @JvmStatic
        fun getInstance() = INSTANCE

        private val WEEK = arrayOf("日", "一", "二", "三", "四", "五", "六")
        private val OFFICERS = arrayOf("建", "除", "满", "平", "定", "执", "破", "危", "成", "收", "开", "闭")
        private val GODS = arrayOf("青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈")
        // These are the indices into GODS of the 黄道 gods; the other six get (黑道).
        private val YELLOW_PATH = setOf(0, 1, 4, 5, 7, 10)
        /** 申子辰煞南, 巳酉丑煞东, 寅午戌煞北, 亥卯未煞西, indexed by branch % 4. */
        private val SHA = arrayOf("南", "东", "北", "西")
        private val XI_SHEN = arrayOf("东北", "西北", "西南", "正南", "东南")
        private val FU_SHEN = arrayOf("东南", "东南", "正东", "正东", "正北", "正南", "西南", "西南", "西北", "正西")
        private val CAI_SHEN = arrayOf("东北", "西南", "正北", "正东", "正南")
        // One direction per branch, indexed 0..11 like ZHI.
        private val DIRECTION = arrayOf("正北", "东北", "东北", "正东", "东南", "东南", "正南", "西南", "西南", "正西", "西北", "西北")
        private val YANG_GUI = intArrayOf(7, 8, 9, 11, 1, 0, 1, 2, 3, 5)
        private val YIN_GUI = intArrayOf(1, 0, 11, 9, 7, 8, 7, 6, 5, 3)
        /** 血忌 day branch for the months 寅 .. 丑. */
        private val XUE_JI = intArrayOf(1, 7, 2, 8, 3, 9, 4, 10, 5, 11, 6, 0)
        private val PENG_ZU_GAN = arrayOf(
            "甲不开仓财物耗散", "乙不栽植千株不长", "丙不修灶必见灾殃", "丁不剃头头必生疮", "戊不受田田主不祥",
            "己不破券二比并亡", "庚不经络织机虚张", "辛不合酱主人不尝", "壬不泱水更难提防", "癸不词讼理弱敌强"
        )
        private val PENG_ZU_ZHI = arrayOf(
            "子不问卜自惹祸殃", "丑不冠带主不还乡", "寅不祭祀神鬼不尝", "卯不穿井水泉不香", "辰不哭泣必主重丧",
            "巳不远行财物伏藏", "午不苫盖屋主更张", "未不服药毒气入肠", "申不安床鬼祟入房", "酉不会客醉坐颠狂",
            "戌不吃犬作怪上床", "亥不嫁娶不利新郎"
        )
        private val NA_YIN = arrayOf(
            "海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土", "白蜡金", "杨柳木",
            "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木", "壁上土", "金箔金",
            "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"
        )

        // Two consecutive cycle positions share one 纳音: 0 and 1 both give 海中金. Lunar year 1984
        // gives (1984 − 4) mod 60 = 0, and sexagenary(2, 2) = (12 − 10 + 60) % 60 = 2.
        private fun naYin(sexagenary: Int) = NA_YIN[sexagenary / 2]

        /** Position 0..59 in the cycle of the stem/branch pair (same parity). */
        private fun sexagenary(stem: Int, branch: Int) = (6 * stem - 5 * branch + 60) % 60

        // Day 1 is always 朔. The last day is 晦 only in a 30-day month, so day 29 of a 29-day month
        // falls through to 残月. Day 15 gives 满月.
        private fun moonPhase(day: Int, monthDays: Int) = when {
            day == 1 -> "朔月"
            day == monthDays && day >= 29 && monthDays == 30 -> "晦月"
            day <= 6 -> "蛾眉月"
            day <= 8 -> "上弦月"
            day <= 13 -> "盈凸月"
            day <= 16 -> "满月"
            day <= 21 -> "亏凸月"
            day <= 23 -> "下弦月"
            else -> "残月"
        }
    }
}
