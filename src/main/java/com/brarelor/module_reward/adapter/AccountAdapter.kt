/*
 * Shows paged AccountRecord items, each in an item_money_account data binding that shares one view
 * model and lifecycle owner. PagingDataAdapter supplies the items and diffs pages with Diff.
 */
package com.brarelor.module_reward.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.data.reward.AccountRecord
import com.brarelor.module_reward.databinding.ItemMoneyAccountBinding
import com.brarelor.module_reward.ui.account.AccountViewModel

/** The paged account ledger. */
class AccountAdapter(
    private val viewModel: AccountViewModel,
    private val owner: LifecycleOwner
) : PagingDataAdapter<AccountRecord, AccountAdapter.RecordViewHolder>(Diff) {

    class RecordViewHolder(val binding: ItemMoneyAccountBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val binding = ItemMoneyAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * The lifecycle owner lets the binding observe the view model's LiveData; both are set
         * once per holder because every row shares them.
         */
        binding.lifecycleOwner = owner
        binding.setViewModel(viewModel)
        return RecordViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        // With paging placeholders getItem can return null, and the binding then receives a null
        // record.
        holder.binding.setRecord(getItem(position))
        // Applies the bindings now rather than on the next frame, so a recycled row doesn't
        // briefly show its previous record.
        holder.binding.executePendingBindings()
    }

    private object Diff : DiffUtil.ItemCallback<AccountRecord>() {
        /**
         * Identity and contents both use equals, so a record whose fields change counts as a
         * different item, not an updated one.
         */
        override fun areItemsTheSame(oldItem: AccountRecord, newItem: AccountRecord) = oldItem == newItem
        override fun areContentsTheSame(oldItem: AccountRecord, newItem: AccountRecord) = oldItem == newItem
    }
}
