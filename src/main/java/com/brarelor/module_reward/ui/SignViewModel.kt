/*
 * Holds the sign-in screen's state: the UI calls onSignClicked and requestRefresh, which push Unit
 * into conflated channels. These drive SignDayFlow and SignListFlow on the IO dispatcher, and both
 * collectors report results through stateChannel, which is exposed as stateFlow.
 */
package com.brarelor.module_reward.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brarelor.module_reward.data.SignData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.retryWhen
import state.SignState

class SignViewModel : ViewModel() {
    /**
     * Conflated, so only the newest unread state is kept and trySend does not fail for lack of
     * room.
     */
    internal val stateChannel = Channel<SignState>(Channel.CONFLATED) // 用于向UI报告事件
    val stateFlow: Flow<SignState> = stateChannel.receiveAsFlow()

    // 默认的七日签到列表
    internal val signDays = arrayListOf(
        SignData("1", "未完成", "0.1元", 5, 0),
        SignData("2", "时间未到", "0.2元", 10, 0),
        SignData("3", "时间未到", "0.3元", 20, 0),
        SignData("4", "时间未到", "0.5元", 30, 0),
        SignData("5", "时间未到", "0.8元", 45, 0),
        SignData("6", "时间未到", "1.0元", 90, 0),
        SignData("7", "时间未到", "1.5元", 120, 0),
    )

    // 内部状态 Channel
    private val refreshChannel = Channel<Unit>(Channel.CONFLATED)

    /**
     * Cold flow: loading runs only while a collector is active and a refresh signal arrives. An
     * exception emits null and the collection goes on with the next refresh.
     */
    val signListFlow: Flow<ArrayList<SignData>?> = SignListFlow(refreshChannel.receiveAsFlow(), this)
        .flowOn(Dispatchers.IO)
        .retryWhen { _, _ ->
            emit(null)
            // Returning true restarts collection of the refresh channel after every exception,
            // with null emitted first.
            true
        }

    private val requestSignChannel = Channel<Unit>(Channel.CONFLATED)

    // 定义签到 Flow
    private val signDayFlow = SignDayFlow(requestSignChannel.receiveAsFlow(), this)
        .flowOn(Dispatchers.IO)
        .retry {
            // Any exception in a sign request reports Failed and resubscribes, so the collector
            // launched in init keeps running.
            stateChannel.send(SignState.Failed)
            true
        }

    /**
     * Only the sign flow is collected here, for the lifetime of viewModelScope; the list flow
     * loads only while an outside collector is active.
     */
    init {
        // 在 ViewModel 初始化时，就为签到流启动一个永久的收集器
        signDayFlow
            .launchIn(viewModelScope)
    }

    fun onSignClicked(signData: SignData?) {
        // 检查今日是否可以签到
        val condition = signData != null && signData.day == "今日"
                && signData.min >= signData.max
                && signData.schedule == "签到"
        // Example: day "今日", min 10, max 10 and schedule "签到" pass; min 9 or a null argument
        // reports Unavailable.
        if (condition) {
            requestSignChannel.trySend(Unit)
        } else {
            stateChannel.trySend(SignState.Unavailable)
        }
    }

    // 对外提供的接口，用于请求刷新任务和记录
    suspend fun requestRefresh() {
        refreshChannel.send(Unit)
    }
}
