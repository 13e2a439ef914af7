package com.brarelor.module_reward.ui

import com.brarelor.lib_base.data.reward.SignDay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 专门负责日常签到的流
 * @param source 触发签到的 Flow (这里我们用 Unit 作为信号)
 * @param model 用于发送事件回UI
 */
class SignDayFlow(
    private val source: Flow<Unit>,
    private val model: SignViewModel
) : Flow<SignDay?> {
    /**
     * Each signal triggers one sign request on the collector's dispatcher, which is IO via flowOn.
     */
    override suspend fun collect(collector: FlowCollector<SignDay?>) {
        source.collect(SignCollector(collector, model))
    }
}
