/*
 * Shows the almanac query section: three fixed buttons and a 4-column grid of function entries
 * taken from the item data. bindFuncs puts entries into the grid and may move the last one into a
 * separate extra view. Clicks are reported through trackEvent as the "id_almanac" analytics event.
 */
package com.brarelor.module_almanac.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.adapter.CalendarQueryAdapter
import com.brarelor.lib_base.data.FuncBean
import com.brarelor.module_almanac.data.AlmanacUiData
import com.brarelor.module_almanac.databinding.ItemAlmanacQueryBinding
import com.umeng.analytics.MobclickAgent
import events.CalendarEvent
import tracking.AdClickTracker
import app.activity.ImageLoader
import router.RouterHolder

class AlmanacQueryViewHolder(
    val binding: ItemAlmanacQueryBinding,
    private val mainViewModel: MainViewModel
) : RecyclerView.ViewHolder(binding.root) {
    private var adapter: CalendarQueryAdapter? = null

    init {
        // The grid adapter exists only if the binding had a view model at construction; otherwise
        // submitList in bindFuncs does nothing.
        binding.viewModel?.let { viewModel ->
            adapter = CalendarQueryAdapter(viewModel).also { adapter ->
                binding.recyclerFuncs.apply {
                    layoutManager = GridLayoutManager(binding.root.context, 4)
                    this.adapter = adapter
                }
            }
        }
        // 吉日查询
        binding.btnYiJi.setOnClickListener {
            RouterHolder.getInstance().build("/almanac/yiJiDetail").navigation()
            trackEvent("吉日查询")
        }
        // 查看更多
        binding.btnMore.setOnClickListener {
            // Unlike the other two buttons, this sends a ViewMore event to the shared
            // MainViewModel instead of routing.
            mainViewModel.sendAction(CalendarEvent.ViewMore)
            trackEvent("查看更多")
        }
        // 周公解梦
        binding.btnDream.setOnClickListener {
            RouterHolder.getInstance().build("/wnl/dream").navigation()
            trackEvent("周公解梦")
        }
    }

    fun bindFuncs(d: AlmanacUiData) {
        val funcs = d.func
        if (!funcs.isNullOrEmpty()) {
            binding.layoutMain.visibility = View.VISIBLE
            val size = funcs.size
            val list = mutableListOf<FuncBean>()
            // When the count is not a multiple of 4, only the last entry goes to the extra view: 7
            // entries give 6 in the grid and the 7th aside, while 8 all go to the grid and hide
            // the extra view.
            if (size % 4 != 0) {
                // 不足一行的最后一项单独展示
                for (i in 0 until size - 1) list.add(funcs[i])
                binding.layoutExtra.visibility = View.VISIBLE
                val bean = funcs[size - 1]
                ImageLoader.loadImage(binding.root.context, binding.ivFunc, bean.imgUrl)
                binding.tvFuncTitle.text = bean.title
                binding.ivFunc.setOnClickListener {
                    AdClickTracker.getInstance()?.handleClick(bean)
                    trackEvent(bean.title)
                }
            } else {
                binding.layoutExtra.visibility = View.GONE
                list.addAll(funcs)
            }

            // Sorting happens after the split, so the extra entry is picked by input order, not
            // sorted order.
            list.sort()
            adapter?.submitList(list)
        } else {
            binding.layoutMain.visibility = View.GONE
        }
    }


    fun trackEvent(name: String?) {
        val map = HashMap<String, String>()
        // A null name, such as an entry without a title, is logged as "ad".
        map["key_almanac_query"] = name ?: "ad"
        MobclickAgent.onEvent(itemView.context, "id_almanac", map)
    }
}
