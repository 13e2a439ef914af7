/*
 * Exposes a flow that emits a single empty news list on the IO dispatcher and then completes.
 */
package com.brarelor.module_calendar.ui

import androidx.lifecycle.ViewModel
import ads.NewsItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CalendarNewsViewModel : ViewModel() {
    val items: Flow<ArrayList<NewsItem>> = flow {
        val items = ArrayList<NewsItem>()
        emit(items)
    }.flowOn(Dispatchers.IO)
}
