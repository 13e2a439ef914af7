/*
 * Shows the almanac detail for the day held in CalendarDateManager's selectDate and lets the user
 * change that day. The previous/next buttons and the date picker each change the shared selected
 * date, call notifyDateChanged(true) on the binding's view model, then rebind. bindAlmanac reads
 * the date, fetches the detail from AlmanacRepository and fills the text views, leaving a
 * section's views untouched when that section is null. Listeners are set once in init, so a rebind
 * only refreshes text.
 */
package com.brarelor.module_almanac.adapter.viewholder

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.lib_base.core.WnlCalendar
import com.brarelor.module_almanac.data.AlmanacUiData
import com.brarelor.module_almanac.databinding.ItemAlmanacInfoBinding
import almanac.AlmanacRepository
import app.activity.Logger2
import datepicker.DatePickerDialogHelper
import router.RouterHolder

class AlmanacInfoViewHolder(
    private val fragment: Fragment?,
    private val binding: ItemAlmanacInfoBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once in init; its listener stores the picked day as the shared selected date and
     * rebinds.
     */
    private var datePicker: DatePickerDialogHelper? = null

    init {
        // 日期变更标记为 true 时重新绑定
        if (fragment != null) {
            // Observing needs both a fragment as lifecycle owner and a view model already set on
            // the binding at construction; without them, date changes made elsewhere do not
            // refresh this holder.
            binding.viewModel?.dateChangedData()?.observe(fragment) {
                if (it) {
                    bindAlmanac()
                }
            }
        }
        datePicker = DatePickerDialogHelper().apply {
            setOnDateSelectedListener(object : DatePickerDialogHelper.OnDateSelectedListener {
                override fun onDateSelected(wnlCalendar: WnlCalendar) {
                    CalendarDateManager.getInstance()?.selectDate = wnlCalendar
                    binding.viewModel?.notifyDateChanged(true)
                    bindAlmanac()
                }
            })
        }
        // Hides the "read more" row, shows the full content, and opens "/almanac/info" with the
        // selected Calendar.
        binding.linearReadMore.setOnClickListener {
            binding.linearReadMore.visibility = View.GONE
            binding.linearAlmanacContent.visibility = View.VISIBLE
            RouterHolder.getInstance().build("/almanac/info")
                .withSerializable("calendar", CalendarDateManager.getInstance()?.selectDate?.calendar).navigation()
        }
        binding.btnPickDate.setOnClickListener {
            // Nothing happens if no date is selected yet or the holder has no fragment.
            val calendar = CalendarDateManager.getInstance()?.selectDate ?: return@setOnClickListener
            if (fragment != null) {
                datePicker?.show(fragment.activity!!, calendar)
            }
        }
        binding.btnPrevDay.setOnClickListener {
            // The shared date changes first, so the flag and the rebind both see the new day.
            CalendarDateManager.getInstance()?.minusOneDay()
            binding.viewModel?.notifyDateChanged(true)
            bindAlmanac()
        }
        binding.btnNextDay.setOnClickListener {
            CalendarDateManager.getInstance()?.addOneDay()
            binding.viewModel?.notifyDateChanged(true)
            bindAlmanac()
        }
    }

    /**
     * Rebinds only when the item carries a non-empty adId.
     */
    fun updateAdState(d: AlmanacUiData) {
        if (!d.adId.isNullOrEmpty()) {
            bindAlmanac()
        }

    }

    /**
     * Returns before touching any view if no date is selected, and again if the repository has no
     * detail for that day.
     */
    fun bindAlmanac() {
        // 设置日期
        val calendarFragment = CalendarDateManager.getInstance()?.selectDate ?: return
        Logger2.logErrorWithTag("AlmanacInfo", calendarFragment.formatStr)
        binding.tvDate.text = calendarFragment.formatStr

        val wnl = AlmanacRepository.getInstance().getAlmanacDetail(calendarFragment.calendar) ?: return

        // 设置适宜和不适宜
        wnl.auspicious?.let { suitable ->
            binding.tvSuitable.text = suitable.suitable?.takeIf { it.isNotEmpty() } ?: "无"
            binding.tvUnsuitable.text = suitable.unsuitable?.takeIf { it.isNotEmpty() } ?: "无"
        }
        // 农历及干支日期
        wnl.lunarDate?.apply {
            binding.tvLunarDate.text = lunarText ?: ""
            // Empty or zero parts are skipped; with only weekDay "星期一" and weekOfYear 5 set, the
            // text is "星期一 第5周 ".
            binding.tvLunarDetail.text = buildString {
                if (!weekDay.isNullOrEmpty()) append(weekDay).append(" ")
                if (weekOfYear != 0) append("第").append(weekOfYear).append("周 ")
                if (!ganZhiYear.isNullOrEmpty()) append(ganZhiYear).append("年")
                if (!zodiac.isNullOrEmpty()) append("[").append(zodiac).append("]").append(" ")
                if (!ganZhiMonth.isNullOrEmpty()) append(ganZhiMonth).append("月 ")
                if (!ganZhiDay.isNullOrEmpty()) append(ganZhiDay).append("日")
            }

        }
        wnl.dayInfo?.apply {
            binding.tvYearGanZhi.text = yearGanZhi ?: ""
            binding.tvMonthGanZhi.text = monthGanZhi ?: ""
            dayGanZhi?.let {
                if (it.isNotEmpty()) {
                    // Spaces are stripped first; a result of at least 16 chars shows its first 16
                    // as four lines of four, so 20 chars drop the last 4. Shorter text shows the
                    // original string, spaces included, and an empty string leaves the view
                    // unchanged.
                    val sb = it.replace(" ", "")
                    if (sb.length >= 16) {
                        // 每四个字一行
                        binding.tvDayGanZhi.text = buildString {
                            append(sb.substring(0, 4)).append("\n")
                            append(sb.substring(4, 8)).append("\n")
                            append(sb.substring(8, 12)).append("\n")
                            append(sb.substring(12, 16))
                        }
                    } else {
                        binding.tvDayGanZhi.text = dayGanZhi ?: ""
                    }
                }
            }
            binding.tvChong.text = chong ?: ""
            binding.tvPengZu.text = pengZu ?: ""
            binding.tvCaiShen.text = caiShen ?: ""
            binding.tvFuShen.text = fuShen ?: ""


            // 五行详细信息
            binding.wuxingView.bindDetails(wuXingYear, wuXingMonth, wuXingDay, wuXingHour)
            // The description fills the ji view and the summary fills the xiong view.
            jiXiong?.let { luckDay ->
                binding.tvJi.text = formatLuckText(luckDay.description)
                binding.tvXiong.text = formatLuckText(luckDay.summary)
            }
            binding.tvXiShen.text = xiShen ?: ""
            binding.tvXingXiu.text = xingXiu ?: ""
            binding.tvWuHang.text = wuHang ?: ""
            binding.tvTaiShen.text = taiShen ?: ""

        }
    }

    /**
     * Splits on single spaces, keeps at most six items and joins them in pairs, so "a b c d e f g"
     * becomes "a b\nc d\ne f"; null or empty input gives "".
     */
    fun formatLuckText(jiXiongStr: String?): String {
        if (jiXiongStr.isNullOrEmpty()) {
            return ""
        }
        val sBuilder = StringBuilder()
        if (!TextUtils.isEmpty(jiXiongStr)) {
            val split = jiXiongStr.split(Regex(" "))
            // 最多取六项，每两项换一行
            val size = split.size.coerceAtMost(6)
            for (i in 0 until size) {
                sBuilder.append(split[i])
                if (i != size - 1) {
                    if (i % 2 == 1) {
                        sBuilder.append("\n")
                    } else {
                        sBuilder.append(" ")
                    }
                }
            }
        }
        return sBuilder.toString()
    }
}
