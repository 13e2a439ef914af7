/*
 * Lists compass faces on top of BaseAdapter, which keeps the list, counts it and routes taps; the
 * nested Holder only fills in the thumbnail and name.
 */
package com.brarelor.module_almanac.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brarelor.lib_base.recycler.BaseAdapter
import com.brarelor.lib_base.recycler.BaseViewHolder
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.data.CompassData

/** The compass list page: one row per compass face, thumbnail and name. */
class AlmanacCompassVAdapter : BaseAdapter<CompassData, AlmanacCompassVAdapter.Holder>() {

    class Holder(view: View) : BaseViewHolder<CompassData>(view) {
        private val thumb: ImageView = view.findViewById(R.id.iv_thumb)!!
        private val name: TextView = view.findViewById(R.id.tv_name)!!

        override fun bind(t: CompassData?, position: Int) {
            // BaseAdapter passes null for a position outside its list; the row then keeps whatever
            // it showed when it was last bound.
            t ?: return
            thumb.setImageResource(t.thumb)
            name.text = t.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_compass, parent, false))
}
