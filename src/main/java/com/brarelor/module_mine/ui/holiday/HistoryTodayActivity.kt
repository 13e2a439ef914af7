/*
 * Shows "on this day in history" events for a chosen month and day, with controls to step a day
 * back or forward, pick a date, or jump to today. Each date change updates the selected day and
 * month, rewrites the date label and sends a request body into a conflated channel. historyFlow
 * turns each request into a network call on the IO dispatcher. The single collector started in
 * onCreate then shows the list or the empty state. Today's day and month are captured once at
 * creation and compared after every change to show or hide the "to today" label.
 */
package com.brarelor.module_mine.ui.holiday

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.data.HistoryToday
import com.brarelor.lib_base.data.HistoryToday.HistoryRequestBody
import com.brarelor.module_mine.adapter.HistoryTodayAdapter
import com.brarelor.module_mine.databinding.ActivityHistoryTodayBinding
import date.DateUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.calendar.picker.AlertTimePickerDialog
import app.activity.Logger2
import app.activity.WindowInsetsHelper
import java.util.Calendar

/**
 * Registered with ARouter under this path so other modules can open the screen by route.
 */
@Route(path = "/mine/history_today")
class HistoryTodayActivity : BaseActivity() {
    private lateinit var binding: ActivityHistoryTodayBinding
    /**
     * Used only as the year for month lengths when stepping across month boundaries.
     */
    private var currentYear = 0
    /**
     * Today's day and month are fixed at creation and only read afterwards, to decide whether the
     * "to today" label is shown.
     */
    private var todayDay = 0
    /**
     * selectedMonth is 1-based (1..12), selectedDay is 1..length of that month.
     */
    private var selectedDay = 0
    private var todayMonth = 0
    private var selectedMonth = 0
    private var adapter: HistoryTodayAdapter? = null
    /**
     * CONFLATED keeps only the newest unsent request, so trySend does not suspend and rapid taps
     * skip stale dates instead of queueing them.
     */
    private val requestChannel =
        Channel<HistoryRequestBody>(Channel.CONFLATED)
    /**
     * Operators before flowOn run on IO; onStart, catch and the collector run in the collector's
     * context, so view access there stays on the main thread.
     */
    private val historyFlow: Flow<List<HistoryToday>?> =
        requestChannel.receiveAsFlow()
            .map {
                // Non-cancellation failures of the call are logged and turned into null, so one
                // failed request shows the empty state rather than ending the flow.
                val resp = try {
                    ApiClient.getInstance()?.service?.getHistory(it)
                } catch (e: Exception) {
                    // Cancellation is rethrown so the collecting coroutine can still stop when the
                    // lifecycle scope is cancelled.
                    if (e is CancellationException) throw e
                    Logger2.d("error: ${e.message}")
                    null
                }
                // Only a non-null response whose code equals this string and that carries data
                // yields a list; anything else yields null.
                return@map if (resp != null && resp.code == "2000" && resp.data != null) {
                    resp.data as List<HistoryToday>
                } else {
                    null
                }
            }
            .flowOn(Dispatchers.IO)
            .onStart {
                // Runs once when collection begins, not per request; the spinner is hidden again
                // by setEmptyState.
                binding.proHistoryToday.visibility = View.VISIBLE
            }
            .catch { e: Throwable ->
                Logger2.d("error: ${e.message}")
                // Exceptions escaping the map stage end up here; emitting null makes the collector
                // show the empty state.
                emit(null)
                setEmptyState(true)
            }
            .conflate()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars; the title bar's insets listener below adjusts
        // for them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityHistoryTodayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.layoutHistoryTodayTitle.setOnApplyWindowInsetsListener(WindowInsetsHelper)

        // 初始化监听器
        binding.ivHistoryTodayBack.setOnClickListener(::onBackClick)
        binding.ivHistoryTodayPrev.setOnClickListener(::onPrevClick)
        binding.tvHistoryTodayPrev.setOnClickListener(::onPrevLabelClick)
        binding.ivHistoryTodayNext.setOnClickListener(::onNextClick)
        binding.tvHistoryTodayNext.setOnClickListener(::onNextLabelClick)
        binding.tvHistoryTodayDate.setOnClickListener(::onPickDateClick)
        binding.tvHistoryTodayToToday.setOnClickListener(::onTodayClick)

