/*
 * Lists the compass entries that have introduction text and opens the detail screen for the one
 * tapped. onCreate sets up the edge-to-edge layout and back button, then initRecyclerView filters
 * AlmanacCompassActivity.compassList and binds the result to a vertical list.
 */
package com.brarelor.module_almanac.ui.compass

import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.recycler.BaseViewHolder
import com.brarelor.module_almanac.adapter.AlmanacCompassVAdapter
import com.brarelor.module_almanac.data.CompassData
import com.brarelor.module_almanac.databinding.ActivityAlmanacCompassListBinding
import app.activity.WindowInsetsHelper

@Route(path = "/almanac/almanacCompass_list")
class AlmanacCompassListActivity : BaseActivity() {

    private lateinit var binding: ActivityAlmanacCompassListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        // Content draws behind the system bars, so the status bar view takes the top inset through
        // WindowInsetsHelper.
        WindowCompat.setDecorFitsSystemWindows(
            window,
            false
        )

        binding = ActivityAlmanacCompassListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.run {
            statusBar.setOnApplyWindowInsetsListener(WindowInsetsHelper)

            // 关闭
            btnBack.setOnClickListener {
                finish()
            }
        }

        initRecyclerView()
    }

    fun initRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )

            val compassAdapter = AlmanacCompassVAdapter()

            // 只显示有介绍内容的罗盘
            val list = ArrayList<CompassData>()
            // Entries with a null or empty introductionList are dropped, so every row opened from
            // here has introduction lines for the detail screen to show.
            AlmanacCompassActivity.compassList.forEach {
                if (!it.introductionList.isNullOrEmpty()) {
                    list.add(it)
                }
            }
            compassAdapter.setList(list)

            // The detail screen injects the "name" extra and looks the entry up by that name, so
            // entries sharing a name all open the last match in compassList.
            compassAdapter.setOnItemClickListener(BaseViewHolder.OnItemClickListener<CompassData> { data, _ ->
                ARouter.getInstance().build("/almanac/almanacCompass_detail")
                    .withString(
                        "name",
                        data.name
                    )
                    .navigation()
            })

            adapter = compassAdapter
        }
    }

    companion object

}
