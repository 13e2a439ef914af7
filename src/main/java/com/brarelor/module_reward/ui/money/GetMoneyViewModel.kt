package com.brarelor.module_reward.ui.money

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.RewardApiClient
import com.brarelor.lib_base.data.reward.AccountData
import com.brarelor.module_reward.data.GetMoneyData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import withdraw.WithdrawState

/** Balances and withdrawals of the get-money screen, through RewardApi (accountCount, draw, todayTaskCount). */
class GetMoneyViewModel : ViewModel() {
    private val withdrawChannel = Channel<WithdrawState>(Channel.BUFFERED)

    /** The account's balances once per collection; null when the request fails. */
    fun accountFlow(): Flow<AccountData?> = flow {
        val result = RewardApiClient.getInstance().service.getAccountCount()
        emit(if (result.code == "2000") result.data else null)
    }.flowOn(Dispatchers.IO).catch { emit(null) }

    fun withdrawFlow(): Flow<WithdrawState> = withdrawChannel.receiveAsFlow()

    /** Withdraws tier [index] (0 instant, 1..6 the fixed amounts): under review, refused with the reason, or failed. */
    fun withdraw(index: Int) {
        viewModelScope.launch {
            val state = try {
                val body = "{\"type\":$index}".toRequestBody("application/json".toMediaType())
                val result = withContext(Dispatchers.IO) { RewardApiClient.getInstance().service.draw(body) }
                if (result.code == "2000") WithdrawState.Reviewing else WithdrawState.Rejected(result.msg ?: "提现失败")
            } catch (e: Exception) {
                WithdrawState.Failed("网络异常，请稍后重试")
            }
            withdrawChannel.send(state)
        }
    }

    /** Today's watched reward videos, for [onResult]; [onError] on failure; [onComplete] either way. */
    fun fetchCount(scope: CoroutineScope, onResult: (Int) -> Unit, onError: (Throwable) -> Unit, onComplete: () -> Unit) {
        scope.launch {
            try {
                val result = withContext(Dispatchers.IO) { RewardApiClient.getInstance().service.getTodayTaskCount() }
                val task = result?.data
                if (result?.code == "2000" && task != null) onResult(task.prizeVideoNum)
                else onError(IllegalStateException(result?.msg ?: "no answer"))
            } catch (e: Exception) {
                onError(e)
            } finally {
                onComplete()
            }
        }
    }

    /** A tier tapped in a list: withdraws it by its place among the tier names. */
    fun onItemClick(data: GetMoneyData?) {
        val index = TIERS.indexOf(data?.name ?: return)
        if (index >= 0) withdraw(index)
    }

    companion object {
        val TIERS = listOf("秒提现", "0.3元", "0.5元", "50元", "100元", "200元", "500元")
    }
}
