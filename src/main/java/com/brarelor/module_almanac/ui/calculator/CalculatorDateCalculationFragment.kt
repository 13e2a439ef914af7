/*
 * Computes the date that lies a chosen number of days before or after a start date, then shows
 * that date with its almanac and lunar details. The start row uses the inherited picker, and the
 * days field accepts digits only. Two checkboxes act as one direction choice. The result's remind
 * button swaps the result into CalendarDateManager.selectDate before opening the reminder list.
 * onResume puts the earlier selection back afterwards.
 */
package com.brarelor.module_almanac.ui.calculator

import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.activity.Logger2
import app.activity.showToast as showFragmentToast
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.lib_base.core.WnlCalendar
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.databinding.FragmentCalculatorDateCalculationBinding
import almanac.AlmanacRepository
import com.alibaba.android.arouter.launcher.ARouter

class CalculatorDateCalculationFragment : BaseCalculatorFragment() {

    companion object {
        fun newInstance(): CalculatorDateCalculationFragment {
            return CalculatorDateCalculationFragment()
        }
    }

    private lateinit var binding: FragmentCalculatorDateCalculationBinding
    private val cachedViews = mutableMapOf<Int, View>()
    /**
     * Holds the selectDate value that was in place before the remind button replaced it; onResume
     * restores it once and then sets this back to null.
     */
    private var pendingDate: WnlCalendar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCalculatorDateCalculationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        pendingDate?.let {
            CalendarDateManager.getInstance()?.selectDate = it
            pendingDate = null
        }
    }

    private fun initViews() {
        // 设置起始日期
        val startDatePicker = binding.pickerStartDate
        startDatePicker.tvTitle.text = "起始日"
        initDatePicker(startDatePicker)

        // 设置天数选项
        val daysLayout = binding.pickerDays
        daysLayout.tvTitle.text = "天数"
        daysLayout.tvPickerDate.visibility = View.GONE
        daysLayout.ivTriangleRight.visibility = View.GONE
        daysLayout.etOffset.visibility = View.VISIBLE
        // Blocks non-digit input and a leading zero, so the field cannot hold a sign.
        daysLayout.etOffset.filters = arrayOf(DigitInputFilter())

        // 设置推算方向 - 向前
        val forwardSelector = binding.checkForward
        forwardSelector.tvLabel.text = "向前"
        forwardSelector.cbSelector.isChecked = true
        // Tapping the box that is already checked does nothing, so exactly one direction stays
        // checked.
        forwardSelector.root.setOnClickListener {
            if (!forwardSelector.cbSelector.isChecked) {
                forwardSelector.cbSelector.isChecked = true
                binding.checkBackward.cbSelector.isChecked = false
            }
        }

        // 设置推算方向 - 向后
        val backwardSelector = binding.checkBackward
        backwardSelector.tvLabel.text = "向后"
        backwardSelector.cbSelector.isChecked = false
        backwardSelector.root.setOnClickListener {
            if (!backwardSelector.cbSelector.isChecked) {
                backwardSelector.cbSelector.isChecked = true
                binding.checkForward.cbSelector.isChecked = false
            }
        }

        // 设置计算按钮
        binding.btnCalculate.setOnClickListener {
            try {
                // An empty field or a number too large for Int throws NumberFormatException here,
                // which leads to the toast below.
                val days = binding.pickerDays.etOffset.text.toString().toInt()
                // Forward means earlier: with 10 days and 向前 checked, addDay gets -10; with 向后 it
                // gets +10.
                val multiplier = if (binding.checkForward.cbSelector.isChecked) -1 else 1
                // Reads the WnlCalendar that the inherited picker keeps up to date in the start
                // row's tag.
                val calendar = (binding.pickerStartDate.tvPickerDate.getTag(R.id.calculator_picker_tag_calendar) as WnlCalendar).calendar

                if (calendar != null) {
                    // A new WnlCalendar is used so that adding days never changes the start row's
                    // stored calendar.
                    val offsetCalendar = WnlCalendar()
                    offsetCalendar.setTime(
                        calendar.get(java.util.Calendar.YEAR),
                        calendar.get(java.util.Calendar.MONTH),
                        calendar.get(java.util.Calendar.DAY_OF_MONTH)
                    )
                    offsetCalendar.addDay(days * multiplier)
                    showDateResult(offsetCalendar)
                }
            } catch (e: Exception) {
                Logger2.error(e.message.toString())
                showFragmentToast("请输入正确的天数")
            }
        }
    }

    private fun showDateResult(calendar: WnlCalendar) {
        binding.layoutResult.visibility = View.VISIBLE

        // The listener is replaced on each calculation, so it always refers to the latest result.
        binding.btnRemind.setOnClickListener {
            // Saves the current selection so onResume can restore it when the user returns from
            // the reminder list.
            pendingDate = CalendarDateManager.getInstance()?.selectDate
            CalendarDateManager.getInstance()?.selectDate = calendar
            ARouter.getInstance().build("/mine/remind_list").navigation()
        }

        binding.tvYearMonth.text = calendar.getFormatStr("yyyy/MM")
        binding.tvDay.text = calendar.day.toString()

        // Labels are blanked first, so a date with no almanac entry never shows values left over
        // from an earlier result.
        binding.tvSuitable.text = ""
        binding.tvUnsuitable.text = ""
        binding.tvLunarYear.text = ""
        binding.tvLunarInfo.text = ""
        binding.tvLunarDate.text = ""

        val almanacDay = AlmanacRepository.getInstance().getAlmanacDay(calendar.calendar)
        almanacDay?.almanac?.let { almanac ->
            val suitable = almanac.suitable?.split(" ")
            val unsuitable = almanac.unsuitable?.split(" ")

            // When both lists are missing, the labels stay blank.
            if (suitable.isNullOrEmpty() && unsuitable.isNullOrEmpty()) return@let

            val suitableBuilder = StringBuilder()
            val unsuitableBuilder = StringBuilder()
            val suitableSize = suitable?.size ?: 0
            val unsuitableSize = unsuitable?.size ?: 0

            // Keeps only the first two entries, joined by a space: "A B C" becomes "宜：A B".
            for (i in 0 until suitableSize) {
                if (i < 2) {
                    if (suitableBuilder.isNotEmpty()) suitableBuilder.append(" ")
                    suitableBuilder.append(suitable?.get(i))
                }
            }

            for (i in 0 until unsuitableSize) {
                if (i < 2) {
                    if (unsuitableBuilder.isNotEmpty()) unsuitableBuilder.append(" ")
                    unsuitableBuilder.append(unsuitable?.get(i))
                }
            }

            binding.tvSuitable.text = String.format(
                "宜：%s",
                if (suitableBuilder.isEmpty()) "无" else suitableBuilder.toString()
            )
            binding.tvUnsuitable.text = String.format(
                "忌：%s",
                if (unsuitableBuilder.isEmpty()) "无" else unsuitableBuilder.toString()
            )
        }

        // Lunar fields are filled separately from the almanac text, so either one can appear
        // without the other.
        almanacDay?.lunarData?.let { lunarData ->
            binding.tvLunarYear.text = String.format("%s%s", lunarData.lunarYear, lunarData.lunarYearSuffix)
            binding.tvLunarInfo.text = lunarData.lunarInfo
            binding.tvLunarDate.text = String.format("%s月 %s日", lunarData.lunarMonth, lunarData.lunarDay)
        }
    }

    private class DigitInputFilter : android.text.InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            val input = source.toString()
            // A lone "0" typed into an empty field is rejected, so the count cannot start with
            // zero.
            if ((dest == null || dest.isEmpty()) && input == "0") return ""
            // Returning null accepts the input unchanged, and returning "" drops it, including
            // pasted text that mixes digits with other characters.
            return if (input.matches("\\d*".toRegex())) null else ""
        }
    }

    /**
     * This override replaces the base behaviour, so it empties cachedViews and does not call
     * super.
     */
    override fun clearViewCache() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        // super.onDestroyView already calls clearViewCache through this override before the call
        // that follows.
        super.onDestroyView()
        clearViewCache()
    }
}
