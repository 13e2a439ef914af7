/*
 * Supplies calculator screens with a shared date picker row and a view cache that is emptied when
 * the view is destroyed. bindDatePicker shows a fresh WnlCalendar's date in the row's text view
 * and stores both the calendar type and that same WnlCalendar object as tags on the view. Each tap
 * reads those tags, so the dialog opens on the last picked date and mode. On confirm, the stored
 * calendar object is changed in place, so other code reading the tag sees the new date.
 */
package com.brarelor.module_almanac.ui.calculator

import android.view.View
import android.widget.TextView
import app.calendar.picker.AlertTimePickerDialog
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.lib_base.core.WnlCalendar
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.databinding.ItemCalculatorTimePickerBinding
import dateutil.DateUtils2

abstract class BaseCalculatorFragment : BaseFragment() {
    
    // 简单的View缓存Map，用于缓存Fragment中的特定View
    protected val viewCache = mutableMapOf<Int, View>()


    companion object

    /**
     * Shorthand for bindDatePicker with the dialog's tab selector left visible.
     */
    fun initDatePicker(timePicker: ItemCalculatorTimePickerBinding) {
        bindDatePicker(timePicker, false)
    }

    fun bindDatePicker(
        timePicker: ItemCalculatorTimePickerBinding, 
        hideTabSelector: Boolean
    ) {
        val mCurrData = WnlCalendar()
        timePicker.tvPickerDate.text = mCurrData.getFormatStr("yyyy年M月d日")
        // The type tag starts as SOLAR; the click handler reads it back to choose the dialog's
        // mode.
        timePicker.tvPickerDate.setTag(R.id.calculator_picker_tag_type, AlertTimePickerDialog.CalendarType2.SOLAR)
        // The tag holds the same object that onConfirm changes, so it never needs to be set again
        // after a pick.
        timePicker.tvPickerDate.setTag(R.id.calculator_picker_tag_calendar, mCurrData)
        
        // Tags are read on each click rather than captured once, so every new dialog starts from
        // the latest confirmed date and type.
        timePicker.tvPickerDate.setOnClickListener { view ->
            val activity = activity!!
            
            val dialog = AlertTimePickerDialog(
                activity,
                AlertTimePickerDialog.PickerType.YEAR_MONTH_DAY,
                view.getTag(R.id.calculator_picker_tag_type) as AlertTimePickerDialog.CalendarType2,
                (view.getTag(R.id.calculator_picker_tag_calendar) as WnlCalendar).calendar,
                hideTabSelector
            )
            
            dialog.setListener(object : AlertTimePickerDialog.PickerListener {
                override fun onConfirm(dialog: AlertTimePickerDialog, result: AlertTimePickerDialog.TimeResult?) {
                    // A null result leaves the date, tag and text unchanged.
                    result ?: return
                    
                    // The change goes into mCurrData, which is also the object stored under
                    // calculator_picker_tag_calendar.
                    mCurrData.setTime(result.year, result.month, result.day)
                    timePicker.tvPickerDate.setTag(R.id.calculator_picker_tag_type, result.type)
                    
                    val textView = view as TextView
                    // Lunar picks are shown as a lunar date string built from the same calendar;
                    // solar picks use the yyyy年M月d日 pattern.
                    if (result.type == AlertTimePickerDialog.CalendarType2.LUNAR) {
                        textView.text = DateUtils2.DateUtils.formatLunarDate(mCurrData.calendar)
                    } else {
                        textView.text = mCurrData.getFormatStr("yyyy年M月d日")
                    }
                }
                
                override fun onCancel(dialog: AlertTimePickerDialog) {
                    // No implementation needed
                }
                
                override fun onDismiss(dialog: AlertTimePickerDialog) {
                    // No implementation needed
                }
            })
            
            dialog.show()
        }
    }

    /**
     * 清除View缓存
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Clearing runs after super so the cache is emptied once the view has been torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
