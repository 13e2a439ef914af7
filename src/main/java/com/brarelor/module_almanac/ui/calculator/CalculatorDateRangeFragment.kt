/*
 * Lets the user pick two dates and shows how many days lie between them when the result button is
 * tapped. Each picker row is set up by initDatePicker from the base class. The calculation reads
 * each chosen date back from a view tag on that picker's date text, so that tag must hold a
 * WnlCalendar.
 */
package com.brarelor.module_almanac.ui.calculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brarelor.lib_base.core.WnlCalendar
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.databinding.FragmentCalculatorDateRangeBinding

import kotlin.math.abs

/**
 * 日期间隔计算
 */
class CalculatorDateRangeFragment : BaseCalculatorFragment() {

    companion object {
        fun create(): CalculatorDateRangeFragment = CalculatorDateRangeFragment()
    }

    /**
     * Assigned in onCreateView. setupViews and calculateInterval read it, so they may run only
     * after the view exists.
     */
    private lateinit var binding: FragmentCalculatorDateRangeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCalculatorDateRangeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() = binding.run {
        date1.tvLeftTips.text = "日期1"
        initDatePicker(date1)

        date2.tvLeftTips.text = "日期2"
        initDatePicker(date2)

        btnResult.setOnClickListener {
            calculateInterval(it)
        }
    }

    private fun calculateInterval(view: View) = binding.run {
        tvResult.visibility = View.VISIBLE

        val date1 = binding.date1.tvPickerDate.getTag(
            R.id.calculator_picker_tag_calendar
        ) as WnlCalendar

        val date2 = binding.date2.tvPickerDate.getTag(
            R.id.calculator_picker_tag_calendar
        ) as WnlCalendar

        // abs makes the order of the pickers irrelevant. The count is the same whichever date is
        // earlier, and it is never negative.
        val offsetDay = abs(date1.calculateOffsetDay(date2))

        tvResult.text = "间隔${offsetDay}天"
    }
}
