/*
 * Handles day selection on the month view. It stores the chosen day as the shared selected date,
 * asks the main view model to refresh, and enables the calendar view model. When the user clicks a
 * marked day, it opens the link from that day's first scheme on the in-app web page route.
 */
package com.brarelor.module_calendar.adapter.viewholder

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.lib_base.core.WnlCalendar
import app.activity.Logger2
import router.RouterHolder
import state.MainState

class CalendarSelectListener(private val model: MainViewModel?, private val holder: CalendarViewHolder) : CalendarView.OnCalendarSelectListener {
    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        calendar?.let {
            val wnl = WnlCalendar()
            // Calendar months are 1-based; setTime takes them shifted down by one.
            wnl.setTime(it.year,it.month - 1,it.day)
            //当前选中日期
            CalendarDateManager.getInstance()?.selectDate = wnl
            // Sent after selectDate is stored, so whatever handles the refresh can read the new
            // day.
            model?.sendStateEvent(MainState.Refresh.INSTANCE)
            holder.binding.viewModel?.setEnabled(true)
            Logger2.log("CalendarViewHolder + onCalendarSelect isClick = $isClick")
            // Navigation needs a real tap, at least one image mark in the holder and a non-empty
            // link on the first scheme; otherwise selecting the day only updates state.
            if (isClick && it.hasScheme() && holder.imageMarks.isNotEmpty()) {
               val scheme = it.schemes?.getOrNull(0)
               val link = scheme?.linkUrl
               if (scheme != null && !link.isNullOrEmpty()) {
                   RouterHolder.getInstance().build("/base/h5").withString("url", link)
                       .navigation()
                   return
               }
            }
        }
    }
}
