/*
 * Runs one sign-in request per trigger value: a null client, null response, null data or any code
 * other than "2000" sends Failed to the view model's state channel and emits null downstream;
 * otherwise it sends DayLoaded and emits the returned day.
 */
package com.brarelor.module_reward.ui

import app.api.RewardApiClient
import com.brarelor.lib_base.data.reward.SignDay
import kotlinx.coroutines.flow.FlowCollector
import state.SignState

class SignCollector(
    private val collector: FlowCollector<SignDay?>,
    private val model: SignViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // 进行请求并拿取数据
        val response = RewardApiClient.getInstance()?.service?.signDay()
        val signDay = response?.data
        val data = if (response == null || signDay == null || response.code != "2000") {
            // 请求失败则返回空
            model.stateChannel.send(SignState.Failed)
            null
        } else {
            // 发送签到成功状态
            model.stateChannel.send(SignState.DayLoaded(signDay))
            signDay
        }

        // 发送签到数据
        collector.emit(data)
    }
}
