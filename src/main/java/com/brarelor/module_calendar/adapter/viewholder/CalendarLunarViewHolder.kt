/*
 * Fills the lunar row for the date held by CalendarDateManager, not for the bound row. bind sets
 * the row's data and function image, then bindDay reads the almanac day and reminders for that
 * date. Observers registered in init rerun bindDay when the view model reports an enable change, a
 * date change or a new reminder list. Weather from weatherLiveData goes through bindWeather. The
 * yi words also feed a small horizontal list backed by luckyDays.
 */
package com.brarelor.module_calendar.adapter.viewholder

import almanac.AlmanacRepository
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.ImageLoader
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.lib_base.data.juhe.WeatherJuHeBean
import com.brarelor.module_calendar.adapter.LuckyDayViewHolder
import com.brarelor.module_calendar.data.CalendarUiData
import com.brarelor.module_calendar.databinding.ItemCalendarLunarBinding
import lunar.LunarUtils
import tracking.AdClickTracker
import uievents.UiEvent
import weathericon.WeatherIconHelper

/**
 * The lunar row of the selected day: lunar date, gan-zhi and week, the day's festivals and solar
 * term, the first yi/ji words, all yi words as lucky-day links, the day's reminders, the located
 * city's weather and the main_lunar function image. Follows the selected day.
 */
class CalendarLunarViewHolder(fragment: Fragment, val binding: ItemCalendarLunarBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Backing list of the inner lucky-day adapter. bindDay refills it in place and notifies, so
     * the adapter keeps reading the same list.
     */
    private val luckyDays = mutableListOf<String>()

    init {
        binding.rvLuckyDay.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvLuckyDay.adapter = object : RecyclerView.Adapter<LuckyDayViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LuckyDayViewHolder(
                TextView(parent.context).apply { setPadding(16, 8, 16, 8) })

            override fun onBindViewHolder(holder: LuckyDayViewHolder, position: Int) = holder.bind(luckyDays[position])
            override fun getItemCount() = luckyDays.size
        }
        // The view model is read at click time, so a tap does nothing while it is null.
        binding.ivRemindEdit.setOnClickListener { binding.viewModel?.sendEvent(UiEvent.RemindClick) }
        binding.tvRemindMore.setOnClickListener { binding.viewModel?.openRemindList() }
        binding.frameLunarAd.setOnClickListener {
            binding.uiData?.func?.firstOrNull()?.let { AdClickTracker.getInstance().handleFuncClick(it) }
        }
        binding.groupWeather.visibility = View.GONE
        binding.ivWeatherMore.setOnClickListener { binding.viewModel?.sendEvent(UiEvent.OpenWeather) }
        // Registered once per holder, with the fragment as owner. These calls need
        // binding.viewModel set before construction; otherwise nothing is observed.
        binding.viewModel?.weatherLiveData?.observe(fragment) { bindWeather(it) }
        binding.viewModel?.enabledLiveData?.observe(fragment) { bindDay() }
        binding.viewModel?.changeLiveData?.observe(fragment) { bindDay() }
        binding.viewModel?.remindListLiveData?.observe(fragment) { bindDay() }
    }

    fun bind(data: CalendarUiData) {
        binding.setUiData(data)
        val func = data.func?.firstOrNull()
        binding.frameLunarAd.visibility = if (func == null) View.GONE else View.VISIBLE
        func?.let { ImageLoader.loadImage(itemView.context, binding.frameLunarAd, it.imgUrl) }
        bindDay()
    }

    private fun bindDay() {
        // Every lunar row reads this shared selected date, not anything in the bound data.
        val select = CalendarDateManager.getInstance().selectDate
        val calendar = select.calendar
        val day = AlmanacRepository.getInstance().getAlmanacDay(calendar)
        val lunar = day.lunarData
        binding.tvLunarDate.text = lunar.lunarText
        binding.tvLunarDetail.text = "${lunar.lunarYear}${lunar.lunarYearSuffix} ${lunar.ganZhiMonth}月 ${lunar.ganZhiDay}日 " +
                "${lunar.weekDay} 第${lunar.weekOfYear}周"
        // Solar term comes first, then holiday, with empties dropped. A term of "" and holiday 春节
        // gives "春节", and both empty hides the text.
        val festival = listOf(LunarUtils.getSolarTerm(calendar), lunar.holiday ?: "")
            .filter { it.isNotEmpty() }.joinToString(" ")
        binding.tvFestival.text = festival
        binding.tvFestival.visibility = if (festival.isEmpty()) View.GONE else View.VISIBLE
        val yi = words(day.yiJi?.yi)
        // Shows at most two words, or 无 when there are none. For yi "嫁娶 祭祀 出行" it shows "嫁娶 祭祀",
        // while all three become lucky-day links.
        binding.tvYi.text = if (yi.isEmpty()) "无" else yi.take(2).joinToString(" ")
        val ji = words(day.yiJi?.ji)
        binding.tvJi.text = if (ji.isEmpty()) "无" else ji.take(2).joinToString(" ")
        luckyDays.clear()
        luckyDays.addAll(yi)
        binding.rvLuckyDay.adapter?.notifyDataSetChanged()
        binding.clLuckyDay.visibility = if (yi.isEmpty()) View.GONE else View.VISIBLE

        // Reminder months are matched against select.month + 1, so reminders count months one
        // higher than the selected date does.
        val reminds = binding.viewModel?.remindListLiveData?.value.orEmpty()
            .filter { it.year == select.year && it.month == select.month + 1 && it.day == select.day }
        binding.cardRemind.visibility = if (reminds.isEmpty()) View.GONE else View.VISIBLE
        // Only the first matching reminder is shown. Its text falls back to name, then to type.
        reminds.firstOrNull()?.let {
            // Both fields are zero-padded: 9 and 5 give "09:05".
            binding.tvRemindTime.text = String.format("%02d:%02d", it.hour, it.minute)
            binding.tvRemindText.text = it.text ?: it.name ?: it.type
        }
    }

    /** The located city's weather now; "暂无天气" until one is known. */
    private fun bindWeather(weather: WeatherJuHeBean?) {
        val now = weather?.result?.realtime
        // A null bean, result or realtime all mean no weather. The group hides, the unknown group
        // shows, and the return skips the fields.
        binding.groupWeather.visibility = if (now == null) View.GONE else View.VISIBLE
        binding.groupWeatherUnknown.visibility = if (now == null) View.VISIBLE else View.GONE
        now ?: return
        binding.tvLayoutLunarTemperature.text = "${now.temperature}°C"
        binding.ivLayoutLunarWeather.setImageResource(WeatherIconHelper.iconRes(now.wid))
        binding.tvLayoutLunarWeather.text = now.info
        binding.tvLayoutLunarAddress.text = weather?.result?.city
    }

    /**
     * Splits on single spaces and drops empty pieces, so "a  b" gives two words and null gives an
     * empty list.
     */
    private fun words(text: String?) = text?.split(" ")?.filter { it.isNotEmpty() }.orEmpty()
}
