/*
 * Exposes reward tasks as a cold flow that, on each collection, fetches account and task counts on
 * IO, maps them on Default and replaces any failure with null. refresh requests go through a
 * conflated channel exposed as refreshEvents.
 */
package com.brarelor.module_reward.ui.task

import androidx.lifecycle.ViewModel
import app.api.RewardApiClient
import com.brarelor.lib_base.data.reward.TodayAll
import com.brarelor.module_reward.data.TaskData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow

class TaskViewModel : ViewModel() {

    /**
     * CONFLATED keeps only the latest pending Unit, so several refresh calls before anyone
     * receives collapse into one event.
     */
    private val refreshTrigger = Channel<Unit>(Channel.CONFLATED)
    val refreshEvents: Flow<Unit> = refreshTrigger.receiveAsFlow()
    val tasks: Flow<List<TaskData>?>

    init {
        val rawTasks = flow<TodayAll?> {
            val allCount = RewardApiClient.getInstance()?.service?.getAccountCount() //获取账户信息
            val taskCountResult = RewardApiClient.getInstance()?.service?.getTodayTaskCount() //获取当前任务信息
            // Needs both non-null data and code "2000"; a failed account call only leaves the
            // balance null.
            if (taskCountResult?.data != null && taskCountResult.code == "2000") {
                emit(TodayAll(taskCountResult.data!!, allCount?.data?.totalBalance))
            } else {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).catch {
            emit(null)
        }

        // The second catch covers errors raised while mapping, such as an unparsable balance.
        tasks = TaskListMapper(rawTasks).flowOn(Dispatchers.Default).catch {
            emit(null)
        }
    }

    fun refresh() {
        refreshTrigger.trySend(Unit)
    }
}
