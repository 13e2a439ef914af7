/*
 * Shows the almanac screen as a vertical list of typed rows (info, ad, query, VIP ad, recommend)
 * that AlmanacAdapter renders from uiDataList. Once the view exists, an ad-enabled flag flow
 * decides the content. When the flag is true, rows are rebuilt from the view model's data map.
 * When it is false, only an error info row and an ad row are shown. Every rebuild assigns a new
 * list, passes it to the adapter and redraws all rows, while events from the activity-scoped
 * MainViewModel trigger refreshes and VIP updates.
 */
package com.brarelor.module_almanac.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.module_almanac.adapter.AlmanacAdapter
import com.brarelor.module_almanac.data.AlmanacUiData
import com.brarelor.module_almanac.databinding.AlmanacFragmentBinding
import itemtype.AlmanacItemType
import kotlinx.coroutines.launch
import app.activity.AdRepository
import events.StateEvent

class AlmanacFragment : BaseFragment() {

    companion object {
        /**
         * Puts the flag into the arguments bundle under "is_two", so it is kept when the system
         * recreates the fragment.
         */
        fun newInstance(isTwo: Boolean): AlmanacFragment {

            val fragment = AlmanacFragment()
            val args = Bundle()
            args.putBoolean("is_two", isTwo)
            fragment.arguments = args
            return fragment
        }
    }

    // 获取 ViewModel 实例
    val almanacViewModel: AlmanacViewModel by viewModels()

    // 获取共享 ViewModel 实例
    val mainViewModel: MainViewModel by activityViewModels()

    // ViewBinding 实例
    lateinit var binding: AlmanacFragmentBinding

    // RecyclerView 列表适配器实例
    lateinit var adapter: AlmanacAdapter

    /**
     * Five default rows that the adapter receives in onViewCreated. Later updates replace this
     * reference instead of editing the list.
     */
    var uiDataList: MutableList<AlmanacUiData> = mutableListOf(
        AlmanacUiData(type = AlmanacItemType.INFO),
        AlmanacUiData(type = AlmanacItemType.AD),
        AlmanacUiData(type = AlmanacItemType.QUERY),
        AlmanacUiData(type = AlmanacItemType.VIP_AD),
        AlmanacUiData(type = AlmanacItemType.RECOMMEND),
    )

    /**
     * 创建 Fragment 视图
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 使用 ViewBinding 填充布局
        binding = AlmanacFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * 视图创建完成后初始化
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化适配器
        adapter = AlmanacAdapter(this, almanacViewModel,mainViewModel, uiDataList)

        // 配置 RecyclerView
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AlmanacFragment.adapter
        }

        lifecycleScope.launch {
            // With CREATED, the block keeps running for the whole life of the view and is
            // cancelled once the view lifecycle is destroyed.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {  // 只仅当生命周期处于指定状态时才在协程中运行代码块。当生命周期不处于该状态时，执行将自动取消，并在再次进入该状态时重新启动。
                launch {
                    // A true value suspends inside collectAlmanacData, which keeps collecting the
                    // data flow, so this collector handles no further flag values while that
                    // collection runs.
                    AdRepository.enabledFlow().collect { isCollect ->
                        if (isCollect) {
                            collectAlmanacData()
                        } else {
                            // Ads disabled: the list shrinks from five rows to two, with the info
                            // row marked "error".
                            uiDataList = mutableListOf(
                                AlmanacUiData(type = AlmanacItemType.INFO, msg = "error"),
                                AlmanacUiData(type = AlmanacItemType.AD),
                            )
                            adapter.setData(uiDataList)
                            // A full redraw is used because the whole list was swapped and its row
                            // count can change.
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        mainViewModel.stateEventsLiveData.observe(viewLifecycleOwner) {
            handleUiState(it)
        }

        almanacViewModel.vipLiveData().observe(viewLifecycleOwner) {
            // The emitted value is not read, so any emission posts isVip = true to the shared view
            // model.
            handleVipStatus()
        }

    }

    private fun handleUiState(it: StateEvent) {
        when (it) {
            is StateEvent.Idle -> {
            }

            is StateEvent.Loaded -> {
                // Only Loaded triggers a reload of this screen's data; Idle is ignored.
                almanacViewModel.refresh(isAlmanac = true)
            }
        }
    }

    private fun handleVipStatus() {
        mainViewModel.postVipStatus(isVip = true)
    }

    private suspend fun collectAlmanacData() {

        // A null map yields the five default rows with info marked "error". Otherwise info is
        // marked "ok", and the query and recommend rows carry the lists stored under "main_query"
        // and "almanac_remind". A missing key leaves that row's list null.
        almanacViewModel.dataFlow().collect { dataMap ->

            // 从 Map 中取出不同类型的数据
            val queryList = dataMap?.get("main_query") as List<Nothing>?
            val recommendList =
                dataMap?.get("almanac_remind") as List<Nothing>?

            // 重建 uiDataList
            uiDataList = if (dataMap == null) mutableListOf(
                AlmanacUiData(type = AlmanacItemType.INFO, msg = "error"),
                AlmanacUiData(type = AlmanacItemType.AD),
                AlmanacUiData(type = AlmanacItemType.QUERY),
                AlmanacUiData(type = AlmanacItemType.VIP_AD),
                AlmanacUiData(type = AlmanacItemType.RECOMMEND)
            ) else {
                mutableListOf(
                    AlmanacUiData(type = AlmanacItemType.INFO, msg = "ok"),
                    AlmanacUiData(type = AlmanacItemType.AD),
                    AlmanacUiData(
                        AlmanacItemType.QUERY,
                        queryList
                    ),  // 构建查询项，并传递查询数据
                    AlmanacUiData(type = AlmanacItemType.VIP_AD),  // 添加vip广告
                    AlmanacUiData(
                        AlmanacItemType.RECOMMEND,
                        recommendList
                    ),  // 构建推荐项，并传递推荐数据
                )
            }

            // 通知适配器数据已更新
            adapter.setData(uiDataList)
            // Runs once per emitted map, replacing all five rows each time.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
