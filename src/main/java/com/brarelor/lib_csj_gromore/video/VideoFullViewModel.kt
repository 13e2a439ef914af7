/*
 * Turns values sent into conflated channels into flows of reward-task, today-task and account
 * results. Each request flow wraps a channel as a Flow and collects it with a collector. For each
 * received value, that collector calls RewardApiClient and emits the response data only when the
 * code is "2000", otherwise null. Requests run on Dispatchers.IO, and an exception ends a flow
 * after it emits one null. The progress and count channels are passed straight through as flows,
 * and nothing is requested until a flow is collected and its channel receives a value.
 */
package com.brarelor.lib_csj_gromore.video

import androidx.lifecycle.ViewModel
import app.activity.Logger2
import app.activity.RsaEncryptor
import app.api.RewardApiClient
import com.brarelor.lib_base.data.RewardTask
import com.brarelor.lib_base.data.reward.AccountData
import com.brarelor.lib_base.data.reward.TodayTask
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class VideoFullViewModel : ViewModel() {

    /**
     * CONFLATED keeps only the newest unread value, so a burst of updates collapses to the latest.
     * With receiveAsFlow and several collectors, each value goes to just one of them.
     */
    val progressInput = Channel<Float>(Channel.CONFLATED)
    val progressFlow: Flow<Float> = progressInput.receiveAsFlow()

    val countInput = Channel<Int>(Channel.CONFLATED)
    val countFlow: Flow<Int> = countInput.receiveAsFlow()

    val taskTypeInput = Channel<Int>(Channel.CONFLATED)
    /**
     * flowOn(IO) moves the channel read and the network call off the collector's dispatcher. catch
     * sits after flowOn so it sees those upstream errors; it logs, emits null and completes, so
     * further requests need a new collection. conflate lets a slow collector see only the newest
     * result.
     */
    val rewardTaskResult: Flow<RewardTask?> = RewardTaskRequestFlow(taskTypeInput.receiveAsFlow())
        .flowOn(Dispatchers.IO)
        .catch { Logger2.logDebug("task error : ${it.message}");emit(null) }
        .conflate()

    val rewardTaskTypeInput = Channel<Int>(Channel.CONFLATED)
    /**
     * Sends the same request as rewardTaskResult but without conflate, so every result is buffered
     * for the collector, and its collector logs each type first.
     */
    val rewardTaskByType: Flow<RewardTask?> = RewardTaskLogFlow(rewardTaskTypeInput.receiveAsFlow())
        .flowOn(Dispatchers.IO).catch {
            Logger2.logDebug("task error : ${it.message}")
            emit(null)
        }

    val todayTaskTrigger = Channel<Unit>(Channel.CONFLATED)
    /**
     * Each Unit sent to todayTaskTrigger starts one fetch. An exception emits null and ends this
     * flow without logging.
     */
    val todayTaskResult: Flow<TodayTask?> = TodayTaskRequestFlow(todayTaskTrigger.receiveAsFlow())
        .flowOn(Dispatchers.IO)
        .catch { emit(null) }

    val accountTrigger = Channel<Unit>(Channel.CONFLATED)
    /**
     * Follows the same trigger, fetch and null-on-error pattern as todayTaskResult, for account
     * data.
     */
    val accountResult: Flow<AccountData?> = AccountRequestFlow(accountTrigger.receiveAsFlow())
        .flowOn(Dispatchers.IO)
        .catch { emit(null) }
}

/**
 * Cold Flow: every collect call collects typeFlow anew and routes each type through a collector
 * bound to the downstream collector.
 */
private class RewardTaskRequestFlow(private val typeFlow: Flow<Int>) : Flow<RewardTask?> {
    override suspend fun collect(collector: FlowCollector<RewardTask?>) {
        typeFlow.collect(RewardTaskRequestCollector(collector))
    }
}

