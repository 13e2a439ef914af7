package com.brarelor.lib_base

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import app.AppContext
import com.brarelor.lib_base.base.BaseViewModel
import com.umeng.analytics.MobclickAgent
import events.CalendarEvent
import events.DialogAction
import events.StateEvent
import events.TabAction
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONObject
import router.RouterHolder
import java.util.HashMap

//通用的ViewModel
class MainViewModel : BaseViewModel() {
    var currentTab = ""
    var fragment: Fragment? = null
    private val actions = MutableSharedFlow<CalendarEvent>(
        replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val actionsFlow: SharedFlow<CalendarEvent> = actions.asSharedFlow()

    private val stateEvents = MutableSharedFlow<StateEvent>(
        replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val stateEventsLiveData = stateEvents.asLiveData()

    private val vipStatus = MutableSharedFlow<Boolean>(
        replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )


    //当前vip状态
    val vipStatusLiveData = vipStatus.asLiveData()

    private val tabActions = MutableSharedFlow<TabAction>(
        replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val tabActionsFlow: SharedFlow<TabAction> = tabActions.asSharedFlow()

    private val dialogActions = MutableSharedFlow<DialogAction>(
        replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val dialogActionsFlow: SharedFlow<DialogAction> = dialogActions.asSharedFlow()


    fun reportEvent(key: String, title: String?) {
        val map = HashMap<String, String>()
        map[key] = title?:"ad"
        MobclickAgent.onEvent(AppContext.get(), "id_tab", map)
    }

    fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        try {
            val intentFrom = intent.getIntExtra("intent_from", 0)
            if (intentFrom == 1000) {
                val json = intent.getStringExtra("intent_extra")
                if (json == null || json.isEmpty()) {
                    return
                }
                JSONObject(json).apply {
                    val type: String =  optString("type","")
                    val url = optString("url","")
                    when (type) {
                        "h5" -> {
                            if (!TextUtils.isEmpty(type)) {
                                //跳转到h5页面
                                RouterHolder.getInstance().build("/base/h5").withString("url",url)
                                    .navigation()
                            }
                        }

                        "app" -> {}

                        "uri" -> {
                            if (!TextUtils.isEmpty(type)) {
                                try {
                                    val intent1 = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    AppContext.get().startActivity(intent1)
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        "app_insert" -> {
                            if (!TextUtils.isEmpty(type)) {
                                RouterHolder.getInstance().build(url).navigation()
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }


    fun sendStateEvent(event: StateEvent) {
        stateEvents.tryEmit(event)
    }

    fun sendTabAction(action: TabAction) {
        tabActions.tryEmit(action)
    }

    fun sendAction(action: CalendarEvent) {
        actions.tryEmit(action)
    }

    fun sendDialogAction(action: DialogAction) {
        dialogActions.tryEmit(action)
    }

    fun onTabSelected(tag: String) {
        reportEvent("tab", tag)
    }

    fun postVipStatus(isVip:Boolean)
    {
        vipStatus.tryEmit(isVip)
    }


}
