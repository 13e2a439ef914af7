/*
 * Renders the footer row for the ledger's append load state, and turns a tap on its text into a
 * retry of the wrapped AccountAdapter.
 */
package com.brarelor.module_reward.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.module_reward.databinding.ItemFootAccountBinding

/** Footer of the ledger: a spinner while the next page loads, a retry text when it failed. */
class AccountFootAdapter(private val adapter: AccountAdapter) :
    LoadStateAdapter<AccountFootAdapter.FootViewHolder>() {

    class FootViewHolder(val binding: ItemFootAccountBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): FootViewHolder {
        val binding = ItemFootAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * retry on the paging adapter repeats the last failed load.
         */
        binding.tvLoading.setOnClickListener { adapter.retry() }
        return FootViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FootViewHolder, loadState: LoadState) {
        // By default LoadStateAdapter shows this row only for Loading or Error. The spinner is
        // visible only while Loading, and the text switches to the retry prompt on Error.
        holder.binding.loading.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        holder.binding.tvLoading.text = if (loadState is LoadState.Error) "加载失败，点击重试" else "加载中…"
    }
}
