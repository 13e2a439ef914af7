/*
 * Hosts a tab bar and a horizontal ViewPager2 that shows either only the almanac tab or both the
 * almanac and fortune tabs. onViewCreated collects AdRepository's VIP flow for the view's lifetime
 * and rebuilds the pager on every emission. A true value gives two tabs (on the huawei channel
 * only if UserConfig also reports isVip); otherwise there is one tab. Each rebuild swaps the
 * adapter, detaches the previous TabLayoutMediator and re-registers an observer on the shared
 * MainViewModel's state events, which moves the pager to its last tab on success.
 */
package com.brarelor.wnl.ui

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
import com.brarelor.module_almanac.ui.AlmanacFragment
import com.brarelor.module_fortune.ui.FortuneFragment
import com.brarelor.wnl.R
import com.brarelor.wnl.databinding.FragmentTwoAlmanacBinding
import config.UserConfig
import kotlinx.coroutines.launch
import events.StateEvent
import app.activity.AdRepository
import app.activity.ApkInstaller
import app.activity.setOverScrollMode as setViewPagerOverScrollMode

class AlmanacTwoFragment : BaseFragment() {
    /**
     * Set in onCreateView; valid only while the view exists.
     */
    lateinit var binding: FragmentTwoAlmanacBinding
    private var whiteColor = 0
    private var lightGrayColor = 0

    private val selectedTextSize = 16
    private val unselectedTextSize = 14

    /**
     * Holds the current setup's mediator so the next setup can detach it; lateinit because nothing
     * exists until the first VIP emission.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator

    private val tabTitles = mutableListOf("黄历", "运势")
    private val singleTabTitles = mutableListOf("黄历")

    /**
     * Created once on first access and reused by every rebuild, so switching between one and two
     * tabs hands the same fragment instances to each new adapter.
     */
    val fragments by lazy {
        arrayOf<Fragment>(
            AlmanacFragment.newInstance(true), // 黄历
            FortuneFragment.newInstance()      // 运势
        )
    }

    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Lazy because requireContext() fails before the fragment is attached; it is first read inside
     * the VIP collector.
     */
    private val channel: String by lazy {
        ApkInstaller.getChannel(requireContext())
    }

    companion object {
        fun newInstance() = AlmanacTwoFragment()
    }

    /**
     * Must run after onCreateView, since it uses binding and viewLifecycleOwner; keeps one
     * offscreen page.
     */
    private fun setupSingleTabPager() {
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        val adapter = MyPageAdapter(
            activity = activity!!,
            titles = singleTabTitles, // 使用单标签标题
            fragments = fragments
        )

        binding.viewPager.adapter = adapter
        // 显式设置缓存页为1
        binding.viewPager.offscreenPageLimit = 1

        // 关闭过度滚动效果
        binding.viewPager.setViewPagerOverScrollMode(View.OVER_SCROLL_NEVER)

        // 关联 TabLayout 和 ViewPager2
        if (::tabLayoutMediator.isInitialized) tabLayoutMediator.detach()
        // Arguments false, true: autoRefresh off, so tabs are built once at attach; smoothScroll
        // on, so tab taps animate.
        tabLayoutMediator =
            TabLayoutMediator(binding.tabLayout, binding.viewPager, false, true) { tab, position ->
                tab.text = singleTabTitles[position]
            }
        tabLayoutMediator.attach()

        // 设置状态监听
        viewModel.stateEventsLiveData.removeObservers(viewLifecycleOwner)
        // The removeObservers call just above drops the previous setup's observer, so only one
        // handler at a time moves the pager.
        viewModel.stateEventsLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is StateEvent.Loading -> {

                }

                is StateEvent.Success<*> -> {
                    // Success with any payload type resets to index 0; Loading and other states
                    // change nothing.
                    binding.viewPager.currentItem = 0
                }

                else -> {

                }
            }

        }
    }

    /**
     * Same steps as the single-tab setup, but with both titles and two offscreen pages, so both
     * fragments stay created.
     */
    private fun setupTwoTabPager() {
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        val adapter = MyPageAdapter(
            activity = activity!!,
            titles = tabTitles,
            fragments = fragments
        )

        binding.viewPager.adapter = adapter
        // 显式设置缓存页为2
        binding.viewPager.offscreenPageLimit = 2


        // 关联 TabLayout 和 ViewPager2
        if (::tabLayoutMediator.isInitialized) tabLayoutMediator.detach()
        tabLayoutMediator =
            TabLayoutMediator(binding.tabLayout, binding.viewPager, false, true) { tab, position ->
                tab.text = tabTitles[position]
            }
        tabLayoutMediator.attach()

        // 设置状态监听
        viewModel.stateEventsLiveData.removeObservers(viewLifecycleOwner)
        viewModel.stateEventsLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is StateEvent.Loading -> {

                }

                is StateEvent.Success<*> -> {
                    // On success the pager jumps to index 1, the fortune tab.
                    binding.viewPager.currentItem = 1
                }

                else -> {

                }
            }

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        whiteColor = resources.getColor(R.color.white) // 白色
        lightGrayColor = resources.getColor(R.color.light_gray) // 浅灰色

        // 修改占位 View 的高度
        val layoutParams = binding.topPlaceholder.layoutParams
        // Sizes the placeholder to the status bar height by editing the existing params object in
        // place.
        layoutParams.height = getStatusBarHeight().toInt()

        // Each emission rebuilds the pager, so a VIP change at runtime switches between one and
        // two tabs while the view lives.
        viewLifecycleOwner.lifecycleScope.launch {
            AdRepository.vipStatusFlow().collect { isVipValue ->
                if (isVipValue) {
                    // On huawei the flow's true is not enough: UserConfig must also report isVip.
                    // Example: flow true, channel huawei, getInstance() null, so isVip == true is
                    // false and the single-tab setup runs.
                    if (channel == "huawei") {
                        if (UserConfig.getInstance()?.isVip == true) {
                            setupTwoTabPager()
                        } else {
                            setupSingleTabPager()
                        }
                    } else {
                        setupTwoTabPager()
                    }

                } else {
                    setupSingleTabPager()
                }

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentTwoAlmanacBinding.inflate(inflater, container, false)
        return binding.root
    }
}
