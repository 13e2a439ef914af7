package com.brarelor.lib_base.adapter

import app.activity.ClickListener
import com.brarelor.lib_base.data.FuncBean

/** A function-grid click listener that CalendarQueryAdapter takes as its ClickListener. */
interface BaseQueryListener : ClickListener<FuncBean> {
    fun onListItemClick(menuBean: FuncBean)

    override fun onClick(click: FuncBean) = onListItemClick(click)
}
