/*
 * Turns task-type integers sent through a channel into reward-task results fetched from a remote
 * service. emitType pushes a type into the channel, and rewardTasks exposes it as a flow in which
 * TaskFlowCollector builds and encrypts a JSON payload for each type, posts it, and passes the
 * task or null downstream. The request work runs on Dispatchers.Default, only the latest result is
 * kept when the collector is slow, and an exception is logged and turned into a final null.
 */
package com.brarelor.lib_csj_gromore.video

import androidx.lifecycle.ViewModel
import app.api.RewardApiClient
import com.brarelor.lib_base.data.BaseResponse
import com.brarelor.lib_base.data.RewardTask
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
import app.activity.Logger2
import app.activity.RsaEncryptor
import java.util.UUID

private const val RSA_PUBLIC_KEY =
    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyE3CUjCes6ekitzoaYcwKSdqksMpC3BJikcv0wd0PiKIOAuFUPriIzC8Xi6F2ms4s7UJZBvMg6453EdnZtrtJq+XyaKc+NopJPZPy4vZOfz0pq6IXcRG9xu/KqATnAiCxaKb2NYU+Uz/Qu2uJXQ+N50HlV59YZu3dmYdOj0WLzQIDAQAB"

class RewardDialogViewModel : ViewModel() {
    /**
     * Created with no capacity, so send suspends until something is collecting rewardTasks.
     */
    private val typeEvents = Channel<Int>()

    val rewardTasks: Flow<RewardTask?> =
        typeEvents.receiveAsFlow()
            .toRewardTaskFlow()
            .flowOn(Dispatchers.Default)
            .conflate()
            .catch { e ->
                Logger2.logDebug("task error : ${e.message}")
                // Because catch sits after the upstream, an exception ends the whole flow after
                // this null, and later types are no longer received by this collection.
                emit(null)
            }

    suspend fun emitType(type: Int) {
        typeEvents.send(type)
    }


    /**
     * Nothing runs until collected; each upstream Int is routed through a new TaskFlowCollector
     * wrapping the downstream collector.
     */
    internal fun Flow<Int>.toRewardTaskFlow() =
        object : Flow<RewardTask?> {
            override suspend fun collect(collector: FlowCollector<RewardTask?>) {
                this@toRewardTaskFlow.collect(TaskFlowCollector(collector))
            }
        }


}



private class TaskFlowCollector(
    private val downCollector: FlowCollector<RewardTask?>,
) : FlowCollector<Int> {
    /**
     * The upstream waits until this request and the downstream emit finish, so types are handled
     * one at a time in arrival order.
     */
    override suspend fun emit(value: Int) {



        // 生成16位随机订单号，并用RSA公钥加密任务数据
        val orderId = UUID.randomUUID().toString().replace("-", "").substring(0, 16)

        // The type is inserted unquoted as a JSON number, e.g. type 3 gives {"taskType": 3,
        // "outTradeNo": "<orderId>"}.
        val aesData = """{"taskType": $value, "outTradeNo": "$orderId"}"""

        val encryptAesData = RsaEncryptor.encryptWithPublicKey(aesData, RSA_PUBLIC_KEY)


        val requestBody = """{"encryptData": "$encryptAesData"}"""
            .toRequestBody("application/json".toMediaType())

        // A null client or service gives a null response, which becomes null downstream.
        val response: BaseResponse<RewardTask?>? = RewardApiClient.getInstance()?.service?.doTask(requestBody)


        // Only non-null data with code "2000" passes; any other code, such as "5000", emits null.
        downCollector.emit(
            if (response?.data != null && response.code == "2000") response.data else null
        )
    }


}
