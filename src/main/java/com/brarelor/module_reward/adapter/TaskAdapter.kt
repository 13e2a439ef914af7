/*
 * Shows TaskData rows in item_task bindings that share one TaskViewModel and lifecycle owner.
 * ListAdapter diffs each submitted list on a background thread using Diff.
 */
package com.brarelor.module_reward.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.brarelor.module_reward.data.TaskData
import com.brarelor.module_reward.databinding.ItemTaskBinding
import com.brarelor.module_reward.ui.task.TaskViewModel

/** The four watch-time tasks. */
class TaskAdapter(
    private val viewModel: TaskViewModel,
    private val owner: LifecycleOwner
) : ListAdapter<TaskData, TaskViewHolder>(Diff) {

    /**
     * Owner and view model are set once per holder; only the task changes from bind to bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val binding = ItemTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = owner
        binding.setViewModel(viewModel)
        return TaskViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private object Diff : DiffUtil.ItemCallback<TaskData>() {
        /**
         * Tasks match by id. A task with the same id but different fields, e.g. minutes going from
         * 12 to 13, is rebound in place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: TaskData, newItem: TaskData) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: TaskData, newItem: TaskData) = oldItem == newItem
    }
}