private class RewardTaskRequestCollector(
    private val taskCollector: FlowCollector<RewardTask?>
) : FlowCollector<Int> {
    /**
     * Builds a JSON payload for the type, encrypts it with RsaEncryptor and the embedded key,
     * wraps the result as {"encryptData": ...} and posts it through doTask. It suspends until the
     * request and the downstream emit finish, so types are handled one at a time.
     */
    override suspend fun emit(value: Int) {
        val taskType = value
        // Generate random 16-char outTradeNo (no delimiters)
        val outTradeNo = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
        val content = "{\"taskType\": $taskType, \"outTradeNo\": \"$outTradeNo\"}"
        val publicKey =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyE3CUjCes6ekitzoaYcwKSdqksMpC3BJikcv0wd0PiKIOAuFUPriIzC8Xi6F2ms4s7UJZBvMg6453EdnZtrtJq+XyaKc+NopJPZPy4vZOfz0pq6IXcRG9xu/KqATnAiCxaKb2NYU+Uz/Qu2uJXQ+N50HlV59YZu3dmYdOj0WLzQIDAQAB"
        val encryptData = RsaEncryptor.encryptWithPublicKey(content, publicKey)
        val requestBody =
            "{\"encryptData\": \"$encryptData\"}".toRequestBody("application/json".toMediaType())
        //发起网络请求
        val response = RewardApiClient.getInstance()?.service?.doTask(requestBody)
        // A null client, service, response or data, or any code other than "2000", all yield null,
        // so collectors cannot tell a failure from an empty result.
        val data = if (response != null && response.data != null && response.code == "2000") {
            response.data!!
        } else {
            null
        }
        taskCollector.emit(data)
    }
}


private class RewardTaskLogFlow(private val typeFlow: Flow<Int>) : Flow<RewardTask?> {
    override suspend fun collect(collector: FlowCollector<RewardTask?>) {
        typeFlow.collect(RewardTaskLogCollector(collector))
    }
}

/**
 * Does the same encrypted doTask request as RewardTaskRequestCollector, after logging the type.
 */
private class RewardTaskLogCollector(
    private val taskCollector: FlowCollector<RewardTask?>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val taskType = value
        Logger2.logError("task type =========================== $taskType")
        // Generate random 16-char outTradeNo (no delimiters)
        val outTradeNo = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
        val content = "{\"taskType\": $taskType, \"outTradeNo\": \"$outTradeNo\"}"
        val publicKey =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyE3CUjCes6ekitzoaYcwKSdqksMpC3BJikcv0wd0PiKIOAuFUPriIzC8Xi6F2ms4s7UJZBvMg6453EdnZtrtJq+XyaKc+NopJPZPy4vZOfz0pq6IXcRG9xu/KqATnAiCxaKb2NYU+Uz/Qu2uJXQ+N50HlV59YZu3dmYdOj0WLzQIDAQAB"
        val encryptData = RsaEncryptor.encryptWithPublicKey(content, publicKey)
        val requestBody =
            "{\"encryptData\": \"$encryptData\"}".toRequestBody("application/json".toMediaType())
        //发起网络请求
        val response = RewardApiClient.getInstance()?.service?.doTask(requestBody)
        val data = if (response != null && response.data != null && response.code == "2000") {
            response.data
        } else {
            null
        }
        taskCollector.emit(data)
    }
}

private class TodayTaskRequestFlow(private val triggerFlow: Flow<Unit>) : Flow<TodayTask?> {
    override suspend fun collect(collector: FlowCollector<TodayTask?>) {
        triggerFlow.collect(TodayTaskRequestCollector(collector))
    }
}

private class TodayTaskRequestCollector(
    private val taskCollector: FlowCollector<TodayTask?>
) : FlowCollector<Unit> {
    /**
     * The Unit value carries nothing; each arrival only starts one getTodayTaskCount call.
     */
    override suspend fun emit(value: Unit) {
        val response = RewardApiClient.getInstance()?.service?.getTodayTaskCount()
        val data = if (response != null && response.data != null && response.code == "2000") {
            response.data!!
        } else {
            null
        }
        taskCollector.emit(data)
    }
}


private class AccountRequestFlow(private val triggerFlow: Flow<Unit>) : Flow<AccountData?> {
    override suspend fun collect(collector: FlowCollector<AccountData?>) {
        triggerFlow.collect(AccountRequestCollector(collector))
    }
}

private class AccountRequestCollector(
    private val accountCollector: FlowCollector<AccountData?>
) : FlowCollector<Unit> {
    /**
     * Each trigger makes one getAccountCount call and emits its data or null, following the same
     * rule as the other collectors.
     */
    override suspend fun emit(value: Unit) {
        val response = RewardApiClient.getInstance()?.service?.getAccountCount()
        val data = if (response != null && response.data != null && response.code == "2000") {
            response.data
        } else {
            null
        }
        accountCollector.emit(data)
    }
}
