package com.brarelor.lib_csj_gromore.video

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenStarted
import app.activity.showToast
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.data.reward.TodayTask
import com.brarelor.lib_csj_gromore.R
import event.CitySelectEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import oaid.StateHolder

/**
 * The full-screen reward video over VideoFullViewModel. The ad networks are stand-ins here and give no reward video,
 * so a video is the base screen's countdown, which drives the view model's progress; at its end the reward dialog
 * reports the watched video and shows what it paid, and its reward button plays the next one. Today's video count
 * and the balance come from the view model, and a watch-time tier reached (the task screen's 20/30/60/90 minutes)
 * is claimed with task type 2.
 */
@Route(path = "/csj/video_full")
class VideoFullActivity : BaseActivity() {
    private val viewModel by viewModels<VideoFullViewModel>()
    private var playing: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_full)
        val progress = findViewById<ProgressBar>(R.id.pb_video)!!
        val count = findViewById<TextView>(R.id.tv_count)!!
        val balance = findViewById<TextView>(R.id.tv_balance)!!
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { viewModel.progressFlow.collect { progress.progress = (it * 100).toInt() } }
                launch { viewModel.countFlow.collect { count.text = "今日已看${it}个视频" } }
                launch { viewModel.accountResult.collect { it?.let { balance.text = "余额${it.prizeBalance}元" } } }
                launch { viewModel.todayTaskResult.collect { it?.let { task -> onTodayTask(task) } } }
                launch {
                    viewModel.rewardTaskByType.collect {
                        it?.let { showToast(this@VideoFullActivity, "观看时长奖励+${it.taskAmount}元") }
                        viewModel.accountTrigger.send(Unit)
                    }
                }
                // The reward dialog's button: the video goes on, once, and only from a showing dialog (the dialog
                // already reloaded the count and balance when its video was paid).
                launch {
                    StateHolder.stateFlow.collect {
                        if (it is CitySelectEvent.Selected) {
                            (supportFragmentManager.findFragmentByTag(TAG_REWARD) as? RewardDialogFragment)?.let { dialog ->
                                dialog.dismiss()
                                play()
                            }
                        }
                    }
                }
            }
        }
        refresh()
        play()
    }

    /** Reloads today's count and the balance; the reward dialog calls it once its video is paid. */
    fun refresh() {
        viewModel.todayTaskTrigger.trySend(Unit)
        viewModel.accountTrigger.trySend(Unit)
    }

    private fun play() {
        if (playing?.isActive == true) return
        val countdown = findViewById<TextView>(R.id.tv_countdown)!!
        playing = lifecycleScope.launch {
            countdownFlow.collect { left ->
                countdown.text = "${left}s"
                viewModel.progressInput.send((SECONDS - left) / SECONDS.toFloat())
            }
            lifecycle.whenStarted { RewardDialogFragment().show(supportFragmentManager, TAG_REWARD) }
        }
    }

    private suspend fun onTodayTask(task: TodayTask) {
        viewModel.countInput.send(task.prizeVideoNum)
        if (task.finishLevel < TIER_MINUTES.size && task.todayTotalTime >= TIER_MINUTES[task.finishLevel] * 60) {
            viewModel.rewardTaskTypeInput.send(2)
        }
    }

    private companion object {
        const val TAG_REWARD = "reward"
        /** The length of BaseActivity.countdownFlow. */
        const val SECONDS = 5
        val TIER_MINUTES = intArrayOf(20, 30, 60, 90)
    }
}
