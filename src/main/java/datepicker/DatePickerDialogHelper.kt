package datepicker

import android.app.Activity
import android.app.DatePickerDialog
import com.brarelor.lib_base.core.WnlCalendar

/** Asks for a day with the platform date picker, starting at the given day. */
class DatePickerDialogHelper {

    interface OnDateSelectedListener {
        fun onDateSelected(calendar: WnlCalendar)
    }

    private var listener: OnDateSelectedListener? = null

    fun setOnDateSelectedListener(listener: OnDateSelectedListener) {
        this.listener = listener
    }

    fun show(activity: Activity, current: WnlCalendar) {
        DatePickerDialog(activity, { _, year, month, day ->
            listener?.onDateSelected(WnlCalendar().apply { setTime(year, month, day) })
        }, current.year, current.month, current.day).show()
    }
}
