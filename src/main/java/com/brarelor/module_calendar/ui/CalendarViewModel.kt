/*
 * The view model behind the calendar screen exposes remote data (today's picture, function
 * entries, ad slots, constellation fortune and weather) as flows or LiveData, each fetched on the
 * IO dispatcher, and most of them turn a failure into null. One-shot UI signals go through shared
 * flows whose single buffer slot drops the oldest value, so tryEmit never suspends. Two timers
 * built on launchCountdown run in viewModelScope, and starting either one cancels its previous job
 * first. Click and navigation handlers record analytics events and route through RouterHolder.
 */
package com.brarelor.module_calendar.ui

import analytics.AnalyticsHelper
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.activity.ClickListener
import app.activity.Logger2
import app.activity.PreferenceStore
import app.api.ApiClient
import app.api.JuheApiClient
import app.AppContext
import com.brarelor.lib_base.core.db.mdoel.DBRemindModel
import com.brarelor.lib_base.data.ADDataBean
import com.brarelor.lib_base.data.CalendarImageData
import com.brarelor.lib_base.data.FuncBean
import com.brarelor.lib_base.data.HolidaysBean
import com.brarelor.lib_base.data.juhe.JuHeRepository
import com.umeng.analytics.MobclickAgent
import config.UserConfig
import uievents.UiEvent
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import location.locationDataStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import router.RouterHolder
import tracking.AdClickTracker

class CalendarViewModel : ViewModel(), ClickListener<FuncBean> {

    /**
     * Holds the running ticker; null means no ticker is active, and cancelTicker resets it to
     * null.
     */
    private var tickJob: Job? = null
    /**
     * Holds the running 15-second countdown; it is replaced by startCountdown and cleared by
     * cancelCountdown.
     */
    private var countdownJob: Job? = null

    private val _holidaysFlow = MutableStateFlow<List<HolidaysBean.Holidays>>(emptyList())
    val holidaysLiveData = _holidaysFlow.asLiveData()

    private val _calendarImageFlow = MutableStateFlow<CalendarImageData?>(null)
    /**
     * The state flow's value is ignored: each value it delivers, starting with its initial null,
     * triggers one getTodayPicture call. Only code "2000" with non-null data passes through, and a
     * missing service, another code or a thrown exception all yield null.
     */
    val calendarImageLiveData = _calendarImageFlow
        .map {
            val response = ApiClient.getInstance()?.service?.getTodayPicture()
            val data = when {
                response == null -> null
                response.code == "2000" && response.data != null -> response.data
                    else -> null
            }
            data
        }
        .flowOn(Dispatchers.IO)
        .catch {
            emit(null)
            Logger2.logDebug("todayPic error ${it.message}")
        }.asLiveData()

    // 提醒列表
    private val _remindListFlow = MutableStateFlow<List<DBRemindModel>>(emptyList())
    val remindListLiveData = _remindListFlow.asLiveData()

    /**
     * With replay 0, a value sent while nothing collects is discarded, and a late observer never
     * sees it. The one extra slot with DROP_OLDEST lets tryEmit always succeed, replacing an
     * unread value. The same setup holds for the enabled, UI event and unit flows below.
     */
    private val _changeFlow = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val changeLiveData = _changeFlow.asLiveData()

    private val _enabledFlow = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val enabledLiveData = _enabledFlow.asLiveData()

    private val _sendLiveData = MutableSharedFlow<UiEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val sendLiveData = _sendLiveData.asLiveData()


    private val _unitFlow = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val unitLiveData = _unitFlow.asLiveData()

    /** 功能数据 */
    val funcFlow = flow<Map<String, List<FuncBean>>?> {
        val data = "{}".toRequestBody("application/json; charset=utf-8".toMediaType())
        val response = ApiClient.getInstance()?.service?.getFuncData(data)
        if (response == null || response.code != "2000" || response.data == null) {
            emit(null)
        } else {
            emit(response.data)
        }
    }.flowOn(Dispatchers.IO)
        .catch {
            emit(null)
            Logger2.logDebug("funcData error ${it.message}")
        }

