/*
 * Shows the introduction lines of one compass entry, chosen by the name passed through the router.
 * onCreate injects that name, sets up an edge-to-edge layout and finds the matching CompassData in
 * AlmanacCompassActivity.compassList. initView then fills the title, a button to the compass list
 * and a vertical list whose first and last rows get their own framed backgrounds.
 */
package com.brarelor.module_almanac.ui.compass

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.recycler.BaseAdapter
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.adapter.AlmanacCompassDetailAdapter
import com.brarelor.module_almanac.adapter.CompassDetailViewHolder
import com.brarelor.module_almanac.data.CompassData
import com.brarelor.module_almanac.databinding.ActivityAlmanacCompassDetailBinding
import app.activity.WindowInsetsHelper

@Route(path = "/almanac/almanacCompass_detail")
class AlmanacCompassDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityAlmanacCompassDetailBinding

    // 由路由参数 "name" 注入
    @JvmField
    @Autowired
    var name: String? = null

    /**
     * Set only by the name lookup in onCreate; if no entry matches, the first read in initView
     * throws because this lateinit property was never assigned.
     */
    private lateinit var compassData: CompassData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the lookup below, which compares each entry against the injected name.
        ARouter.getInstance().inject(this)

        // Lets content draw behind the system bars; the status bar view then takes the top inset
        // through WindowInsetsHelper.
        WindowCompat.setDecorFitsSystemWindows(
            window,
            false
        )

        binding = ActivityAlmanacCompassDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.run {
            statusBar.setOnApplyWindowInsetsListener(WindowInsetsHelper)

            // 关闭
            btnBack.setOnClickListener {
                finish()
            }
        }

        // 根据名字查找罗盘数据
        AlmanacCompassActivity.compassList.forEach { data ->
            if (data.name == name) {
                // The loop does not stop at a match, so with duplicate names the last matching
                // entry is the one shown.
                compassData = data
            }
        }

        initView()
    }

    fun initView() {
        binding.run {
            setCompassData(compassData)

            // The format string receives the short app name first and the compass name second.
            tvTitle.text = String.format(
                getString(R.string.tv_app_compass_title),
                getString(
                    com.brarelor.lib_base.R.string.app_name_short
                ),
                compassData.name
            )

            // 打开罗盘列表
            btnCompassList.setOnClickListener {
                // Picking an entry there opens this screen again with that entry's name.
                ARouter.getInstance().build("/almanac/almanacCompass_list").navigation()
            }

            // 设置RecyclerView
            recyclerView.apply {
                layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )

                val detailAdapter: BaseAdapter<String, CompassDetailViewHolder> = AlmanacCompassDetailAdapter()
                detailAdapter.setList(compassData.introductionList)

                adapter = detailAdapter

                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Runs as each child is laid out, so it is used to pick a background by
                        // adapter position; the offsets stay as the superclass sets them.
                        val position = parent.getChildAdapterPosition(view)
                        // Branches are tested in order: with four lines, position 0 gets the top
                        // frame, 3 the bottom and 1 and 2 the middle; with one line, position 0
                        // matches first and gets the top frame.
                        when (position) {
                            0 -> {
                                view.setBackgroundResource(R.drawable.shape_stroke_top_bg)
                            }

                            (compassData.introductionList?.size ?: 2) - 1 -> {
                                // When introductionList is null the size falls back to 2, making
                                // position 1 the bottom row.
                                view.setBackgroundResource(R.drawable.shape_stroke_bottom_bg)
                            }

                            else -> {
                                view.setBackgroundResource(R.drawable.shape_stroke_middle_bg)
                            }
                        }
                    }
                })
            }
        }
    }

    companion object

}
