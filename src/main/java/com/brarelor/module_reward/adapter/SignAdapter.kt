/*
 * Lists SignData rows in item_sign bindings that share one SignViewModel and lifecycle owner. Each
 * bind pushes the row's counters into the progress bar and hands the row to the binding.
 */
package com.brarelor.module_reward.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.module_reward.data.SignData
import com.brarelor.module_reward.databinding.ItemSignBinding
import com.brarelor.module_reward.ui.SignViewModel

/** The 7-day sign-in ladder; a row's state text hands its day to the view model. */
class SignAdapter(
    private var list: List<SignData>,
    private val viewModel: SignViewModel,
    private val owner: LifecycleOwner
) : RecyclerView.Adapter<SignAdapter.SignViewHolder>() {

    class SignViewHolder(val binding: ItemSignBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Only swaps the list; rows show the new data once the adapter is notified of the change.
     */
    fun updateData(data: List<SignData>) {
        list = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignViewHolder {
        val binding = ItemSignBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = owner
        binding.setViewModel(viewModel)
        return SignViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SignViewHolder, position: Int) {
        val data = list[position]
        // max is set before progress so the bar scales watched videos against needed ones; min 3
        // of max 5 fills three fifths.
        holder.binding.pbNum.max = data.max.toFloat()
        holder.binding.pbNum.customProgress = data.min.toFloat()
        holder.binding.setData(data)
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = list.size
}
