/*
 * Shows a list of sign entries from SignViewModel in a RecyclerView and a seriesDay counter. While
 * the activity is at least CREATED, it asks the view model to refresh, redraws the whole list on
 * each emission of signListFlow, and reacts to stateFlow. A DayLoaded state shows a success toast,
 * refreshes again and updates the counter. TodayLoaded only updates the counter, Failed shows a
 * failure toast, and Unavailable returns result code 123 and closes the screen.
 */
package com.brarelor.module_reward.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_reward.adapter.SignAdapter
import com.brarelor.module_reward.databinding.ActivitySignBinding
import app.activity.WindowInsetsHelper
import app.activity.showToast
import state.SignState
import kotlinx.coroutines.launch

@Route(path = "/reward/sign")
class SignActivity : BaseActivity() {
    private val viewModel by viewModels<SignViewModel>()
    private lateinit var signBinding:ActivitySignBinding
    private lateinit var signAdapter: SignAdapter
    private val resultCode = 123

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the insets listener set on rootLayout below is
        // what keeps the views clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        signBinding = ActivitySignBinding.inflate(layoutInflater)
        setContentView(signBinding.root)
        signBinding.rootLayout.setOnApplyWindowInsetsListener(WindowInsetsHelper.insetsListener)
        signBinding.backButton.setOnClickListener {
            finish()
        }
        // Starts with an empty list, and real items arrive only through signListFlow.
        signAdapter = SignAdapter(listOf(),viewModel,this)
        signBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SignActivity)
            adapter = signAdapter
        }
        lifecycleScope.launch {
            // With CREATED the block keeps running until the activity is destroyed, so the
            // collectors stay active even while it is stopped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.requestRefresh()
                }
                launch {
                    viewModel.signListFlow.collect {
                        // A null list is shown as empty, and the full-dataset notify redraws every
                        // row.
                        signAdapter.updateData(it ?: emptyList())
                        signAdapter.notifyDataSetChanged()
                    }
                }
                launch {
                    viewModel.stateFlow.collect {
                        when(it){
                            is SignState.DayLoaded ->{
                                showToast("签到成功")
                                viewModel.requestRefresh()
                                signBinding.tvSeriesDay.text = it.data.seriesDay.toString()
                            }
                            is SignState.TodayLoaded ->{
                                signBinding.tvSeriesDay.text = it.data.seriesDay.toString()
                            }
                            is SignState.Failed ->{
                                showToast("签到失败")
                            }
                            is SignState.Unavailable ->{
                                // Hands the fixed code 123 back to the caller before closing.
                                setResult(resultCode)
                                finish()
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }
}
