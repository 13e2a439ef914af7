/*
 * Turns the calendar tab's list of CalendarUiData rows into views, picking a layout and holder
 * from each row's CalendarType. The view type is the type's ordinal, and onCreateViewHolder maps
 * it back through CalendarType.entries, so both ends rely on the same enum order. Holders get the
 * fragment, the calendar view model and the main view model as their layouts need.
 * onBindViewHolder then dispatches on the holder's class, since holders differ in their bind
 * methods and in whether they take the row at all.
 */
package com.brarelor.module_calendar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.adapter.viewholder.VipAdViewHolder
import com.brarelor.lib_base.databinding.ItemAdBinding
import com.brarelor.lib_base.databinding.ItemVipAdBinding
import com.brarelor.module_calendar.adapter.viewholder.CalendarAdViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarConstellationViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarHolidayViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarHotViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarLinAdViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarLunarViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarNewViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarQueryViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarToolsViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarYiJiViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarYunViewHolder
import com.brarelor.module_calendar.data.CalendarUiData
import com.brarelor.module_calendar.databinding.ItemCalendarBinding
import com.brarelor.module_calendar.databinding.ItemCalendarConstellationBinding
import com.brarelor.module_calendar.databinding.ItemCalendarHolidayBinding
import com.brarelor.module_calendar.databinding.ItemCalendarLinjiBinding
import com.brarelor.module_calendar.databinding.ItemCalendarLunarBinding
import com.brarelor.module_calendar.databinding.ItemCalendarNewBinding
import com.brarelor.module_calendar.databinding.ItemCalendarQueryBinding
import com.brarelor.module_calendar.databinding.ItemCalendarToolsBinding
import com.brarelor.module_calendar.databinding.ItemCalendarYiJiBinding
import com.brarelor.module_calendar.databinding.ItemCalendarYunBinding
import com.brarelor.module_calendar.ui.CalendarViewModel

/**
 * The calendar tab's rows, one view type per [CalendarType]. [items] is the fragment's own list:
 * it edits it and then notifies.
 */
class CalendarAdapter(
    private val fragment: Fragment,
    private val viewModel: CalendarViewModel,
    private val mainViewModel: MainViewModel,
    val items: MutableList<CalendarUiData>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the contents in place, so the list the fragment shares stays the same object.
     * Passing items itself would empty it before the copy. notifyDataSetChanged then rebinds every
     * row.
     */
    fun setData(data: List<CalendarUiData>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The ordinal is the view type: LUNAR gives 1 and HOLIDAY gives 9. RecyclerView pools recycled
     * holders by this value, so only rows of the same type share holders.
     */
    override fun getItemViewType(position: Int) = items[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The when is an expression over the enum, so a new CalendarType will not compile until it
        // gets a branch here.
        return when (CalendarType.entries[viewType]) {
            CalendarType.CALENDAR -> ItemCalendarBinding.inflate(inflater, parent, false).let {
                it.viewModel = viewModel
                CalendarViewHolder(fragment, mainViewModel, it)
            }
            // The view model is set on the binding before the holder is built. The holder's init
            // registers its LiveData observers through binding.viewModel, so built the other way
            // round it would observe nothing.
            CalendarType.LUNAR -> ItemCalendarLunarBinding.inflate(inflater, parent, false).let {
                it.setViewModel(viewModel)
                CalendarLunarViewHolder(fragment, it)
            }
            // HOT and AD share the ItemAdBinding layout but get different holders, so they still
            // need separate view types.
            CalendarType.HOT -> CalendarHotViewHolder(ItemAdBinding.inflate(inflater, parent, false))
            CalendarType.AD -> CalendarAdViewHolder(ItemAdBinding.inflate(inflater, parent, false))
            CalendarType.LINJI -> CalendarLinAdViewHolder(viewModel, fragment, ItemCalendarLinjiBinding.inflate(inflater, parent, false))
            CalendarType.QUERY -> CalendarQueryViewHolder(ItemCalendarQueryBinding.inflate(inflater, parent, false), viewModel, mainViewModel)
            CalendarType.TOOLS -> CalendarToolsViewHolder(ItemCalendarToolsBinding.inflate(inflater, parent, false), viewModel, mainViewModel)
            // This holder comes from lib_base rather than this module and is bound only with
            // bindClick, which ignores the row.
            CalendarType.VIP_AD -> VipAdViewHolder(ItemVipAdBinding.inflate(inflater, parent, false), mainViewModel)
            // Same order as the lunar row: the hour holder also observes through binding.viewModel
            // in its init.
            CalendarType.YI_JI -> ItemCalendarYiJiBinding.inflate(inflater, parent, false).let {
                it.setViewModel(viewModel)
                CalendarYiJiViewHolder(fragment, it)
            }
            CalendarType.HOLIDAY -> CalendarHolidayViewHolder(ItemCalendarHolidayBinding.inflate(inflater, parent, false))
            CalendarType.CONSTELLATION -> CalendarConstellationViewHolder(ItemCalendarConstellationBinding.inflate(inflater, parent, false), viewModel)
            CalendarType.YUN -> CalendarYunViewHolder(ItemCalendarYunBinding.inflate(inflater, parent, false))
            CalendarType.NEW -> CalendarNewViewHolder(ItemCalendarNewBinding.inflate(inflater, parent, false), fragment)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Read by position at bind time, so items must already hold the row when notify is called.
        val data = items[position]
        // A statement when, not exhaustive, so a holder class missing here is created but never
        // bound. The YI_JI, NEW and VIP_AD holders take no row data.
        when (holder) {
            is CalendarViewHolder -> holder.onBind(data)
            is CalendarLunarViewHolder -> holder.bind(data)
            is CalendarHotViewHolder -> holder.bind(data)
            is CalendarAdViewHolder -> holder.bindAd(data)
            is CalendarLinAdViewHolder -> holder.bindData(data)
            is CalendarQueryViewHolder -> holder.bindData(data)
            is CalendarToolsViewHolder -> holder.onBind(data)
            is VipAdViewHolder -> holder.bindClick()
            is CalendarYiJiViewHolder -> holder.bind()
            is CalendarHolidayViewHolder -> holder.bind(data)
            is CalendarConstellationViewHolder -> holder.bind(data)
            is CalendarYunViewHolder -> holder.bind(data)
            is CalendarNewViewHolder -> holder.bind()
        }
    }
}
