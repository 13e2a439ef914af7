/*
 * Shows the task list held by TaskViewModel in a RecyclerView and closes when the view model asks
 * for it. onCreate sets up the edge-to-edge layout, binds the adapter to the same view model, then
 * collects two flows. The task flow feeds the adapter and hides the loading spinner. The refresh
 * flow ends the activity with a result code.
 */
package com.brarelor.module_reward.ui.task

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_reward.adapter.TaskAdapter
import com.brarelor.module_reward.databinding.ActivityTaskBinding
import app.activity.WindowInsetsHelper
import kotlinx.coroutines.launch

@Route(path = "/reward/task")
class TaskActivity : BaseActivity() {
    private lateinit var binding: ActivityTaskBinding

    private lateinit var mAdapter: TaskAdapter

    private val viewModel: TaskViewModel by viewModels()

    private fun closeActivity(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the status bar view gets the insets through
        // WindowInsetsHelper.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityTaskBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.statusBarView.setOnApplyWindowInsetsListener(WindowInsetsHelper)
        binding.imgBack.setOnClickListener(this::closeActivity)
        mAdapter = TaskAdapter(viewModel, this)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = mAdapter
        // The spinner stays visible until the task flow first emits.
        binding.loading.visibility = View.VISIBLE
        lifecycleScope.launch {
            // With CREATED, collection keeps running while the screen is stopped and is cancelled
            // only on destroy. Each flow gets its own launch because collect suspends and would
            // otherwise block the other flow.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.tasks.collect {
                        binding.loading.visibility = View.GONE
                        mAdapter.submitList(it)
                    }
                }
                // Each event from this flow (a row's "去完成") closes the screen with result 123: the caller sends
                // the user to watch videos.
                launch {
                    viewModel.refreshEvents.collect {
                        setResult(123)
                        finish()
                    }
                }
            }

        }
    }
}
