/*
 * Builds the seven-day sign-in list for each trigger value from today's task counts. Any failed or
 * empty response emits null without sending a state. A successful one first sends TodayLoaded,
 * then finds today from the streak, capped at 7, and compares the video count with that day's max.
 * With no streak a fresh list is built; otherwise the view model's signDays entries are updated
 * and re-emitted.
 */
package com.brarelor.module_reward.ui

import app.api.RewardApiClient
import com.brarelor.module_reward.data.SignData
import kotlinx.coroutines.flow.FlowCollector
import state.SignState

class SignListCollector(
    private val collector: FlowCollector<ArrayList<SignData>?>,
    private val model: SignViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // 获取任务列表
        val response = RewardApiClient.getInstance()?.service?.getTodayTaskCount()
        val taskData = response?.data
        val list: ArrayList<SignData>? =
            if (response == null || taskData == null || response.code != "2000") {
                // 请求失败则返回空
                null
            } else {
                // 发送今日任务数据
                model.stateChannel.send(
                    SignState.TodayLoaded(taskData)
                )
                // 赋值签到状态
                val scheduleState =
                    if (taskData.todaySign) "已完成" else "去完成"
                // 获取当前视频记录
                val min = taskData.prizeVideoNum
                // 获取当前第几天签到，最多 7 天
                var day = if (taskData.seriesDay >= 7) 7 else taskData.seriesDay

                // 尚无连续签到记录时，只有第一天为今日
                if (day == 0) {
                    // Five is the first day's max, so a count of 3 keeps scheduleState while 6
                    // shows "签到".
                    val isSign =
                        if (min < 5) scheduleState
                        else "签到"
                    arrayListOf(
                        SignData(
                            "今日",
                            isSign,
                            "0.1元",
                            5,
                            min
                        ),
                        SignData("2", "时间未到", "0.2元", 10, 0),
                        SignData("3", "时间未到", "0.3元", 20, 0),
                        SignData("4", "时间未到", "0.5元", 30, 0),
                        SignData("5", "时间未到", "0.8元", 45, 0),
                        SignData("6", "时间未到", "1.0元", 90, 0),
                        SignData("7", "时间未到", "1.5元", 120, 0),
                    )
                } else {
                    // 今日未签到时，今日为连续签到的下一天
                    if (!taskData.todaySign) {
                        // Example: seriesDay 2 without a sign today gives day 3, so entries 1 and
                        // 2 are completed and entry 3 is today; seriesDay 7 without a sign gives
                        // 8, which marks all seven entries completed.
                        day++
                    }
                    val arrayList = ArrayList<SignData>()
                    // apply changes the SignData objects held by the view model itself, so these
                    // values stay on them for later refreshes.
                    model.signDays.forEachIndexed { index, signData ->
                        when {
                            index + 1 < day -> {
                                arrayList.add(signData.apply {
                                    schedule = "已完成"
                                    this.min = signData.max
                                })
                            }

                            index + 1 == day -> {
                                arrayList.add(signData.apply {
                                    // Example for day 3 (max 20): 25 videos and no sign today
                                    // gives "签到" with min capped at 20, while 12 videos keeps
                                    // "去完成".
                                    schedule = if (min >= signData.max && !taskData.todaySign)
                                        "签到"
                                    else scheduleState
                                    this.min = minOf(min, signData.max)
                                    this.day = "今日"
                                })
                            }

                            else -> {
                                // Later days are passed through exactly as currently stored.
                                arrayList.add(signData)
                            }
                        }
                    }
                    arrayList
                }
            }
        // 发送列表数据
        collector.emit(list)
    }

}
