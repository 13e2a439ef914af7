/*
 * Shows an account screen with total and today amounts above a paged list of records, plus back
 * and money-out buttons. onCreate builds the view binding, enables edge-to-edge drawing, and
 * attaches the adapter with a load-state footer. While the activity is at least STARTED, it runs
 * three collectors: account totals go into text views, paging data goes into the adapter, and the
 * adapter's refresh state switches between the loading, list and empty views. The binding and
 * adapter are assigned before the collectors start, because all three read them.
 */
package com.brarelor.module_reward.ui.account

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_reward.adapter.AccountAdapter
import com.brarelor.module_reward.adapter.AccountFootAdapter
import com.brarelor.module_reward.databinding.ActivityAccountBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.activity.WindowInsetsHelper
import router.RouterHolder

@Route(path = "/reward/account")
class AccountActivity : BaseActivity() {
    private val viewModel: AccountViewModel by viewModels()
    private lateinit var binding: ActivityAccountBinding
    private lateinit var mAdapter: AccountAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars; the insets listener set on the root container
        // below is what keeps content clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener {
            this.closeActivity(it)
        }
        binding.rootContainer.setOnApplyWindowInsetsListener(WindowInsetsHelper.insetsListener)
        binding.getMoneyButton.setOnClickListener {
            openGetMoney(it)
        }

        mAdapter = AccountAdapter(viewModel, this)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        // The footer adapter receives the records adapter so it can show that adapter's append
        // load state beneath the list.
        binding.rvList.adapter = mAdapter.withLoadStateFooter(AccountFootAdapter(mAdapter))

        lifecycleScope.launch {
            // Collectors are cancelled when the activity drops below STARTED and relaunched on
            // return, so views are never updated while stopped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.accountData.collect {
                        // A null value leaves the previously shown amounts unchanged.
                        if (it != null) {
                            binding.totalAmountText.setText("${it.totalAmount}元")
                            binding.todayAmountText.setText("${it.todayAmount}元")
                        }
                    }
                }
                launch {
                    // collectLatest cancels the pending submitData for an older PagingData when a
                    // newer one arrives.
                    viewModel.accountRecords.collectLatest { mAdapter.submitData(it) }
                }
                launch {
                    mAdapter.loadStateFlow.collectLatest { loadState ->
                        when (loadState.refresh) {
                            is LoadState.Loading -> {
                                binding.loading.visibility = View.VISIBLE
                            }

                            is LoadState.NotLoading -> {
                                binding.loading.visibility = View.GONE
                                // itemCount is the records adapter's own count, not the footer's.
                                // Zero or one item hides the list and shows the empty text, while
                                // two or more show the list.
                                if (mAdapter.itemCount <= 1) {
                                    binding.rvList.visibility = View.GONE
                                    binding.tvEmpty.visibility = View.VISIBLE
                                } else {
                                    binding.rvList.visibility = View.VISIBLE
                                    binding.tvEmpty.visibility = View.GONE
                                }
                            }

                            is LoadState.Error -> {
                                // A refresh error hides the list even if earlier pages were
                                // showing.
                                binding.loading.visibility = View.GONE
                                binding.rvList.visibility = View.GONE
                                binding.tvEmpty.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    fun closeActivity(view: View) {
        finish()
    }

    fun openGetMoney(view: View) {
        // Navigation goes by route path only and passes no extras.
        RouterHolder.navigate("/reward/get_money")
    }
}
