/*
 * Backs a membership screen. It formats the VIP status text, loads the user as LiveData from the
 * local database, and fetches the fee options and tool groups into LiveData that the getters
 * expose. Button clicks can open a login dialog first, then place a WeChat Pay unified order for
 * the selected fee and send the returned parameters as a PayReq. `fetchMemberFee` must have posted
 * fees before `requestUniOrder`, and `loadUser` must run before `getUser` returns anything but
 * null.
 */
package com.brarelor.module_mine.ui

import membership.MembershipHelper
import tracking.AdClickTracker
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.AppContext
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.FuncBean
import com.brarelor.lib_base.data.User
import com.brarelor.module_login.ui.LoginDialogFragment
import com.brarelor.module_mine.data.MemberFeeData
import com.brarelor.module_mine.data.request.UniOrderReq
import com.brarelor.module_mine.data.response.WXPayResponse
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.launch
import member.MemberApiFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import router.RouterHolder
import statistics.EventTracker
import app.activity.ApkInstaller
import app.activity.ClickListener
import app.activity.Logger2
import event.LoginEventHub
import wxpay.WxPaySender

class VipViewModel : ViewModel(), ClickListener<FuncBean> {

    private var user: LiveData<User>? = null

    // 会员充值项
    private val memberFees = MutableLiveData<List<MemberFeeData>>()

    // 工具清单数据
    private val funcGroups = MutableLiveData<Map<String, List<FuncBean>>>()

    /**
     * 显示会员状态
     */
    fun formatVipStatus(vipEndDate: String?): String {
        // null, -1 and -2 each pick a fixed text; any other value is shown as a day count, so 30
        // gives "会员剩余30天".
        return when (val days = MembershipHelper.vipRemainingDays(vipEndDate)) {
            null -> "暂未开通会员"
            -1L  -> "永久会员"
            -2L  -> "会员已到期"
            else -> String.format("会员剩余%d天", days)
        }
    }

    /**
     * 加载用户信息
     */
    fun loadUser(context: Context) {
        // Replaces the reference on every call and stays null if the database or DAO is null, so
        // observers taken from an earlier `getUser` keep the old LiveData.
        user = CalendarDatabase.getDatabase(context)?.userDao()?.getUser()
    }

    /**
     * 会员开通按钮点击
     */
    fun onVipButtonClick(view: View) {
        viewModelScope.launch {
            // Null when no user is loaded; the helper then decides whether the event is labelled
            // "续费" or "开通会员".
            val endDate = user?.value?.vipEndDate
            val context = view.context
            EventTracker.trackEvent(context, "id_tool_vip", if (MembershipHelper.isVip(endDate)) "续费" else "开通会员")
            // When logged out, the order is placed from the dialog's callback after login; if the
            // context is not a FragmentActivity, nothing at all happens.
            if (!MembershipHelper.checkLogin(context)) {
                val fa = context as? FragmentActivity
                fa?.supportFragmentManager?.let { fm ->
                    LoginDialogFragment {
                        requestUniOrder(context)
                    }.show(fm, "VIP_LOGIN_TAG")
                }
            } else {
                requestUniOrder(context)
            }
        }
    }

    /**
     * 工具点击回调
     */
    override fun onClick(click: FuncBean) {
        // If the tracker instance is null the click is not recorded, but the statistics event is
        // still sent.
        AdClickTracker.getInstance()?.recordClick(click)
        EventTracker.trackClick(AppContext.get(), click.title)
    }

    /**
     * 未登录时弹出登录框并上报统计
     */
    fun onStatClick(view: View, statisticsId: String) {
        viewModelScope.launch {
            val ctx = view.context
            // Acts only when logged out, and the event is reported only when the dialog could
            // actually be shown.
            if (!MembershipHelper.checkLogin(ctx)) {
                val fa = ctx as? FragmentActivity
                fa?.supportFragmentManager?.let { fm ->
                    LoginDialogFragment().show(fm, "VIP_LOGIN_TAG")
                    EventTracker.trackEvent(ctx, statisticsId, "登录")
                }
            }
        }
    }

