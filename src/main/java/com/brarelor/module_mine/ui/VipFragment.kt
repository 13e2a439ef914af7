/*
 * Builds the membership screen from a data-bound layout. onCreateView inflates the layout and
 * wires the screen's view model into the root, the user section and the non-member section.
 * onViewCreated then binds the upgrade button, starts the observers and sets up the tool grids.
 * setupVipTools reads which included sections are visible and only starts the fee fetch or the
 * tool fetches for those. Fee lists feed two shared-selection price rows, tool groups feed the
 * calendar adapter, and a bus channel can ask the screen to scroll back to the top.
 */
package com.brarelor.module_mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.adapter.CalendarQueryAdapter
import com.brarelor.lib_base.adapter.IconAdapter
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.lib_base.data.IconBean
import com.brarelor.module_login.ui.LoginDialogFragment
import com.brarelor.module_mine.R
import com.brarelor.module_mine.adapter.MemberAdapter
import com.brarelor.module_mine.data.MemberFeeData
import com.brarelor.module_mine.databinding.VipFragmentBinding
import kotlinx.coroutines.launch
import statistics.EventTracker
import membership.MembershipHelper
import router.RouterHolder
import event.CitySelectEvent
import event.EventBus
import app.activity.Logger2
import app.activity.ClickListener
import app.activity.ImageLoader
import app.activity.dpToPxForView

/**
 * 会员中心专属界面
 */
class VipFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so every later method relies on onCreateView having run first.
     */
    private lateinit var binding: VipFragmentBinding
    /**
     * Scoped to this fragment, so the data-bound sections and every observer below share one
     * instance.
     */
    private val vipViewModel by viewModels<VipViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * Stays null unless the tool section was visible in setupVipTools; in that case the group
     * observer's submitList call does nothing.
     */
    private var calendarAdapter: CalendarQueryAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This local shadows the field and is copied into it once inflation finishes.
        val binding = VipFragmentBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = vipViewModel
            // The user is requested during inflation; the avatar observer attached later in
            // onViewCreated receives whatever value is current by then.
            vipViewModel.loadUser(this@VipFragment.requireContext())
            includeUser.apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = vipViewModel
                // Same key as the click-tracking id used by the upgrade button.
                toolKey = "id_tool_vip"
            }
            includeNoVip.apply {
                viewModel = vipViewModel
                // Both price blocks bind to the same view model instance.
                vipChoiceFirst.viewModel = vipViewModel
                vipChoiceSecond.viewModel = vipViewModel
            }
        }
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs only when the fragment has a context.
        context?.let {
            bindClickListeners()
            observeViewModel()
            setupVipTools()
        }
    }

    /**
     * 事件点击监听
     */
    private fun bindClickListeners() {
        binding.includeUser.btnVip.setOnClickListener {
            val viewId = "id_tool_vip"
            // Membership is judged from the current user's end date; with no user loaded, a null
            // date is passed to isVip.
            val isVip = MembershipHelper.isVip(vipViewModel.getUser()?.value?.vipEndDate)
            EventTracker.trackClick(requireContext(), viewId, if (!isVip) "开通会员" else "续费")
            // Non-members go through the login check; if not logged in, the login dialog's
            // callback places the order after login succeeds. Members are routed to the membership
            // detail page instead.
            if (!isVip) {
                lifecycleScope.launch {
                    if (!MembershipHelper.checkLogin(requireContext())) {
                        LoginDialogFragment {
                            vipViewModel.requestUniOrder(requireContext())
                        }.show(childFragmentManager, "VIP_LOGIN_TAG")
                    } else {
                        vipViewModel.requestUniOrder(requireContext())
                    }
                }
            } else {
                RouterHolder.getInstance().build("/mine/vip_view").navigation()
            }
        }
    }

    /**
     * 监听数据变化
     */
    private fun observeViewModel() {
        vipViewModel.getMemberFees().observe(this) { memberFeeList ->
            if (!memberFeeList.isNullOrEmpty()) {
                // Marks the first fee as the default choice each time a non-empty list arrives;
                // for example, with three fees, index 0 starts selected.
                memberFeeList[0].selected = true
                // 会员价格数据更新
                binding.includeNoVip.apply {
                    // Both rows get the same list instance, so the selection flags are shared
                    // between them.
                    initChoiceRv(vipChoiceFirst.rvChoices, memberFeeList)
                    initChoiceRv(vipChoiceSecond.rvChoices, memberFeeList)
                }

            }
        }
        vipViewModel.getFuncGroups().observe(this) { groups ->
            if (groups.isNullOrEmpty()) {
                // 隐藏会员工具扩展功能
                binding.includeVipTools.apply {
                    etvVipDivination.isVisible = false
                    rvDivinationList.isVisible = false
                }
            } else {
                // Only the "vip_cesuan" group is shown; its entries must be comparable for
                // sorted(), which returns a new ordered list.
                val vipTools = groups["vip_cesuan"]
                val isNotEmpty = !vipTools.isNullOrEmpty()
                // When the group is missing or empty, nothing is resubmitted and both views are
                // hidden.
                if (isNotEmpty) {
                    val sortedTools = vipTools?.sorted()
                    calendarAdapter?.submitList(sortedTools)
                }
                // 按是否有数据显示扩展功能
                binding.includeVipTools.apply {
                    etvVipDivination.isVisible = isNotEmpty
                    rvDivinationList.isVisible = isNotEmpty
                }
            }
        }
        // 监听回到顶部事件
        lifecycleScope.launch {
            // Collects until the fragment's lifecycle scope ends. After scrolling, Reset is posted
            // on the same key, so a repeated move-to-top message is seen as a new event.
            EventBus.events("KEY_VIP").collect {
                if (it is CitySelectEvent.LoginSuccessEvent) {
                    if (it.message == "EVENT_MSG_MOVE_TO_TOP") {
                        binding.scrollView.smoothScrollTo(0, 0)
                        EventBus.channel("KEY_VIP").post(CitySelectEvent.Reset)
                    }
                }
            }
        }
        // getUser may return null, in which case no avatar observer is attached. A null or empty
        // avatar falls back to the bundled image.
        vipViewModel.getUser()?.observe(this) {
            if (it?.avatar.isNullOrEmpty()) {
                binding.includeUser.avatar.setImageResource(R.mipmap.vip_avatar)
            } else {
                ImageLoader.loadAvatar(
                    requireContext(),
                    binding.includeUser.avatar,
                    it?.avatar,
                    true
                )
            }
        }
    }

    /**
     * 配置会员价格信息
     */
    private fun initChoiceRv(
        recyclerView: RecyclerView,
        memberFeeList: List<MemberFeeData>,
    ) {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = MemberAdapter().apply {
                this.dataList = memberFeeList
                // Clearing every flag except the clicked one keeps exactly one fee selected; a
                // click on position 2 of 3 gives false, false, true. Both rows are refreshed
                // because they share the list.
                onItemClick = { _, position ->
                    dataList.forEachIndexed { index, memberFeeData ->
                        memberFeeData.selected = (index == position)
                    }
                    binding.includeNoVip.apply {
                        vipChoiceFirst.let {
                            it.rvChoices.adapter?.notifyDataSetChanged()
                        }
                        vipChoiceSecond.let {
                            it.rvChoices.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
            // An empty decoration adds no offsets or drawing.
            addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }
    }

    /**
     * Decides what to load from the sections' visibility at the moment this runs, so later
     * visibility changes do not trigger these fetches.
     */
    private fun setupVipTools() {
        // 没有开通会员
        if (binding.includeNoVip.root.isVisible) {
            Logger2.debug("VipFragment","show no vip")
            vipViewModel.fetchMemberFee()
        }
        if (binding.includeVipTools.root.isVisible) {
            Logger2.debug("VipFragment","show vip tools")
            // 工具列表更新
            calendarAdapter = CalendarQueryAdapter(vipViewModel)
            binding.includeVipTools.rvDivinationList.apply {
                layoutManager = GridLayoutManager(context, 4)
                adapter = calendarAdapter
                isFocusable = false
            }
            vipViewModel.fetchLightPage()
            binding.includeVipTools.rvTools.apply {
                layoutManager = GridLayoutManager(context, 4)
                val iconAdapter = IconAdapter(object :ClickListener<IconBean>{
                    override fun onClick(click: IconBean) {
                        // Each icon opens the tools page with its id as toolType, then records the
                        // title.
                        RouterHolder.getInstance().build("/mine/vip_tools")
                            .withString("toolType", click.id)
                            .navigation()
                        EventTracker.trackToolClick(requireContext(), click.title)
                    }
                })
                adapter = iconAdapter
                // Each icon cell is 73dp square, converted to pixels for this view.
                iconAdapter.setSize(dpToPxForView(this@apply,73f).toInt(), dpToPxForView(this@apply,73f).toInt())
                iconAdapter.submitList(toolIcons)
                isFocusable = false
            }
        }
    }

    companion object {

        /**
         * Four fixed entries whose ids "1" to "4" become the toolType route argument; with four
         * grid columns they fill one row.
         */
        val toolIcons: List<IconBean> = listOf(
            IconBean("1", "生肖婚配",  R.mipmap.vip_tools_cn_zodiac),
            IconBean("2", "生辰运势", R.mipmap.vip_tools_birthdate),
            IconBean("3", "八字查询", R.mipmap.vip_tools_four_pillars_of_destiny),
            IconBean("4", "性格测试", R.mipmap.vip_tools_personality_test)
        )

        /**
         * Creates the fragment without arguments.
         */
        fun newInstance(): VipFragment = VipFragment()
    }
}
