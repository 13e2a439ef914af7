/*
 * Hosts the month calendar view in a list row and keeps its day marks in sync with
 * CalendarViewModel. In init it observes four LiveData streams, with the fragment as lifecycle
 * owner. A change flag scrolls to the shared selected date, holidays add rest or work marks, an
 * image entry marks today, and reminders rebuild their own marks. Each stream writes into its own
 * map, and refreshScheme merges the three maps and replaces all marks on the view. It also
 * installs CalendarSelectListener, which reads binding and imageMarks from this holder.
 */
package com.brarelor.module_calendar.adapter.viewholder

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.module_calendar.data.CalendarUiData
import com.brarelor.module_calendar.databinding.ItemCalendarBinding
import app.activity.Logger2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarViewHolder(
    private val fragment: Fragment?,
    mainViewModel: MainViewModel?,
    val binding: ItemCalendarBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holiday and image marks are keyed by the scheme's string form, while reminders use a
     * year-month-day string key.
     */
    val holidayMarks: MutableMap<String, com.haibin.calendarview.Calendar> = HashMap()
    val remindMarks: MutableMap<String, com.haibin.calendarview.Calendar> = HashMap()
    val imageMarks: MutableMap<String, com.haibin.calendarview.Calendar> = HashMap()

    init {

        // With no fragment there is no lifecycle owner, so no observers are registered and no
        // marks appear; the select listener is still installed.
        fragment?.let {
            binding.viewModel?.changeLiveData?.observe(it, { change ->
                if (change) {
                    CalendarDateManager.getInstance()?.selectDate?.let {
                        // Adds one back to the month, mirroring the minus one applied in
                        // CalendarSelectListener before the date was stored.
                        binding.calendarView.scrollToCalendar(it.year, it.month + 1, it.day, false, false)
                    }
                }
            })
            binding.viewModel?.holidaysLiveData?.observe(it, { holidays ->
                if (!holidays.isNullOrEmpty()) {
                    for (h in holidays) {
                        // Each date is parsed as an eight-digit year-month-day string. An
                        // unparsable entry is printed and skipped without affecting the rest.
                        // Status 0 adds a rest mark, status 1 adds a work mark, and any other
                        // status adds nothing.
                        if (!h?.date.isNullOrEmpty()) {
                            try {
                                val format = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
                                val dateObject = format.parse(h?.date!!)
                                val calendar: Calendar = Calendar.getInstance()
                                calendar.time = dateObject
                                if (h?.status == 0) {
                                    val calendarScheme = createScheme(calendar, -0xc573e3, "休")
                                    holidayMarks["${calendarScheme}"] = calendarScheme
                                }
                                if (h?.status == 1) {
                                    val calendarScheme = createScheme(calendar, -0x3ad3e1, "班")
                                    holidayMarks["${calendarScheme}"] = calendarScheme
                                }
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    refreshScheme()
                }
            })
            binding.viewModel?.calendarImageLiveData?.observe(it, {
               it?.let {
                   val calendar = Calendar.getInstance()
                   // Calendar.getInstance() is the current moment, so the image mark always lands
                   // on today's date. Its only scheme carries picUrl and linkUrl for the select
                   // listener to open.
                   val calendarScheme = createScheme(calendar, 0, "图")
                   calendarScheme.schemes = listOf(com.haibin.calendarview.Calendar.Scheme(0, it.picUrl, it.linkUrl))
                   imageMarks["${calendarScheme}"] = calendarScheme
                   refreshScheme()
               }
            })
            binding.viewModel?.remindListLiveData?.observe(it,{ list->
                remindMarks.clear()
                if (!list.isNullOrEmpty()) {
                    for (remind in list) {
                        if (remind!=null){
                           val calendar: Calendar = Calendar.getInstance()
                            // Reminder months are 1-based, so one is subtracted for
                            // java.util.Calendar, and createScheme adds it back.
                            calendar.set(remind.year,remind.month - 1,remind.day)
                            // The mark text is the first character of the reminder type, or empty
                            // when the type is null.
                            val calendarScheme = createScheme(calendar, -0x3ad3e1, remind.type?.let {
                                it.substring(0,1)
                            }?:"")
                            // Month and day are zero-padded, so month 3 and day 7 add "0307" after
                            // the year. Two reminders on the same day share a key, and the later
                            // one wins.
                            val key = "" + remind.year + "" + (if (remind.month < 10) "0" + remind.month else remind.month) + "" + if (remind.day < 10) "0" + remind.day else remind.day
                            remindMarks[key] = calendarScheme
                        }
                    }
                    Logger2.log("CalendarViewHolder + $remindMarks")
                }
                refreshScheme()
            })
        }
        binding.calendarView.setOnCalendarSelectListener(
            CalendarSelectListener(
                mainViewModel,
                this
            )
        )
    }

    fun onBind(data: CalendarUiData) {
        Logger2.log("CalendarViewHolder + bind")
    }

    /**
     * Converts Calendar's 0-based month to the 1-based month the calendar view's Calendar uses.
     */
    fun createScheme(systemCalendar: Calendar, color: Int, text: String): com.haibin.calendarview.Calendar {
        val calendarScheme = com.haibin.calendarview.Calendar()
        calendarScheme.year = systemCalendar[Calendar.YEAR]
        calendarScheme.month = systemCalendar[Calendar.MONTH] + 1
        calendarScheme.day = systemCalendar[Calendar.DAY_OF_MONTH]
        calendarScheme.schemeColor = color
        calendarScheme.scheme = text
        return calendarScheme
    }

    /**
     * 刷新标记
     */
    fun refreshScheme() {
        // The holiday and image maps are never cleared, so their marks accumulate across emissions.
        val map: MutableMap<String, com.haibin.calendarview.Calendar> = mutableMapOf()
        // Old marks are cleared first, so marks dropped from the maps vanish from the view.
        binding.calendarView.clearSchemeDate()
        // On equal keys the later putAll wins, so image marks override reminders, and reminders
        // override holidays.
        map.putAll(holidayMarks)
        map.putAll(remindMarks)
        map.putAll(imageMarks)
        binding.calendarView.setSchemeDate(map)
    }
}
