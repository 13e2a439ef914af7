/*
 * Builds a member's page: it loads the user, gives one VipViewModel to the activity binding and
 * its user and non-member includes, and fills two horizontal fee lists when the fees arrive.
 * Setting binding.lifecycleOwner lets the user header observe its LiveData. Both lists share one
 * fee list, so a tap marks one fee selected and redraws both rows.
 */
package com.brarelor.module_mine.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_mine.adapter.MemberAdapter
import com.brarelor.module_mine.databinding.ActivityVipViewBinding

/** A member's own page (opened from the member tab's button): the membership state, and the fees to renew. */
@Route(path = "/mine/vip_view")
class VipViewActivity : BaseActivity() {

    /**
     * Scoped to this activity, so every include works with the same instance.
     */
    private val vipViewModel by viewModels<VipViewModel>()
    private lateinit var binding: ActivityVipViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVipViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        vipViewModel.loadUser(this)
        binding.lifecycleOwner = this
        binding.setViewModel(vipViewModel)
        binding.layoutVipUser.apply {
            viewModel = vipViewModel
            // The header passes this key to onStatClick when its root is tapped.
            toolKey = "id_tool_vip"
            // The button handles its own taps, so they go to onVipButtonClick rather than to the
            // header's onStatClick.
            btnVip.setOnClickListener { vipViewModel.onVipButtonClick(it) }
        }
        binding.layoutNoVip.apply {
            viewModel = vipViewModel
            vipChoiceFirst.viewModel = vipViewModel
            vipChoiceSecond.viewModel = vipViewModel
        }
        binding.ivBack.setOnClickListener { finish() }
        vipViewModel.getMemberFees().observe(this) { fees ->
            if (!fees.isNullOrEmpty()) {
                // The first fee starts out selected, and a tap changes the selection.
                fees[0].selected = true
                // Both choice rows of the member section show the fees, one selection shared, as on the member tab.
                val rows = listOf(binding.layoutNoVip.vipChoiceFirst.rvChoices, binding.layoutNoVip.vipChoiceSecond.rvChoices)
                rows.forEach { row ->
                    row.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                    row.adapter = MemberAdapter().apply {
                        // Both adapters hold the same fees object, which is how a selection made
                        // in one row shows in the other.
                        dataList = fees
                        // A tap at position 1 sets selected on fee 1 and clears it on all others,
                        // then both rows redraw.
                        onItemClick = { _, position ->
                            dataList.forEachIndexed { index, fee -> fee.selected = index == position }
                            rows.forEach { it.adapter?.notifyDataSetChanged() }
                        }
                    }
                }
            }
        }
        // The fees it loads reach the observer registered above.
        vipViewModel.fetchMemberFee()
    }
}
