/*
 * Turns each upstream TodayAll snapshot into four fixed watch-time reward tiers, or null, one
 * result per source value. TaskListMapper is a cold Flow: each collect call subscribes to the
 * source and wraps the downstream collector in TaskListCollector. That wrapper builds the list and
 * forwards it, so mapping runs in the collector's context and keeps upstream order. The only
 * inputs it reads are totalBalance, task.finishLevel and task.todayTotalTime.
 */
package com.brarelor.module_reward.ui.task

import com.brarelor.lib_base.data.reward.TodayAll
import com.brarelor.module_reward.data.TaskData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TaskListMapper(private val source: Flow<TodayAll?>) : Flow<List<TaskData>?> {
    override suspend fun collect(collector: FlowCollector<List<TaskData>?>) {
        source.collect(TaskListCollector(collector))
    }

    /**
     * Adapter that receives source values and pushes the mapped list straight into the wrapped
     * collector; it keeps no state between emissions.
     */
    private class TaskListCollector(
        private val collector: FlowCollector<List<TaskData>?>
    ) : FlowCollector<TodayAll?> {
        override suspend fun emit(value: TodayAll?) {
            val taskAll = value
            val list = if (taskAll != null) {
                val needLandMode = (taskAll.totalBalance?.isNotEmpty() == true) && ((taskAll.totalBalance?.toDouble() ?: 0.0) > 25.0)
                // finishLevel N marks the first N tiers finished with progress equal to target,
                // and the rest show todayTotalTime / 60; for level 2 with todayTotalTime 2700,
                // tiers 0 and 1 show 20/20 and 30/30 while tiers 2 and 3 show 45 against 60 and
                // 90.
                when (taskAll.task.finishLevel) {
                    0 -> mutableListOf(
                        TaskData(0, "观看视频20分钟", if (needLandMode) "0.03元" else "x0.3元", 0, false, 20, taskAll.task.todayTotalTime / 60),
                        TaskData(1, "观看视频30分钟", if (needLandMode) "0.05元" else "x0.5元", 0, false, 30, taskAll.task.todayTotalTime / 60),
                        TaskData(2, "观看视频60分钟", if (needLandMode) "0.08元" else "x0.8元", 0, false, 60, taskAll.task.todayTotalTime / 60),
                        TaskData(3, "观看视频90分钟", if (needLandMode) "0.1元" else "x1.0元", 0, false, 90, taskAll.task.todayTotalTime / 60)
                    )
                    1 -> mutableListOf(
                        TaskData(0, "观看视频20分钟", if (needLandMode) "0.03元" else "x0.3元", 0, true, 20, 20),
                        TaskData(1, "观看视频30分钟", if (needLandMode) "0.05元" else "x0.5元", 0, false, 30, taskAll.task.todayTotalTime / 60),
                        TaskData(2, "观看视频60分钟", if (needLandMode) "0.08元" else "x0.8元", 0, false, 60, taskAll.task.todayTotalTime / 60),
                        TaskData(3, "观看视频90分钟", if (needLandMode) "0.1元" else "x1.0元", 0, false, 90, taskAll.task.todayTotalTime / 60)
                    )
                    2 -> mutableListOf(
                        TaskData(0, "观看视频20分钟", if (needLandMode) "0.03元" else "x0.3元", 0, true, 20, 20),
                        TaskData(1, "观看视频30分钟", if (needLandMode) "0.05元" else "x0.5元", 0, true, 30, 30),
                        TaskData(2, "观看视频60分钟", if (needLandMode) "0.08元" else "x0.8元", 0, false, 60, taskAll.task.todayTotalTime / 60),
                        TaskData(3, "观看视频90分钟", if (needLandMode) "0.1元" else "x1.0元", 0, false, 90, taskAll.task.todayTotalTime / 60)
                    )
                    3 -> mutableListOf(
                        TaskData(0, "观看视频20分钟", if (needLandMode) "0.03元" else "x0.3元", 0, true, 20, 20),
                        TaskData(1, "观看视频30分钟", if (needLandMode) "0.05元" else "x0.5元", 0, true, 30, 30),
                        TaskData(2, "观看视频60分钟", if (needLandMode) "0.08元" else "x0.8元", 0, true, 60, 60),
                        TaskData(3, "观看视频90分钟", if (needLandMode) "0.1元" else "x1.0元", 0, false, 90, taskAll.task.todayTotalTime / 60)
                    )
                    // Level 4 marks all four tiers done, with targets and progress of 20, 30, 60
                    // and 90, matching the minutes in the titles.
                    4 -> mutableListOf(
                        TaskData(0, "观看视频20分钟", if (needLandMode) "0.03元" else "x0.3元", 0, true, 20, 20),
                        TaskData(1, "观看视频30分钟", if (needLandMode) "0.05元" else "x0.5元", 0, true, 30, 30),
                        TaskData(2, "观看视频60分钟", if (needLandMode) "0.08元" else "x0.8元", 0, true, 60, 60),
                        TaskData(3, "观看视频90分钟", if (needLandMode) "0.1元" else "x1.0元", 0, true, 90, 90)
                    )
                    else -> null
                }
            } else {
                // A null snapshot and any finishLevel outside 0 to 4 both yield null, so the
                // downstream cannot tell these cases apart.
                null
            }
            // Emits even when list is null, so every source value produces exactly one downstream
            // value.
            collector.emit(list)
        }
    }
}
