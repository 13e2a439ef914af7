package com.brarelor.module_almanac.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import tracking.AdClickTracker
import app.AppContext
import app.activity.ClickListener
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.FuncBean
import com.brarelor.lib_base.data.FuncRepository
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The almanac page's data: the backend's function groups for the grid rows (null when they could
 * not be had), the selected-date change flag the info row redraws on, and taps on grid entries.
 */
class AlmanacViewModel : ViewModel(), ClickListener<FuncBean> {

    private val reloads = MutableStateFlow(0)

    private val dateChanged = MutableLiveData<Boolean>()

    /** The function groups by name, loaded again on each refresh. */
    fun dataFlow(): Flow<Map<String, List<FuncBean>>?> = reloads.map {
        runCatching { FuncRepository.queryFuncs() }.getOrNull()
    }.flowOn(Dispatchers.IO)

    /** Reloads the rows; for the almanac page the selected date is also marked changed. */
    fun refresh(isAlmanac: Boolean) {
        if (isAlmanac) notifyDateChanged(true)
        reloads.value++
    }

    /** Emits whenever the stored user holds an active membership. */
    fun vipLiveData(): LiveData<Boolean> =
        CalendarDatabase.getInstance(AppContext.get()).userDao().getUser().asFlow()
            .filter { user ->
                val end = user?.vipEndDate
                end == "-1" || (!end.isNullOrEmpty() &&
                        end > SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date()))
            }.map { true }.asLiveData()

    fun dateChangedData(): LiveData<Boolean> = dateChanged

    fun notifyDateChanged(changed: Boolean) {
        dateChanged.value = changed
    }

    override fun onClick(click: FuncBean) {
        MobclickAgent.onEvent(AppContext.get(), "id_almanac", mapOf("key_almanac_query" to (click.title ?: "ad")))
        AdClickTracker.getInstance()?.handleClick(click)
    }
}
