/*
 * Shows recommended functions in a 2-column grid, grouped by title prefix. bindRecommend sorts the
 * entries, groups copies of them by the text before the first "|", and submits a flat list in
 * which each group is led by a header FuncBean carrying the group name. The span lookup reads the
 * adapter's current list to decide each cell's width.
 */
package com.brarelor.module_almanac.adapter.viewholder

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.data.FuncBean
import com.brarelor.module_almanac.adapter.AlmanacRemindAdapter
import com.brarelor.module_almanac.data.AlmanacUiData
import com.brarelor.module_almanac.databinding.ItemAlmanacRecommendBinding
import java.util.Collections
import app.activity.Logger2

class AlmanacRecommendViewHolder(
    private val binding: ItemAlmanacRecommendBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Shared with the span lookup, which must index the same list the grid is showing.
     */
    private val remindAdapter = AlmanacRemindAdapter()

    init {
        val gridLayoutManager = GridLayoutManager(binding.root.context, 2, GridLayoutManager.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // An item with an empty title spans both columns; every other item takes one.
            override fun getSpanSize(position: Int): Int {
                // 无标题的分组头占两列
                return if (TextUtils.isEmpty(remindAdapter.currentList[position].title)) 2 else 1
            }
        }
        binding.recyclerRemind.apply {
            layoutManager = gridLayoutManager
            adapter = remindAdapter
        }
    }

    fun bindRecommend(d: AlmanacUiData) {
        val recommends = d.func
        if (!recommends.isNullOrEmpty()) {
            binding.layoutRecommend.visibility = View.VISIBLE
            val funMap = HashMap<String, MutableList<FuncBean>>()
            // Sorts d.func in place, so the list held by the item data is reordered too.
            Collections.sort(recommends)
            // 按标题中 "|" 前的部分分组
            recommends.forEach {
                // The key is the text before the first "|": "运势|今日" gives "运势", a title without
                // "|" is its own key, and a null title is skipped.
                val titles = it.title?.split("|")
                if (!titles.isNullOrEmpty()) {
                    val key = titles[0]
                    val beans = funMap[key]
                    if (beans != null) {
                        beans.add(it.copy())
                    } else {
                        val newBeans = mutableListOf<FuncBean>()
                        newBeans.add(it.copy())
                        funMap[key] = newBeans
                    }
                }
            }
            if (funMap.isNotEmpty()) {
                val list = mutableListOf<FuncBean>()
                // Groups come out in HashMap key order rather than sorted order; items inside a
                // group keep the sorted order.
                funMap.keys.forEach { key ->
                    Logger2.logDebug("key = $key")
                    funMap[key]?.let {
                        if (it.isNotEmpty()) {
                            list.add(FuncBean(groupName = key))
                            list.addAll(it)
                        }
                    }
                }
                remindAdapter.submitList(list)
            }
        } else {
            binding.layoutRecommend.visibility = View.GONE
        }
    }
}
