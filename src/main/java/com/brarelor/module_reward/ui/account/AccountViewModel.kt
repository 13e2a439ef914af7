/*
 * Feeds the account screen with a one-shot account summary and a paged list of account records.
 * The summary is fetched on the IO dispatcher and emits null when the backend reports failure or
 * the call throws. The paged flow is cached in viewModelScope, so collectors share loaded pages
 * for the ViewModel's lifetime.
 */
package com.brarelor.module_reward.ui.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.api.RewardApiClient
import com.brarelor.lib_base.data.reward.AccountData
import com.brarelor.lib_base.data.reward.AccountRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AccountViewModel : ViewModel() {
    val accountData: Flow<AccountData?> = flow {
        val accountCount =
            RewardApiClient.getInstance()?.service?.getAccountCount()
        // "2000" is the success code of the backend
        if (accountCount?.data != null && accountCount.code == "2000") {
            emit(accountCount.data)
        } else {
            emit(null)
        }
    }.flowOn(Dispatchers.IO).catch {
        emit(null)
    }

    val accountRecords: Flow<PagingData<AccountRecord>> = Pager(
        PagingConfig(
            pageSize = 10,
            initialLoadSize = 10
        ),
        pagingSourceFactory = {
            AccountSource(RewardApiClient.getInstance()?.service!!)
        }
    ).flow.cachedIn(viewModelScope)
}
