/*
 * Wraps a Unit trigger flow so that collecting it collects the source through a SignListCollector,
 * turning each trigger into one emitted list or null.
 */
package com.brarelor.module_reward.ui

import com.brarelor.module_reward.data.SignData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 专门负责加载签到列表的流
 * @param source 触发刷新的 Flow
 * @param model 用于发送事件回UI
 */
class SignListFlow(
    private val source: Flow<Unit>,
    private val model: SignViewModel,
) : Flow<ArrayList<SignData>?> {
    override suspend fun collect(collector: FlowCollector<ArrayList<SignData>?>) {
        source.collect(SignListCollector(collector, model))
    }
}
