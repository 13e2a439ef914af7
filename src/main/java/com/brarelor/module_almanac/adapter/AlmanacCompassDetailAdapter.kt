package com.brarelor.module_almanac.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brarelor.lib_base.recycler.BaseAdapter
import com.brarelor.module_almanac.R

/** The rings of one compass face, in order from the centre out. */
class AlmanacCompassDetailAdapter : BaseAdapter<String, CompassDetailViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CompassDetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_compass_detail, parent, false))
}