        // 初始化数据
        val calendar = Calendar.getInstance()
        currentYear = calendar.get(Calendar.YEAR)
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH)
        todayDay = selectedDay
        // Calendar.MONTH is zero-based, so one is added to match the 1-based selectedMonth.
        todayMonth = calendar.get(Calendar.MONTH) + 1
        selectedMonth = todayMonth
        adapter = HistoryTodayAdapter(this)
        binding.rvHistoryTodayList.layoutManager = LinearLayoutManager(this)
        binding.rvHistoryTodayList.adapter = adapter
        binding.tvHistoryTodayDate.text = String.format(
            "%s月%s日",
            selectedMonth,
            selectedDay
        )
        // The block starts once the activity reaches STARTED and is suspended while it is below
        // that state.
        lifecycleScope.launchWhenStarted {
            launch {
                // 触发首次加载
                requestChannel.trySend(
                    HistoryRequestBody(selectedDay, selectedMonth)
                )
                // 收集结果：有数据时显示列表，无数据时显示空状态
                historyFlow.collect { result ->
                    if (result != null) {
                        setEmptyState(false)
                        // adapter is assigned earlier in onCreate, before this collector can run.
                        adapter!!.submitList(result)
                    } else {
                        setEmptyState(true)
                    }
                }
            }
        }

    }

    /**
     * Moves one day forward, wrapping to the first of the next month or from 12/31 to 1/1; e.g.
     * 1/31 with a 31-day January becomes 2/1.
     */
    private fun nextDay() {
        val maxDays: Int = DateUtils.daysInMonth(
            currentYear,
            selectedMonth - 1
        )
        // One is subtracted from selectedMonth above because it is 1-based.
        if (selectedDay + 1 > maxDays) {
            if (selectedMonth + 1 > 12) {
                selectedDay = 1
                selectedMonth = 1
            } else {
                selectedMonth += 1
                selectedDay = 1
            }
        } else {
            selectedDay += 1
        }
        binding.tvHistoryTodayDate.text = String.format(
            "%s月%s日",
            selectedMonth,
            selectedDay
        )
        requestChannel.trySend(
            HistoryRequestBody(selectedDay, selectedMonth)
        )
        // Hides the "to today" label only when the new date equals today's day and month.
        if (selectedDay == todayDay && selectedMonth == todayMonth) {
            binding.tvHistoryTodayToToday.visibility = View.GONE
        } else {
            binding.tvHistoryTodayToToday.visibility = View.VISIBLE
        }
    }

    /**
     * Moves one day back: 1/1 wraps to 12/31, and 3/1 becomes the last day of February as given by
     * DateUtils for currentYear.
     */
    private fun prevDay() {
        if (selectedMonth - 1 <= 0 && selectedDay - 1 <= 0) {
            selectedDay = 31
            selectedMonth = 12
        } else {
            if (selectedDay - 1 <= 0) {
                selectedMonth -= 1
                selectedDay = DateUtils.daysInMonth(
                    currentYear,
                    selectedMonth - 1
                )
            } else {
                selectedDay -= 1
            }
        }
        binding.tvHistoryTodayDate.text = String.format(
            "%s月%s日",
            selectedMonth,
            selectedDay
        )
        requestChannel.trySend(
            HistoryRequestBody(selectedDay, selectedMonth)
        )
        if (selectedDay == todayDay && selectedMonth == todayMonth) {
            binding.tvHistoryTodayToToday.visibility = View.GONE
        } else {
            binding.tvHistoryTodayToToday.visibility = View.VISIBLE
        }
    }

    /**
     * Shows either the empty layout or the list, never both, and always hides the progress bar.
     */
    private fun setEmptyState(isVisible: Boolean) {
        binding.lyHistoryTodayEmpty.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.rvHistoryTodayList.visibility = if (isVisible) View.GONE else View.VISIBLE
        binding.proHistoryToday.visibility = View.GONE
    }

    private fun showDatePicker() {
        val datePicker =
            AlertTimePickerDialog(
                this,
                AlertTimePickerDialog.PickerType.MONTH_DAY
            )
        datePicker.setListener(object : AlertTimePickerDialog.PickerListener {
            override fun onConfirm(
                dialog: AlertTimePickerDialog,
                result: AlertTimePickerDialog.TimeResult?
            ) {
                // A null result falls back to day 1 and month 0 + 1, i.e. 1/1; the picker's month
                // is taken as zero-based, hence the + 1.
                selectedDay = result?.day ?: 1
                selectedMonth = (result?.month ?: 0) + 1
                binding.tvHistoryTodayDate.text = String.format(
                    "%s月%s日",
                    selectedMonth,
                    selectedDay
                )
                requestChannel.trySend(
                    HistoryRequestBody(selectedDay, selectedMonth)
                )
                if (selectedDay == todayDay && selectedMonth == todayMonth) {
                    binding.tvHistoryTodayToToday.visibility = View.GONE
                } else {
                    binding.tvHistoryTodayToToday.visibility = View.VISIBLE
                }
            }

            override fun onCancel(dialog: AlertTimePickerDialog) {}
            override fun onDismiss(dialog: AlertTimePickerDialog) {}
        })

        // The picker opens on the current date, not on the currently selected one.
        datePicker.setCalendar(Calendar.getInstance())
        datePicker.show()
    }

    /**
     * Restores the captured date and requests it again, whether or not it is already selected.
     */
    private fun resetToToday() {
        selectedDay = todayDay
        selectedMonth = todayMonth
        binding.tvHistoryTodayDate.text = String.format("%s月%s日", selectedMonth, selectedDay)
        requestChannel.trySend(
            HistoryRequestBody(selectedDay, selectedMonth)
        )
        binding.tvHistoryTodayToToday.visibility = View.GONE
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The arrow and its text label for each direction share the same handler.
     */
    private fun onPrevClick(view: View) {
        prevDay()
    }

    private fun onPrevLabelClick(view: View) {
        prevDay()
    }

    private fun onNextClick(view: View) {
        nextDay()
    }

    private fun onNextLabelClick(view: View) {
        nextDay()
    }

    private fun onPickDateClick(view: View) {
        showDatePicker()
    }

    private fun onTodayClick(view: View) {
        resetToToday()
    }
}
