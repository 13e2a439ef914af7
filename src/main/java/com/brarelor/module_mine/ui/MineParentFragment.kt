/*
 * Builds this screen's tab pager from the ad-enabled flow. Each emission decides whether the "会员"
 * title stays in tabTitles. setupViewPager then installs a new adapter, replaces the
 * TabLayoutMediator and restarts the dialog-action collector. tabTitles, tabLayoutMediator and
 * installJob are shared across calls, so each rebuild detaches or cancels the previous one first.
 * A successful share result triggers a membership sync.
 */
package com.brarelor.module_mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.adapter.MyPageAdapter
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.module_mine.R
import com.brarelor.module_mine.databinding.FragmentMineParentBinding
import event.LoginEventHub
import event.ShareResult
import membership.MembershipHelper
import config.UserConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import events.DialogAction
import app.activity.AdRepository
import app.activity.ApkInstaller
import app.activity.setOverScrollMode as setViewPagerOverScrollMode

class MineParentFragment : BaseFragment() {

    companion object {

        fun newInstance() = MineParentFragment()
    }

    private var whiteColor: Int = 0
    private var lightGrayColor: Int = 0
    /**
     * Mutable because setupViewPager removes "会员" or appends it back at index 1.
     */
    private val tabTitles: MutableList<String> = mutableListOf("工具", "会员")
    private lateinit var binding: FragmentMineParentBinding
    /**
     * Created only in setupViewPager, so it is checked with isInitialized before the first detach.
     */
    private lateinit var tabLayoutMediator: TabLayoutMediator
    /**
     * Holds the dialog-action collector from the latest setupViewPager call, so the next call can
     * cancel it instead of stacking collectors.
     */
    private var installJob: Job? = null

    /**
     * Lazy, so every adapter rebuild reuses the same two fragment instances, whatever hideVip is.
     */
    private val fragments: Array<Fragment> by lazy {
        arrayOf(
            MineFragment.newInstance(),
            VipFragment.newInstance()
        )
    }
    /**
     * Scoped to the host activity, so dialog actions emitted there reach this fragment.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Lazy because requireContext needs the fragment attached; it is first read inside the ad-flow
     * collector.
     */
    private val brand by lazy { ApkInstaller.getBrand(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMineParentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        whiteColor = resources.getColor(R.color.white)
        lightGrayColor = resources.getColor(R.color.light_gray)
        binding.statusBarView.layoutParams.height = getStatusBarHeight().toInt()
        // Every emission rebuilds the pager, so ads toggling at runtime adds or removes the tab.
        lifecycleScope.launch {
            AdRepository.adEnabledFlow().collect {
                // With ads enabled: a huawei brand hides the page for non-VIP users, and any other
                // brand shows it. With ads disabled it is always hidden.
                if (it) {
                    // 华为渠道下非会员隐藏会员页
                    if (brand == "huawei") {
                        // Because of != true, a null instance or null isVip counts as non-VIP and
                        // hides the page.
                        setupViewPager(UserConfig.getInstance()?.isVip() != true)
                    } else {
                        setupViewPager(false)
                    }
                } else {
                    setupViewPager(true)
                }
            }
        }

        // Only ShareResult.Success does anything; every other result is ignored.
        LoginEventHub.shareResultLiveData("WXEntryActivity").observe(this) {
            when (it) {
                is ShareResult.Success -> {
                    lifecycleScope.launch {
                        MembershipHelper.sync(requireContext())
                    }
                }

                else -> {}
            }
        }
    }

    private fun setupViewPager(hideVip: Boolean) {
        // remove does nothing when the title is absent. Adding only when it is missing keeps
        // repeated false calls from duplicating it.
        if (hideVip) {
            tabTitles.remove("会员")
        } else if ("会员" !in tabTitles) tabTitles.add("会员")


        binding.vpTabMineParent.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // A new adapter on every call; activity!! throws if the fragment is detached.
            adapter = MyPageAdapter(
                activity!!,
                tabTitles,
                fragments
            )
            offscreenPageLimit = if (hideVip) {
                1
            } else {
                2
            }
            setViewPagerOverScrollMode(ViewPager2.OVER_SCROLL_NEVER)
        }
        // 绑定 TabLayout 和 ViewPager
        if (::tabLayoutMediator.isInitialized) tabLayoutMediator.detach()
        // Per the TabLayoutMediator constructor, false turns off autoRefresh and true turns on
        // smoothScroll.
        tabLayoutMediator = TabLayoutMediator(
            binding.tabMineParent,
            binding.vpTabMineParent,
            false,
            true
        ) { tab, position ->
            tab.text = tabTitles[position]
        }
        tabLayoutMediator.attach()

        // 收到 ShowInstall 时切换页面
        installJob?.cancel()
        // hideVip is captured per call, so the restarted collector targets the current layout.
        installJob = lifecycleScope.launch {
            mainViewModel.dialogActionsFlow.collect {
                when (it) {
                    is DialogAction.ShowInstall -> {
                        // Posted so the page switch runs after pending view work. It goes to index
                        // 0 when the page is hidden and to index 1, the VipFragment page,
                        // otherwise.
                        binding.vpTabMineParent.post {
                            if (hideVip) {
                                binding.vpTabMineParent.setCurrentItem(0)
                            } else {
                                binding.vpTabMineParent.setCurrentItem(1)
                            }
                        }
                    }

                    else -> {}
                }
            }
        }

    }
}
