/*
 * Shows the almanac details for one date as a standalone screen opened through the router path
 * "/almanac/info". onCreate first lets the router fill calendar, then inflates the layout, gives
 * the included item binding its view model, and calls setupInfoLayout. setupInfoLayout hides the
 * item's read-more, date arrows, date row and query controls, fills the text rows through
 * bindAlmanacData, and then hides every TextView row left empty. bindAlmanacData turns the
 * repository's record for the date into labelled strings, using label so missing values become
 * empty rows, and formatLuckyText to wrap the spirit lists.
 */
package com.brarelor.module_almanac.ui.query

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.core.WnlCalendar
import com.brarelor.module_almanac.databinding.ActivityAlmanacInfoBinding
import com.brarelor.module_almanac.databinding.ItemAlmanacInfoBinding
import com.brarelor.module_almanac.ui.AlmanacViewModel
import java.util.Calendar
import almanac.AlmanacRepository
import app.activity.Logger2
import app.activity.WindowInsetsHelper
import app.activity.dpToPx
import router.RouterHolder

/**
 * 老黄历详情页面
 */
@Route(path = "/almanac/info")
class AlmanacInfoActivity : BaseActivity() {
    /**
     * 查询日期
     */
    @JvmField
    @Autowired
    var calendar: Calendar? = null

    /**
     * Scoped to this activity and handed to the included item binding in onCreate before the
     * content view is set.
     */
    private val viewModel: AlmanacViewModel by viewModels()