    /** 广告位相关数据 */
    var innerAds: List<ADDataBean.InnerAd?>? = null
    /**
     * Without adRaw, this keeps collecting the "sp_key_ad" preference, so every change to the
     * stored JSON emits a new map, and an empty string emits null. Keys are "splash", "table",
     * then each template's position. A template whose position repeats an earlier key, including
     * "splash" or "table", overwrites that entry. innerAds is set as a side effect while the map
     * is built. With adRaw present, adMap is emitted once.
     */
    val adFlow = flow<HashMap<String, ADDataBean.SplashAndTableAd>?> {
        val userConfig = UserConfig.getInstance()
        if (userConfig?.adRaw == null) {
            PreferenceStore.getFlow("sp_key_ad", "").collect { data ->
                if (data.isNotEmpty()) {
                    val ad = Gson().fromJson<ADDataBean.Ad>(
                        data,
                        ADDataBean.Ad::class.java
                    )
                    innerAds = ad.inner
                    val map = HashMap<String, ADDataBean.SplashAndTableAd>()
                    ad.splash?.let { data ->
                        map["splash"] = data
                    }
                    ad.table?.let { data ->
                        map["table"] = data
                    }
                    ad.template?.takeIf { it.isNotEmpty() }?.forEach {
                        if (!it.position.isNullOrEmpty()) {
                            map[it.position!!] = it
                        }
                    }
                    emit(map)
                } else {
                    emit(null)
                }
            }
        } else {
            val map = UserConfig.getInstance()?.adMap
            emit(map)
        }
    }.flowOn(Dispatchers.IO)
        .catch {
            emit(null)
            Logger2.logDebug("adData error ${it.message}")
        }


    // ---------- 星座运势 ----------
    // The last sign is replayed: it is often sent before constellationFlow's collector has
    // subscribed (on an IO thread), and the row would then stay empty.
    private val _searchQueryFlow = MutableSharedFlow<String>(replay = 1, extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,)
    /**
     * Each sign sent through setSearchQuery makes one getConstellation call for "today". An
     * exception emits null and ends this collection, so signs sent after that are not fetched.
     */
    val constellationFlow = _searchQueryFlow.map { constellation ->
        val response = JuheApiClient.getInstance()?.webService?.getConstellation("YOUR_JUHE_APP_KEY", constellation, "today")
        response
    }.flowOn(Dispatchers.IO)
        .catch {
            emit(null)
        }

    /**
     * The located city's weather for the lunar row, once the location store holds a city; null
     * when Juhe can't be reached.
     */
    val weatherLiveData = AppContext.getContext().locationDataStore.data
        .map { it.city }
        .filter { it.isNotEmpty() }
        .distinctUntilChanged()
        .map { city -> runCatching { JuHeRepository.weather(city) }.getOrNull() }
        .flowOn(Dispatchers.IO)
        .catch { Logger2.logDebug("location error ${it.message}") }
        .asLiveData()

    /**
     * Receives "do" on every ticker tick; without replay, ticks that arrive while nothing observes
     * are lost.
     */
    private val _queryFlow = MutableSharedFlow<String>(extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,)
    val queryLiveData = _queryFlow.asLiveData()

    fun openRemindList() {
        trackEvent("key_action", "记事")
        RouterHolder.getRouter().build("/mine/remind_list").navigation()
    }

    /**
     * Because _sendLiveData replays nothing, an event sent before the screen observes sendLiveData
     * is dropped.
     */
    fun sendEvent(send: UiEvent) {
        _sendLiveData.tryEmit(send)
    }

    fun setSearchQuery(name: String) {
        // A name sent while constellationFlow has no collector waits for it (the last one only).
        _searchQueryFlow.tryEmit(name)
    }

    /**
     * The old job is cancelled first, so only one ticker runs. The default total of Int.MAX_VALUE
     * with a 3000 ms delay emits "do" at once and then every 3 s, until it is cancelled or
     * viewModelScope is cleared.
     */
    fun startTicker() {
        tickJob?.cancel()
        tickJob = null
        tickJob = launchCountdown(
            scope = viewModelScope,
            onTick = {
                _queryFlow.tryEmit("do")
            },
            onStart = {},
            onFinish = {}
        )
    }

