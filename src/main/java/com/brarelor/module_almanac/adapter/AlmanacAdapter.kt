/*
 * Builds each almanac row from an AlmanacUiData item. getItemViewType turns the item's
 * AlmanacItemType into its ordinal, onCreateViewHolder maps the ordinal back to pick and inflate
 * the matching holder, and onBindViewHolder dispatches on the holder's class. The fragment and
 * both view models are held for the adapter's life and handed to the holders that take them.
 */
package com.brarelor.module_almanac.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.adapter.viewholder.VipAdViewHolder
import com.brarelor.lib_base.databinding.ItemAdBinding
import com.brarelor.lib_base.databinding.ItemVipAdBinding
import com.brarelor.module_almanac.adapter.viewholder.AlmanacAdViewHolder
import com.brarelor.module_almanac.adapter.viewholder.AlmanacInfoViewHolder
import com.brarelor.module_almanac.adapter.viewholder.AlmanacQueryViewHolder
import com.brarelor.module_almanac.adapter.viewholder.AlmanacRecommendViewHolder
import com.brarelor.module_almanac.data.AlmanacUiData
import com.brarelor.module_almanac.databinding.ItemAlmanacInfoBinding
import com.brarelor.module_almanac.databinding.ItemAlmanacQueryBinding
import com.brarelor.module_almanac.databinding.ItemAlmanacRecommendBinding
import com.brarelor.module_almanac.ui.AlmanacViewModel
import itemtype.AlmanacItemType

/**
 * The almanac list: one row per item, its holder chosen by the item's type. The info and query
 * rows get the view model before their holders are built, as the holders read it at creation.
 */
class AlmanacAdapter(
    private val fragment: Fragment,
    private val viewModel: AlmanacViewModel,
    private val mainViewModel: MainViewModel,
    private var items: List<AlmanacUiData>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only swaps the list; nothing is notified here, so the rows change on screen only after the
     * caller notifies this adapter.
     */
    fun setData(list: List<AlmanacUiData>) {
        items = list
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type is the enum ordinal, so holders are recycled only among rows of the same
     * AlmanacItemType.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // entries[viewType] undoes getItemViewType. Because this when has no else branch, it
        // compiles only while these five cases cover every AlmanacItemType entry.
        return when (AlmanacItemType.entries[viewType]) {
            AlmanacItemType.INFO -> AlmanacInfoViewHolder(
                fragment,
                ItemAlmanacInfoBinding.inflate(inflater, parent, false).also { it.viewModel = viewModel })

            AlmanacItemType.AD -> AlmanacAdViewHolder(parent.context, ItemAdBinding.inflate(inflater, parent, false))
            AlmanacItemType.QUERY -> AlmanacQueryViewHolder(
                ItemAlmanacQueryBinding.inflate(inflater, parent, false).also { it.viewModel = viewModel },
                mainViewModel)

            AlmanacItemType.VIP_AD -> VipAdViewHolder(ItemVipAdBinding.inflate(inflater, parent, false), mainViewModel)
            AlmanacItemType.RECOMMEND -> AlmanacRecommendViewHolder(ItemAlmanacRecommendBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The info and VIP-ad holders bind without the item; the ad, query and recommend holders
        // take the item at this position.
        when (holder) {
            is AlmanacInfoViewHolder -> holder.bindAlmanac()
            is AlmanacAdViewHolder -> holder.bindAd(item)
            is AlmanacQueryViewHolder -> holder.bindFuncs(item)
            is VipAdViewHolder -> holder.bindClick()
            is AlmanacRecommendViewHolder -> holder.bindRecommend(item)
        }
    }
}
