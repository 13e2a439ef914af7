package datepicker

import android.app.Activity
import android.app.DatePickerDialog
import com.brarelor.lib_base.core.WnlCalendar

/** Picks a solar date, starting at the given day, and hands the choice to the listener. */
class DatePickerDialogHelper {

    interface OnDateSelectedListener {
        fun onDateSelected(wnlCalendar: WnlCalendar)
    }

    private var listener: OnDateSelectedListener? = null

    fun setOnDateSelectedListener(listener: OnDateSelectedListener) {
        this.listener = listener
    }

    fun show(activity: Activity, calendar: WnlCalendar) {
        DatePickerDialog(activity, { _, year, month, day ->
            listener?.onDateSelected(WnlCalendar().apply { setTime(year, month, day) })
        }, calendar.year, calendar.month, calendar.day).show()
    }
}
