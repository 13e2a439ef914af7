/*
 * Turns the whole VIP ad row into a button: once bindClick has run, a tap sends
 * CalendarEvent.OpenVip through MainViewModel's action flow to its collectors.
 */
package com.brarelor.lib_base.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.databinding.ItemVipAdBinding
import events.CalendarEvent

class VipAdViewHolder(val binding: ItemVipAdBinding, val mainViewModel: MainViewModel) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindClick() {
        binding.root.setOnClickListener {
            mainViewModel.sendAction(CalendarEvent.OpenVip)
        }
    }

}
