/*
 * Lists every distinct yi matter and then every distinct ji matter found across all stored almanac
 * days, each labelled with its kind, and opens the query page for a tapped one. The matters list
 * is the shared index for both the adapter's labels and the click handler.
 */
package com.brarelor.module_almanac.ui.yiji

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.ui.textPage
import router.RouterHolder

/**
 * 吉日查询: the matters of the almanac's yi and ji words; a tap opens the query of the days for
 * that matter (/almanac/yiJiQuery, isYiMode and name).
 */
@Route(path = "/almanac/yiJiDetail")
class YiJiDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        textPage(getString(R.string.yi_ji_detail_title), R.layout.activity_yi_ji_detail)
        val days = CalendarDatabase.getInstance(this).almanacDao().getDays()
        // Words are split on single spaces and the empty pieces dropped; distinct keeps the first
        // of each, per kind, so one word can be listed under both yi and ji. Example: suitable
        // fields "嫁娶 出行" and "出行" give 嫁娶, 出行.
        val matters = listOf(true, false).flatMap { yi ->
            days.flatMap { (if (yi) it.suitable else it.unsuitable).orEmpty().split(" ") }
                .filter { it.isNotEmpty() }.distinct().map { yi to it }
        }
        val list = findViewById<ListView>(R.id.list_view)!!
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, matters.map { (yi, name) ->
            getString(if (yi) R.string.yi_ji_detail_yi else R.string.yi_ji_detail_ji, name)
        })
        // The position indexes matters directly, because the labels were mapped from the same list
        // in the same order.
        list.setOnItemClickListener { _, _, position, _ ->
            RouterHolder.getInstance().build("/almanac/yiJiQuery").withBoolean("isYiMode", matters[position].first)
                .withString("name", matters[position].second).navigation()
        }
    }
}