    /**
     * 会员协议
     */
    fun openMembershipAgreement(view: View) {
        // Uses the clicked TextView's text as the page title, with a fixed fallback for other
        // views.
        val title = if (view is TextView) view.text.toString() else "会员协议"
        RouterHolder.getRouter().build("/base/h5")
            .withString("url", "http://www.agreement.example/member-vip.html")
            .withString("title", title)
            .navigation()
    }

    /**
     * 微信支付统一下单
     */
    fun requestUniOrder(context: Context) {
        viewModelScope.launch {
            // Returns silently if the fee list has not been posted yet.
            val fees = memberFees.value ?: return@launch
            // Walks the fees in list order and tries each selected one that has a type. It stops
            // after the first response with code "2000", so a failing selected fee falls through
            // to the next selected one.
            for (fee in fees) {
                var type = fee.type
                if (fee.selected && type != null) {
                    try {
                        val body = ApiClient.getInstance()?.let {
                            MemberApiFactory.create(it)?.uniOrder(UniOrderReq(type))
                        }
                        // `body` is null when the client or API factory is null, so no payment is
                        // sent.
                        if (body?.code == "2000") {
                            val wxPayResponse = body.data?.wxPayResponse
                            sendWxPay(wxPayResponse, context)
                            Logger2.logErrorWithTag("uniOrder", wxPayResponse.toString())
                            break
                        }
                    } catch (e: Throwable) {
                        // An exception only ends the attempt for this fee; the loop goes on.
                        Logger2.logErrorWithTag("uniOrder", e.message.toString())
                    }
                }
            }
        }
    }

    /**
     * 调起微信支付
     */
    private fun sendWxPay(wxPayResponse: WXPayResponse?, context: Context) {
        // Registration happens before the null check, so it also runs when the order response
        // carried no payment data.
        LoginEventHub.registerWx(context)
        if (wxPayResponse != null) {
            val req = PayReq()
            req.appId = wxPayResponse.appid
            req.partnerId = wxPayResponse.partnerId
            req.prepayId = wxPayResponse.prepayId
            req.packageValue = ApkInstaller.getPackageName(context)
            req.nonceStr = wxPayResponse.nonceStr
            req.timeStamp = wxPayResponse.timestamp
            req.sign = wxPayResponse.sign
            // Marks the request with the "PAY_VIP" transaction tag.
            req.transaction = "PAY_VIP"
            WxPaySender().send(req)
        }
    }

    // ===== 数据获取 =====

    /**
     * 获取工具清单
     */
    fun fetchLightPage() {
        viewModelScope.launch {
            try {
                // Sends an empty JSON object as the request body.
                val body = "{}".toRequestBody("application/json; charset=utf-8".toMediaType())
                val response = ApiClient.getInstance()?.service?.getFuncData(body)
                // A non-"2000" code or null data yields an empty map, so observers always receive
                // a value.
                val result = if (response?.code == "2000") response.data ?: emptyMap() else emptyMap()
                funcGroups.postValue(result)
            } catch (e: Throwable) {
                Logger2.logErrorWithTag("fetchLightPage", e.message.toString())
                // Failures post the same empty map, so the UI cannot tell an error from an empty
                // result.
                funcGroups.postValue(emptyMap())
            }
        }
    }

    /**
     * 获取会员列表
     */
    fun fetchMemberFee() {
        viewModelScope.launch {
            try {
                val resp = ApiClient.getInstance()?.let { MemberApiFactory.create(it) }?.getMemberFees()
                // Same rule as the tool list: anything but code "2000" with data gives an empty
                // list.
                val result = if (resp?.code == "2000") resp.data ?: emptyList() else emptyList()
                memberFees.postValue(result)
            } catch (e: Throwable) {
                Logger2.logErrorWithTag("fetchMemberFee", e.message.toString())
                memberFees.postValue(emptyList())
            }
        }
    }

    // ===== Getter =====

    fun getFuncGroups(): LiveData<Map<String, List<FuncBean>>> = funcGroups
    fun getMemberFees(): LiveData<List<MemberFeeData>> = memberFees
    /**
     * Null until `loadUser` has run.
     */
    fun getUser(): LiveData<User>? = user

    companion object
}
