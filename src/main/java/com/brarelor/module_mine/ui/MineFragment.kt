package com.brarelor.module_mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.brarelor.lib_base.adapter.IconAdapter
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.lib_base.data.IconBean
import com.brarelor.module_mine.R
import com.brarelor.module_mine.databinding.FragmentMineBinding
import router.RouterHolder
import statistics.EventTracker
import app.activity.ClickListener

/**
 * The "工具" page of the mine tab: a grid of the tools the mine module offers; each opens its
 * route (a route with no screen in the build opens nothing).
 */
class MineFragment : BaseFragment() {

    private lateinit var binding: FragmentMineBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvMineTools.apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = IconAdapter(ClickListener<IconBean> { click ->
                EventTracker.trackToolClick(requireContext(), click.title)
                RouterHolder.getInstance().build(click.id).navigation(requireContext())
            }).apply { submitList(tools) }
        }
    }

    companion object {

        /** Each id is the route the entry opens. */
        val tools: List<IconBean> = listOf(
            IconBean("/mine/remind_list", "提醒", R.mipmap.ic_mine_tool),
            IconBean("/mine/history_today", "历史上的今天", R.mipmap.ic_mine_tool),
            IconBean("/mine/birthday_book", "生日书", R.mipmap.ic_mine_tool),
            IconBean("/base/setting", "设置", R.mipmap.ic_mine_tool)
        )

        fun newInstance(): MineFragment = MineFragment()
    }
}
