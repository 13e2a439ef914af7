/*
 * Converts one picked date between its solar and lunar forms and shows the result with its
 * weekday. Two checkbox rows work as a pair: checking one unchecks the other, rewrites the picker
 * text in that form and records the type under a tag. The query button reads the WnlCalendar from
 * the picker's tag and shows it in the other form. It also arms a bell icon that opens the
 * reminder list at that date. The shared selected date is saved before navigating and put back in
 * onResume.
 */
package com.brarelor.module_almanac.ui.calculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter

import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.lib_base.core.WnlCalendar
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.databinding.FragmentCalculatorLunarConversionBinding
import com.brarelor.module_almanac.databinding.ItemCalculatorCheckBoxBinding

import app.calendar.picker.AlertTimePickerDialog.CalendarType2

import dateutil.DateUtils2

/**
 * 公历农历互转
 */
class CalculatorLunarConversion : BaseCalculatorFragment() {

    companion object {
        fun create(): CalculatorLunarConversion = CalculatorLunarConversion()
    }

    private lateinit var binding: FragmentCalculatorLunarConversionBinding
    /**
     * Holds the shared selection that openReminderList replaced. Null means there is nothing to
     * restore.
     */
    private var pendingDate: WnlCalendar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCalculatorLunarConversionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // 如果有待恢复的日期，恢复
        pendingDate?.let {
            CalendarDateManager.getInstance()?.selectDate = it
            pendingDate = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() = binding.run {
        // 设置日期选择器
        datePickerView.tvLeftTips.text = "选择日期"
        bindDatePicker(datePickerView, true)

        // 设置公历转农历选项
        gregorianToLunarOption.tvLabel.text = "公历转农历"
        // The solar-to-lunar row starts checked. showResult treats a checked first row as the
        // solar-to-lunar case.
        gregorianToLunarOption.cbSelector.isChecked = true
        gregorianToLunarOption.root.setOnClickListener {
            onSolarOptionClick(gregorianToLunarOption, it)
        }

        // 设置农历转公历选项
        lunarToGregorianOption.tvLabel.text = "农历转公历"
        lunarToGregorianOption.cbSelector.isChecked = false
        lunarToGregorianOption.root.setOnClickListener {
            onLunarOptionClick(lunarToGregorianOption, it)
        }

        // 设置查询按钮点击事件
        btnResult.setOnClickListener {
            showResult(it)
        }
    }

    private fun onSolarOptionClick(
        optionView: ItemCalculatorCheckBoxBinding,
        view: View
    ) = binding.run {
        // A click on a row that is already checked does nothing, so one row of the pair always
        // stays checked.
        if (!optionView.cbSelector.isChecked) {
            optionView.cbSelector.isChecked = true
            lunarToGregorianOption.cbSelector.isChecked = false

            val tvResult = datePickerView.tvPickerDate
            val calendar = tvResult.getTag(R.id.calculator_picker_tag_calendar) as WnlCalendar
            tvResult.text = calendar.getFormatStr("yyyy年M月d日")
            // Only the display text and the type tag change. The stored WnlCalendar is untouched,
            // so switching forms never moves the chosen date.
            tvResult.setTag(R.id.calculator_picker_tag_type, CalendarType2.SOLAR)
        }
    }

    private fun onLunarOptionClick(
        optionView: ItemCalculatorCheckBoxBinding,
        view: View
    ) = binding.run {
        if (!optionView.cbSelector.isChecked) {
            optionView.cbSelector.isChecked = true
            gregorianToLunarOption.cbSelector.isChecked = false

            val tvResult = datePickerView.tvPickerDate
            val calendar = tvResult.getTag(R.id.calculator_picker_tag_calendar) as WnlCalendar
            tvResult.text = DateUtils2.getLunarDateStr(calendar.calendar)
            tvResult.setTag(R.id.calculator_picker_tag_type, CalendarType2.LUNAR)
        }
    }

    private fun showResult(view: View) = binding.run {
        val calendar = datePickerView.tvPickerDate.getTag(R.id.calculator_picker_tag_calendar)
                as WnlCalendar
        // When the first row is checked, the input is solar and the result shows the lunar string.
        // Otherwise the result shows the solar yyyy年M月d日 string.
        val checkCalendarType = gregorianToLunarOption.cbSelector.isChecked

        cardResult.visibility = View.VISIBLE

        tvResult.text = String.format("%s\n%s", calendar.weekStr2, run {
            if (checkCalendarType) {
                DateUtils2.getLunarDateStr(calendar.calendar)
            } else {
                calendar.getFormatStr("yyyy年M月d日")
            }
        })

        // The listener is replaced on every query. It captures that query's calendar, so the bell
        // opens the reminders for the latest result.
        ivNotification.setOnClickListener {
            openReminderList(calendar, it)
        }
    }

    private fun openReminderList(
        calendar: WnlCalendar,
        view: View
    ) {
        // The current shared selection is stashed before it is overwritten, so onResume can
        // restore it when the user comes back. If getInstance returns null, pendingDate stays null
        // and nothing is restored.
        pendingDate = CalendarDateManager.getInstance()?.selectDate
        CalendarDateManager.getInstance()?.selectDate = calendar
        ARouter.getInstance()
            .build("/mine/remind_list")
            .navigation()
    }
}
