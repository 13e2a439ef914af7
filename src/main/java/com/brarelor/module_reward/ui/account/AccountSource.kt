/*
 * Pages account records from the reward backend for Paging 3. Each load posts a JSON body with the
 * one-based page number and the load size. It stops at the first page when the reply fails or
 * reports no more pages. Only forward paging is offered, and any thrown exception becomes a load
 * error.
 */
package com.brarelor.module_reward.ui.account

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.RewardApi
import com.brarelor.lib_base.data.reward.AccountRecord
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class AccountSource(private val backend: RewardApi) :
    PagingSource<Int, AccountRecord>() {
    override fun getRefreshKey(state: PagingState<Int, AccountRecord>): Int? {
        // Picks the page next to the anchor. Since prevKey is always null here, a page with
        // nextKey 4 gives a refresh from page 3, and a last page with no nextKey gives null, so
        // the refresh starts again at page 1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AccountRecord> {
        return try {
            val page = params.key ?: 1
            val base =
                backend.getAccountDetail("{\"limit\":${params.loadSize},\"page\": $page}".toRequestBody("application/json".toMediaType()))
            // A non-success reply with records still shows them, but as the last page.
            LoadResult.Page(
                data = base?.data?.records ?: emptyList(),
                prevKey = null,
                // "2000" is the success code of the backend
                nextKey = if (base?.data != null && base.code == "2000" && base.data!!.hasNext) base.data!!.current + 1 else null
            )

        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
