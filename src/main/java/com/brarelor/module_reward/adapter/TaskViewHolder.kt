/*
 * Binds one TaskData to a row: sets the progress bar's max and progress from it, then sets the
 * binding variable and flushes the bindings at once.
 */
package com.brarelor.module_reward.adapter

import androidx.recyclerview.widget.RecyclerView
import com.brarelor.module_reward.data.TaskData
import com.brarelor.module_reward.databinding.ItemTaskBinding

class TaskViewHolder(private val binding: ItemTaskBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(d: TaskData) {
        binding.pbProgress.apply {
            max = d.maxFloat()
            customProgress = d.min.toFloat()
        }
        binding.setData(d)
        binding.executePendingBindings()
    }
}
