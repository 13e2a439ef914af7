/*
 * Builds one reminder-entry form whose type comes from the "title" argument. Tapping the date
 * opens a picker seeded with picked: hours are included for 记事, the date alone for the others.
 * Confirming writes the result into picked and the lunar flag and refreshes the label. Saving
 * rejects empty content, copies picked and both texts into a DBRemindModel, writes it on the IO
 * dispatcher and then finishes the hosting activity.
 */
package com.brarelor.module_mine.ui.remind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.activity.showToast
import app.calendar.picker.AlertTimePickerDialog
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.core.db.mdoel.DBRemindModel
import com.brarelor.module_mine.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * One page of RemindAddActivity: the type (记事, 生日 or 纪念日) is its title. 记事 keeps its text,
 * the others a name; the picked date and the rest are stored as RemindDetailActivity stores them.
 */
class RemindAddFragment : BaseFragment() {
    companion object {
        /**
         * The type travels in arguments, so it survives the fragment being recreated.
         */
        fun create(title: String) = RemindAddFragment().apply { arguments = Bundle().apply { putString("title", title) } }
    }

    /**
     * A getter that reads arguments on each use; a missing title falls back to 记事.
     */
    private val type get() = requireArguments().getString("title") ?: "记事"
    /**
     * Starts at the current time and then holds the last confirmed pick; label and save both read
     * it.
     */
    private val picked: Calendar = Calendar.getInstance()
    /**
     * True only after the picker confirms a LUNAR result.
     */
    private var lunar = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_remind_add, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // !! makes a missing view fail here, at setup, rather than on first use.
        val content = view.findViewById<EditText>(R.id.etRemindAdd_content)!!
        val noteEdit = view.findViewById<EditText>(R.id.etRemindAdd_note)!!
        val dateView = view.findViewById<TextView>(R.id.tvRemindAdd_date)!!
        content.hint = if (type == "记事") "记事内容" else "${type}名称"
        dateView.text = label()
        dateView.setOnClickListener {
            val picker = AlertTimePickerDialog(requireContext(), if (type == "记事") AlertTimePickerDialog.PickerType.YEAR_MONTH_DAY_HOUR else AlertTimePickerDialog.PickerType.YEAR_MONTH_DAY)
            picker.setListener(object : AlertTimePickerDialog.PickerListener {
                override fun onConfirm(dialog: AlertTimePickerDialog?, result: AlertTimePickerDialog.TimeResult?) {
                    // A null result leaves picked and the label unchanged.
                    result ?: return
                    lunar = result.type == AlertTimePickerDialog.CalendarType2.LUNAR
                    // Calendar.set takes a zero-based month, which is why label and save add 1
                    // when writing it out.
                    picked.set(result.year, result.month, result.day, result.hour, result.minute)
                    dateView.text = label()
                }
                override fun onCancel(dialog: AlertTimePickerDialog?) {}
                override fun onDismiss(dialog: AlertTimePickerDialog?) {}
            })
            // The picker opens at the last picked moment.
            picker.setCalendar(picked)
            picker.show()
        }
        view.findViewById<View>(R.id.btnRemindAdd_save)!!.setOnClickListener {
            // Only empty text is rejected; text made only of spaces passes.
            if (content.text.isNullOrEmpty()) {
                showToast(if (type == "记事") "记事不得为空哦" else "名称不得为空哦")
                return@setOnClickListener
            }
            val model = DBRemindModel().apply {
                // month becomes one-based here: Calendar.MONTH 0 is stored as 1.
                year = picked[Calendar.YEAR]; month = picked[Calendar.MONTH] + 1; day = picked[Calendar.DAY_OF_MONTH]
                hour = picked[Calendar.HOUR_OF_DAY]; minute = picked[Calendar.MINUTE]
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
                // the seven characters; Sunday gives index 0, 日.
                week = String.format("星期%s", "日一二三四五六"[picked[Calendar.DAY_OF_WEEK] - 1])
                // Month and day are zero-padded to two digits: month 3 and day 5 become 03 and 05.
                date = String.format("%d-%02d-%02d", year, month, day)
                // The qualified this reads the fragment's flag, not the model's field of the same
                // name, storing 1 or 0.
                lunar = if (this@RemindAddFragment.lunar) 1 else 0
                type = this@RemindAddFragment.type
                // time is the moment of saving, not the picked moment.
                time = System.currentTimeMillis()
                // Unlike date, header leaves month and day unpadded.
                header = String.format("%s年%s月%s日 %s", year, month, day, week)
                // Inside apply, type is the model's field, already set from the fragment just
                // above.
                if (type == "记事") text = content.text.toString() else name = content.text.toString()
                note = noteEdit.text.toString()
                repeat = "不重复"
            }
            // Taken while the fragment is attached, because requireContext throws once it is
            // detached and the database call runs later.
            val app = requireContext().applicationContext
            lifecycleScope.launch {
                withContext(Dispatchers.IO) { CalendarDatabase.getInstance(app).remindDao.save(model) }
                // Back on the main thread after the save; activity is null if the fragment has
                // been detached in the meantime.
                activity?.finish()
            }
        }
    }

    /**
     * Hour and minute are zero-padded: 9 and 5 print as 09:05.
     */
    private fun label() = String.format("%d年%d月%d日 %02d:%02d", picked[Calendar.YEAR], picked[Calendar.MONTH] + 1,
        picked[Calendar.DAY_OF_MONTH], picked[Calendar.HOUR_OF_DAY], picked[Calendar.MINUTE])
}