    /**
     * Ticks 15, 14, … 0 arrive one second apart, with the first at once. CountdownFinished is
     * therefore sent about 15 s after start, and the job ends one more second later.
     */
    fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = null
        countdownJob = launchCountdown(
            15,
            1000,
            viewModelScope,
            onTick = {
                if (it <= 0) {
                    sendEvent(UiEvent.CountdownFinished)
                }
            },
            onStart = {},
            onFinish = {}
        )
    }

    fun cancelTicker() {
        tickJob?.cancel()
        tickJob = null
    }

    fun cancelCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    /**
     * A null value is recorded as "ad". Each call sends a one-entry map under the event id
     * "id_main".
     */
    fun trackEvent(keyId: String, value: String?) {
        val map: MutableMap<String, String?> = HashMap()
        map[keyId] = value ?: "ad"
        MobclickAgent.onEvent(AppContext.getInstance(), "id_main", map)
    }

    /** 从 total 倒数到 0，每隔 delay 毫秒回调一次 onTick */
    fun launchCountdown(
        total: Int = Int.MAX_VALUE,
        delay: Long = 3000L,
        scope: CoroutineScope,
        onTick: (Int) -> Unit,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job =
        flow {
            // total comes first and the loop waits delay after every value, including 0, so
            // onFinish runs one delay after the last tick. A negative total produces no ticks.
            // flowOn affects only this loop, so onTick runs on the scope's dispatcher, which is
            // the main thread for viewModelScope. onCompletion also runs when the job is
            // cancelled.
            for (current in total downTo 0) {
                emit(current)
                delay(delay)
            }
        }.flowOn(Dispatchers.Default)
            .onStart { onStart?.invoke() }
            .onCompletion { onFinish?.invoke() }
            .onEach { onTick(it) }
            .launchIn(scope)

    /**
     * The click is logged and counted under "key_action_query" with its title before
     * AdClickTracker records it.
     */
    override fun onClick(click: FuncBean) {
        Logger2.logDebug("onClick  " + click.title)
        trackEvent("key_action_query", click.title)
        AdClickTracker.getInstance()?.track(click)
    }

    fun openAlmanacCompass(index: Int) {
        Logger2.logDebug("点击 index $index")
        // Indexes 0 to 3 map to analytics labels. Any other index skips tracking but still
        // navigates with that index as "type".
        when (index) {
            0 -> trackEvent("key_god", "财神")
            1 -> trackEvent("key_god", "喜神")
            2 -> trackEvent("key_god", "福神")
            3 -> trackEvent("key_god", "阳贵")
            else -> {
            }
        }
        RouterHolder.getRouter()
            .build("/almanac/almanacCompass")
            .withInt("type", index)
            .navigation()
    }

    fun openYiJiHour(view: View) {
        RouterHolder.getRouter().build("/almanac/yiJiHour").navigation()
        AnalyticsHelper.getInstance().trackEvent(view.context, "id_main", "hour", "宜忌")
    }

    // 外部可调用方法

    /** 发送打开事件 */
    fun sendOpenEvent() {
        sendEvent(UiEvent.OpenEvent)
    }

    /** 发送关闭事件 */
    fun sendCloseEvent() {
        sendEvent(UiEvent.CloseEvent)
    }

    /** 设置变化状态 */
    fun setChange(value: Boolean) {
        _changeFlow.tryEmit(value)
    }

    /** 设置启用状态 */
    fun setEnabled(value: Boolean) {
        _enabledFlow.tryEmit(value)
    }

    /** 设置节假日数据 */
    suspend fun emitHolidays(data: List<HolidaysBean.Holidays>) {
        // A StateFlow never suspends on emit. A list equal to the current one is not delivered
        // again.
        _holidaysFlow.emit(data)
    }

    /** 设置提醒列表 */
    suspend fun emitRemindList(data: List<DBRemindModel>) {
        // As with holidays, setting an equal list produces no new update for observers.
        _remindListFlow.emit(data)
    }
}
