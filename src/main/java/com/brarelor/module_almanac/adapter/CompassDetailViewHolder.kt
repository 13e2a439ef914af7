package com.brarelor.module_almanac.adapter

import android.view.View
import android.widget.TextView
import com.brarelor.lib_base.recycler.BaseViewHolder
import com.brarelor.module_almanac.R

/** One ring of a compass face: its number from the centre out and what it shows. */
class CompassDetailViewHolder(view: View) : BaseViewHolder<String>(view) {
    private val index: TextView = view.findViewById(R.id.tv_index)!!
    private val content: TextView = view.findViewById(R.id.tv_content)!!

    override fun bind(t: String?, position: Int) {
        index.text = (position + 1).toString()
        content.text = t ?: ""
    }
}
