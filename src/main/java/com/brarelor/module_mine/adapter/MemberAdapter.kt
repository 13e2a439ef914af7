/*
 * Lists membership fee options. Each row shows a period label derived from the type code and an
 * optional savings badge, and the bean is handed to data binding for the remaining fields.
 */
package com.brarelor.module_mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brarelor.lib_base.recycler.BaseAdapter
import com.brarelor.lib_base.recycler.BaseViewHolder
import com.brarelor.module_mine.data.MemberFeeData
import com.brarelor.module_mine.databinding.ItemVipChoiceBinding

class MemberAdapter : BaseAdapter<MemberFeeData, MemberAdapter.MemberViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val binding =
            ItemVipChoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MemberViewHolder(binding)
    }

    inner class MemberViewHolder(val binding: ItemVipChoiceBinding) :
        BaseViewHolder<MemberFeeData>(binding.root) {
        override fun bind(t: MemberFeeData?, position: Int) {
            t?.run {
                binding.tvRange.setCustomText(
                    when (type) {
                        1 -> {
                            "月度"
                        }

                        2 -> {
                            "年度"
                        }

                        3 -> {
                            "永久"
                        }

                        else -> {
                            ""
                        }
                    }
                )
                // The badge shows only when both prices exist and the original is non-zero, which
                // also keeps the division below off zero.
                if (amount != null && originalAmount != null && originalAmount != 0) {
                    binding.etvVipOnSale.visibility = View.VISIBLE
                    // The savings are truncated rather than rounded: amount 25 against an original
                    // of 100 gives 1 - 0.25 = 0.75, shown as 节省75%.
                    val sale = 1 - (amount!!.toDouble() / originalAmount!!.toDouble())
                    binding.etvVipOnSale.setCustomText(String.format("节省%d%%", (sale * 100).toInt()))
                } else {
                    binding.etvVipOnSale.visibility = View.GONE
                }
            }
            // This is assigned outside the null check, so a null item still reaches the layout's
            // binding variable.
            binding.memberFee = t
        }

    }
}