    /**
     * Both bindings are assigned in onCreate before setupInfoLayout reads them.
     */
    private lateinit var infoBinding: ItemAlmanacInfoBinding
    private lateinit var binding: ActivityAlmanacInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupInfoLayout, because bindAlmanacData reads calendar; without it
        // calendar stays null.
        RouterHolder.getInstance().inject(this)
        //沉浸式
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityAlmanacInfoBinding.inflate(layoutInflater)
        infoBinding = binding.includeAlmanacInfo
        infoBinding.setViewModel(viewModel)
        setContentView(binding.root)
        binding.titleBar.setOnApplyWindowInsetsListener(WindowInsetsHelper)
        binding.backButton.setOnClickListener {
            finish()
        }
        setupInfoLayout()
    }

    /** * 基础日历内容布局 */
    private fun setupInfoLayout() {
        infoBinding.linearReadMore.visibility = View.GONE
        infoBinding.linearAlmanacContent.visibility = View.VISIBLE
        infoBinding.imgDateLeft.visibility = View.GONE
        infoBinding.imgDateRight.visibility = View.GONE
        infoBinding.linearAlmanacDate.visibility = View.GONE
        infoBinding.rlYiJiQuery.visibility = View.GONE
        // The cast requires linearAlmanacInfo to sit inside a LinearLayout; the margin is changed
        // on the existing params object.
        val layoutParams = infoBinding.linearAlmanacInfo.layoutParams as LinearLayout.LayoutParams
        layoutParams.rightMargin = dpToPx(this, 16f).toInt()
        // Must run before the loop below, which decides each row's visibility from the text set
        // here.
        bindAlmanacData(infoBinding)
        // The rows only the almanac tab fills stay hidden here, so they leave no blank lines.
        for (row in infoBinding.linearAlmanacInfo.children + infoBinding.linearAlmanacContent.children) {
            // Only TextView children are checked, so other views keep their visibility; a row that
            // label set to "" is hidden here.
            if (row is TextView && row.text.isEmpty()) row.visibility = View.GONE
        }
    }

    /** "name value", or "" (a hidden row) with no value. */
    private fun label(name: String, value: String?) = if (value.isNullOrEmpty()) "" else "$name $value"

    /**
     * 绑定老黄历数据到UI控件
     */
    private fun bindAlmanacData(binding: ItemAlmanacInfoBinding) {
        // 初始化日期
        val wnlCalendar = WnlCalendar().apply {
            // The qualified this is needed because inside apply a bare calendar would resolve to
            // the WnlCalendar's own calendar property.
            setCalendar(this@AlmanacInfoActivity.calendar)
        }
        Logger2.logErrorWithTag("AlmanacInfo", wnlCalendar.formatStr)
        this.binding.tvTitle.text = wnlCalendar.formatStr
        // 获取老黄历数据
        val almanacDay = AlmanacRepository.getInstance().queryAlmanac(wnlCalendar.calendar)
        
        // With no record, no row gets text, so the loop in setupInfoLayout hides them all and only
        // the title shows.
        if (almanacDay != null) {
            // 宜忌信息
            val dailyAlmanac = almanacDay.yiJi
            if (dailyAlmanac != null) {
                // A null or empty list shows "宜 无" instead of hiding the row, since label then
                // receives "无".
                binding.tvSuitable.text = label("宜", dailyAlmanac.suitable.takeIf { !it.isNullOrEmpty() } ?: "无")
                binding.tvUnsuitable.text = label("忌", dailyAlmanac.unsuitable.takeIf { !it.isNullOrEmpty() } ?: "无")
            }
            // 日期信息
            val lunarDate = almanacDay.dateInfo
            if (lunarDate != null) {
                val holiday = lunarDate.holiday
                binding.tvHoliday.text = label("节日", holiday)
                // Each part is added only when present, and weekOfYear 0 counts as absent; for
                // example "星期一", 5, "甲辰", "龙", "正", "初一" give "星期一 第5周 甲辰年[龙] 正月 初一日". This row
                // skips label, so if every part is missing it ends up "" and is hidden.
                val sb = StringBuilder()
                if (!lunarDate.weekday.isNullOrEmpty()) {
                    sb.append(lunarDate.weekday).append(" ")
                }
                if (lunarDate.weekOfYear != 0) {
                    sb.append("第").append(lunarDate.weekOfYear).append("周").append(" ")
                }
                if (!lunarDate.year.isNullOrEmpty()) {
                    sb.append(lunarDate.year).append("年")
                }
                if (!lunarDate.zodiac.isNullOrEmpty()) {
                    sb.append("[").append(lunarDate.zodiac).append("]").append(" ")
                }

                if (!lunarDate.month.isNullOrEmpty()){
                    sb.append(lunarDate.month).append("月 ")
                }
                if (!lunarDate.day.isNullOrEmpty()){
                    sb.append(lunarDate.day).append("日")
                }
                binding.tvDateInfo.text = sb.toString()
            }
            // 老黄历详细信息
            val almanacDetail = almanacDay.detail
            if (almanacDetail != null) {
                binding.tvZhiShen.text = label("值神", almanacDetail.zhiShen)
                binding.tvTaiShen.text = label("胎神", almanacDetail.taiShen)
                // 去掉空格后满16个字时分四行显示，每行4个字
                val col = almanacDetail.collision
                // If the value is null or empty the row's text is never set here.
                if (!col.isNullOrEmpty()) {
                    val clearCollision = col.replace(" ", "")
                    // With 16 or more non-space characters, only the first 16 are shown in four
                    // lines of four, so an 18-character value loses its last two. A shorter value
                    // goes through label with its original spaces kept.
                    if (clearCollision.length >= 16) {
                        val firstLine = clearCollision.substring(0, 4)
                        val secondLine = clearCollision.substring(4, 8)
                        val thirdLine = clearCollision.substring(8, 12)
                        val fourthLine = clearCollision.substring(12, 16)
                        binding.tvCollision.text = "冲煞 $firstLine\n$secondLine\n$thirdLine\n$fourthLine"
                    } else {
                        binding.tvCollision.text = label("冲煞", almanacDetail.collision)
                    }
                }
                binding.tvWuXing.text = label("五行", almanacDetail.wuXing)
                binding.tvXingSu.text = label("星宿", almanacDetail.xingSu)
                binding.tvJianChu.text = label("建除", almanacDetail.jianChu)
                binding.tvJiuXing.text = label("九星", almanacDetail.jiuXing)
                // The four direction values are passed in the order xiShen, fuShen, caiShen,
                // yangGui.
                binding.compassView.setDirections(
                    almanacDetail.xiShen,
                    almanacDetail.fuShen,
                    almanacDetail.caiShen,
                    almanacDetail.yangGui,
                )

                // 吉凶
                val jixiong = almanacDetail.jiXiong
                if (jixiong != null) {
                    // A list that formats to "" hides the row through label, for example when
                    // description is null.
                    binding.tvJiXiongDescription.text = label("吉神宜趋", formatLuckyText(jixiong.description))
                    binding.tvJiXiongSummary.text = label("凶神宜忌", formatLuckyText(jixiong.summary))
                }

                binding.tvNaYin.text = label("纳音", almanacDetail.naYin)
                binding.tvShiChen.text = label("时辰", almanacDetail.shiChen)
                binding.tvYueXiang.text = label("月相", almanacDetail.yueXiang)

                binding.tvXueJi.text = label("血忌", almanacDetail.xueJi)
            }
        }
    }

    /**
     * 格式化吉凶文本
     * 按空格拆分，最多取前六项，每两项一行，同一行内以空格分隔
     */
    private fun formatLuckyText(jiXiongStr: String?): String {
        // Null or empty input returns "", which label then turns into a hidden row.
        if (jiXiongStr.isNullOrEmpty()) return ""
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(jiXiongStr)) {
            // Splitting on single spaces means consecutive spaces produce empty items, and those
            // count toward the six.
            val spaceStr = jiXiongStr.split(" ".toRegex()).toTypedArray()
            // For example "A B C D E F G" has seven items; count is 6, the result is "A B\nC D\nE
            // F", and "G" is dropped.
            val count = spaceStr.size.coerceAtMost(6)
            for (i in 0 until count) {
                sb.append(spaceStr[i])
                // No separator follows the last item kept.
                if (i != count - 1) {
                    // An odd index ends a pair, so a newline follows it; an even index is followed
                    // by a space.
                    if (i % 2 == 1) {
                        sb.append("\n")
                    } else {
                        sb.append(" ")
                    }
                }
            }
        }

        return sb.toString()
    }

    companion object
}
