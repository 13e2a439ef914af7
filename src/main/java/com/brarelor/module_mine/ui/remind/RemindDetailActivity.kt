/*
 * Lets the user edit or delete an existing reminder that the router passes in as model; if there
 * is no model, the date, repeat, save and delete actions all return early. onCreate injects model
 * and binds the views, then fillOriginalData copies the model into the working fields and shapes
 * the form by type: 记事, 生日 or any other type. The date picker overwrites the working fields and
 * the select dialog rewrites the repeat text. saveRemind writes them back onto the same model
 * object, checks the type's required input, saves through the remind DAO and closes. Deleting
 * removes the row and cancels its notification.
 */
package com.brarelor.module_mine.ui.remind

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.WindowCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.core.db.mdoel.DBRemindModel
import com.brarelor.module_mine.R
import com.brarelor.module_mine.weight.BottomSheetSelectDialog
import app.activity.WindowInsetsHelper
import app.activity.showToast
import app.calendar.picker.AlertTimePickerDialog
import reminder.ReminderNotifier
import date.DateUtils
import java.util.Calendar

@Route(path = "/mine/remind_detail")
class RemindDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Filled by the injection in onCreate; while it is null, the form keeps its layout defaults.
     */
    @JvmField
    @Autowired
    var model: DBRemindModel? = null
    /**
     * Working copy of the reminder's time, seeded by fillOriginalData and replaced by the picker;
     * month is 1-based here, as in the model.
     */
    private var date: String? = null
    private var year = 0
    private var month = 0
    private var day = 0
    private var hour = 0
    private var week: String? = null
    private var minute = 0
    /**
     * Chooses the form layout, the picker precision and the option list, by comparing against the
     * literal strings 记事 and 生日.
     */
    private var remindType: String? = null
    /**
     * True when the chosen date is lunar; saved to the model as 1, otherwise 0.
     */
    private var lunar = false
    private var nameEdit: EditText? = null
    private var textEdit: EditText? = null
    private var noteEdit: EditText? = null
    private var repeatLayout: LinearLayout? = null
    private var dateLayout: LinearLayout? = null
    private var nameLayout: LinearLayout? = null
    private var labelText: TextView? = null
    private var dateText: TextView? = null
    private var repeatText: TextView? = null
    private var nameTitleText: TextView? = null  // 姓名/纪念日标题
    private var repeatTitleText: TextView? = null  // 重复/提醒标题
    private var saveButton: Button? = null

    // 重复选项
    private val repeatOptions = arrayOf("不重复", "每年", "每月", "每周", "每日")
    // 提醒选项
    private val reminderOptions = arrayOf("当天提醒", "提前一天", "提前三天", "提前一个月")

    // 已选择的重复选项
    private val selectedRepeats = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before fillOriginalData so that model is set when the form is filled.
        ARouter.getInstance().inject(this)
        // Lets content draw behind the system bars; the status bar placeholder view below takes
        // the inset through the shared listener.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_remind_detail)

        val statusBarView = findViewById<View>(R.id.status_bar_view)
        statusBarView!!.setOnApplyWindowInsetsListener(WindowInsetsHelper.insetsListener)

        // 初始化视图
        textEdit = findViewById(R.id.etRemindDetail_text)
        nameEdit = findViewById(R.id.etRemindDetail_name)
        noteEdit = findViewById(R.id.etRemindDetail_note)

        dateLayout = findViewById(R.id.lyRemindDetail_date)
        repeatLayout = findViewById(R.id.lyRemindDetail_repeat)
        nameLayout = findViewById(R.id.lyRemindDetail_name)

        labelText = findViewById(R.id.tvRemindDetail_label)
        dateText = findViewById(R.id.tvRemindDetail_date)
        repeatText = findViewById(R.id.tvRemindDetail_repeat)
        nameTitleText = findViewById(R.id.tvRemindDetail_name_title)
        repeatTitleText = findViewById(R.id.tvRemindDetail_repeat_title)
        saveButton = findViewById(R.id.btnRemindDetail_save)
        findViewById<AppCompatImageView>(R.id.ivRemindDetail_back)!!.setOnClickListener { finish() }
        setupClickListeners()
        // Runs last because it needs every view found above.
        fillOriginalData()
    }

    /**
     * Handles taps from the views wired in setupClickListeners; the back arrow has its own
     * listener and just finishes.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.lyRemindDetail_date -> {
                // 提醒时间
                showTimePickerDialog()
            }
            R.id.lyRemindDetail_repeat -> {
                showRepeatSelectDialog()
            }
            R.id.btnRemindDetail_save -> {
                saveRemind()
            }
            R.id.ivRemindDetail_delete -> {
                showDeleteConfirmDialog()
            }
        }
    }

    private fun setupClickListeners() {
        dateLayout?.setOnClickListener(this)
        repeatLayout?.setOnClickListener(this)
        saveButton?.setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivRemindDetail_delete)!!.setOnClickListener(this)
    }

    // 公历/阴历
    private fun showTimePickerDialog() {
        model ?: return

        // For 记事 entries the picker goes down to the hour; other types pick only the date.
        val builder = AlertTimePickerDialog(this, if (remindType == "记事") AlertTimePickerDialog.PickerType.YEAR_MONTH_DAY_HOUR else AlertTimePickerDialog.PickerType.YEAR_MONTH_DAY)
        builder.setListener(object : AlertTimePickerDialog.PickerListener {
            override fun onConfirm(dialog: AlertTimePickerDialog?, result: AlertTimePickerDialog.TimeResult?) {
                result ?: return
                lunar = result.type == AlertTimePickerDialog.CalendarType2.LUNAR
                labelText!!.text =
                    if (lunar) {
                        "农历"
                    } else {
                        "公历"
                    }
                val calendar = Calendar.getInstance()
                // Calls set(year, month, day) and passes result.month unchanged as Calendar's
                // 0-based month, so 2 means March; it is stored below plus one, as 3.
                calendar[result.year, result.month] = result.day
                week = DateUtils.formatWeek(calendar)
                year = result.year
                month = result.month+1
                day = result.day
                hour = result.hour
                minute = result.minute
                date = result.label
                if (remindType == "记事") {
                    // Shows the label, the weekday and the time; hour and minute are not
                    // zero-padded, so 9:05 appears as 9:5.
                    dateText!!.text = String.format("%s%s %s:%s", result.label, week, result.hour, result.minute)
                } else if (remindType == "生日") {
                    // For birthdays, the first five characters of the label are dropped.
                    dateText?.text = result.label?.substring(5)
                }else {
                    dateText?.text = result.label
                }
            }

            override fun onCancel(dialog: AlertTimePickerDialog?) {
                // 取消时的操作
            }

            override fun onDismiss(dialog: AlertTimePickerDialog?) {
                // 弹窗关闭时的操作
            }
        })
        // The picker opens on the current moment, not on the stored date.
        builder.setCalendar(Calendar.getInstance())
        builder.show()
    }

    // 显示重复/提醒选择对话框
    private fun showRepeatSelectDialog() {
        model ?: return

        val dialog = BottomSheetSelectDialog(this)

        // Every type except 记事 uses the reminder list instead of the repeat list.
        val isReminder = remindType != "记事"
        val options = if (isReminder) reminderOptions else repeatOptions

        dialog.setOptions(options, isReminder, isReminder)

        dialog.setSelectListener(object : BottomSheetSelectDialog.SelectListener {
            override fun onSelected(selected: Set<String>) {
                // 更新重复/提醒文本
                val sb = StringBuffer()
                // Joins the choices with commas in the set's iteration order; an empty set clears
                // the text.
                selected.forEach {
                    if (sb.isNotEmpty()) {
                        sb.append(",")
                    }
                    sb.append(it)
                }
                repeatText!!.text = sb.toString()

                // 保存选择
                selectedRepeats.clear()
                selectedRepeats.addAll(selected)
            }
        })

        dialog.showDialog()
    }

    // 保存提醒
    private fun saveRemind() {
        // Returns when there is no model; otherwise newModel below is this same object, so the
        // fields are written onto the injected instance itself.
        val originalModel = model ?: return

        val newModel = originalModel ?: DBRemindModel()
        // date and lunar come from the model, or from the picker if it was confirmed.
        newModel.date = date
        newModel.year = year
        newModel.month = month
        newModel.day = day
        newModel.hour = hour
        newModel.minute = minute
        newModel.week = week
        newModel.lunar = if (lunar) 1 else 0
        newModel.type = remindType
        // Stamps the save moment in epoch milliseconds.
        newModel.time = Calendar.getInstance().time.time
        // The header uses the 1-based month and the weekday text, joined with the year, month and
        // day markers.
        newModel.header = String.format("%s年%s月%s日 %s", year, month, day, week)

        // Each type checks its own required fields. On empty input a toast is shown, nothing is
        // saved and the screen stays open, although the fields above are already set on the model.
        when {
            remindType == "记事" -> {
                if (textEdit?.text.isNullOrEmpty()) {
                    showToast("记事不得为空哦")
                    return
                }
                newModel.text = textEdit?.text.toString()
                // Repeat is stored as the comma-joined display text, the same text that
                // fillOriginalData puts back into the view.
                newModel.repeat = repeatText?.getText().toString()
                CalendarDatabase.getDatabase(this)?.remindDao()?.save(newModel)
                finish()
            }
            remindType == "生日" -> {
                if (nameEdit?.text.isNullOrEmpty()) {
                    showToast("姓名不能为空哦")
                    return
                }
                newModel.name = nameEdit?.text.toString()
                newModel.repeat = repeatText?.getText().toString()
                CalendarDatabase.getDatabase(this)?.remindDao()?.save(newModel)
                finish()
            }
            else -> {
                if (nameEdit?.text.isNullOrEmpty() || noteEdit?.text.isNullOrEmpty()) {
                    showToast("纪念日和备注不能为空哦")
                    return
                }
                newModel.name = nameEdit?.text.toString()
                newModel.note = noteEdit?.text.toString()

                newModel.repeat = repeatText!!.getText().toString()
                CalendarDatabase.getDatabase(this)?.remindDao()?.save(newModel)
                finish()
            }
        }
    }

    // 显示删除确认对话框
    private fun showDeleteConfirmDialog() {
        model ?: return

        // On confirm, the row is deleted first and then the notification is cancelled by the
        // entry's label (text for 记事, name for other types); a null label throws at the !!.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("删除提醒")
        builder.setMessage("确认删除此提醒吗?")

        // 确认按钮
        builder.setPositiveButton("确认") { dialog, which ->
            // 删除提醒
            CalendarDatabase.getDatabase(this)?.remindDao()?.delete(model)
            // 取消通知
            if (model?.type == "记事") {
                ReminderNotifier.cancelReminder(this, model?.text!!)
            }else {
                ReminderNotifier.cancelReminder(this, model?.name!!)
            }
            finish()
        }

        // 取消按钮
        builder.setNegativeButton("取消") { dialog, which ->
            // 取消删除，关闭对话框
            dialog.dismiss()
        }

        // 显示对话框
        builder.show()
    }

    /**
     * Seeds the working fields from the model, so a save without opening the picker keeps the
     * stored date, time and lunar flag.
     */
    private fun fillOriginalData() {
        // month is stored 1-based and is shown as is.
        val model = model ?: return
        date = model.date
        lunar = model.lunar == 1
        year = model.year
        month = model.month
        day = model.day
        week = model.week
        hour = model.hour
        minute = model.minute
        repeatText?.text = model.repeat
        remindType = model.type

        // For notes, the name row and note field are hidden and the full date with time is shown;
        // birthdays hide text and note and show only month and day; other types hide text, retitle
        // the name row as 纪念日 and show year, month and day.
        if(remindType == "记事") {
            nameLayout?.visibility = View.GONE
            noteEdit?.visibility = View.GONE

            textEdit?.setText(model.text)
            dateText?.text = String.format("%s年%s月%s日%s %s:%s", year, month, day, week, hour, minute)
        }else if(remindType == "生日") {
            textEdit?.visibility = View.GONE
            noteEdit?.visibility = View.GONE

            nameEdit?.setText(model.name)
            // Types other than 记事 relabel the repeat row as 提醒, which matches the reminder options
            // that showRepeatSelectDialog offers them.
            repeatTitleText?.text = "提醒"
            dateText?.text = String.format("%s月%s日", month, day)
        } else {
            textEdit?.visibility = View.GONE
            nameTitleText?.text = "纪念日"

            nameEdit?.setText(model.name)
            noteEdit?.setText(model.note)
            repeatTitleText?.text = "提醒"
            dateText?.text = String.format("%s年%s月%s日", year, month, day)
        }
    }
}
