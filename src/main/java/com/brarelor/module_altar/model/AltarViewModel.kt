package com.brarelor.module_altar.model

import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.Logger2
import com.brarelor.lib_base.data.BaseResponse
import com.brarelor.module_login.ui.LoginDialogFragment
import com.brarelor.module_altar.api.AltarApi
import com.brarelor.module_altar.bean.FeeConfig
import com.brarelor.module_altar.bean.LampData
import com.brarelor.module_altar.bean.MyLampData
import com.brarelor.module_altar.bean.WishFee
import com.brarelor.module_altar.bean.request.UniOrderReq
import com.brarelor.module_altar.bean.response.PopupDataResp
import com.brarelor.module_altar.bean.response.WXPayResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The altar's shared state (kept by AltarHomeFragment for every altar screen): the lamp lists,
 * the pending order with its wish, the fees, the WeChat Pay answer and the main screen's popup.
 * The order names its lamp by alId; the selected lamp and my-lamp are looked up by it.
 */
class AltarViewModel : ViewModel() {

    private var uniOrderReq: UniOrderReq? = null
    private val lampList = MutableLiveData<List<LampData>>()
    private val myLampList = MutableLiveData<List<MyLampData>>()
    private val wishText = MutableLiveData<String?>()
    private val wisherName = MutableLiveData<String?>()
    private val feeConfigs = MutableLiveData<List<FeeConfig>>()
    private val selectedIndex = MutableLiveData<Int>()
    private val wxPayResponse = MutableLiveData<WXPayResponse?>()
    private val wishFees = MutableLiveData<List<WishFee>>()
    private val popupData = MutableLiveData<PopupDataResp?>()

    fun getUniOrderReq(): UniOrderReq? = uniOrderReq

    fun updateUniOrderReq(req: UniOrderReq) {
        uniOrderReq = req
    }

    /** The lamp the pending order is for, once the lamp list holds it. */
    fun getLampData(): LampData? = lampList.value?.find { it.id == uniOrderReq?.alId }

    /** The user's lamp the pending order is for, once my lamps hold it. */
    fun getMyLampData(): MyLampData? = myLampList.value?.find { it.lightConfigId == uniOrderReq?.alId }

    fun getLampList(): LiveData<List<LampData>> = lampList

    fun getMyLampList(): LiveData<List<MyLampData>> = myLampList

    fun getWishText(): MutableLiveData<String?> = wishText

    fun getWisherName(): MutableLiveData<String?> = wisherName

    fun getFeeConfigs(): LiveData<List<FeeConfig>> = feeConfigs

    fun getSelectedIndex(): MutableLiveData<Int> = selectedIndex

    fun getWxPayResponse(): MutableLiveData<WXPayResponse?> = wxPayResponse

    fun getWishFees(): LiveData<List<WishFee>> = wishFees

    fun getPopupData(): LiveData<PopupDataResp?> = popupData

    fun loadLampList() = loadList(lampList) { getLampList() }

    /** Without a login the backend refuses, and the list is empty. */
    fun loadMyLamps() = loadList(myLampList) { getMyLamps() }

    fun loadFeeConfigs() = loadList(feeConfigs) { getFeeConfigs() }

    fun loadWishFees() = loadList(wishFees) { getWishFees() }

    fun loadPopup() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val resp = AltarApi.create().getPopup()
                if (resp.code == "2000") popupData.postValue(resp.data)
            } catch (e: Throwable) {
                Logger2.logError("altar popup failed: ${e.message}")
            }
        }
    }

    fun selectFee(index: Int) {
        selectedIndex.value = index
        uniOrderReq?.feeId = feeConfigs.value?.getOrNull(index)?.id
    }

    /**
     * Places the pending order with the wisher's name and wish; with no fee chosen yet it takes
     * the shown (selected, else first) fee. The answer goes to getWxPayResponse; a refusal for want of
     * a login opens the login dialog first.
     */
    fun onPayClick(view: View) {
        val req = uniOrderReq ?: return
        if (req.feeId == null) req.feeId = feeConfigs.value?.getOrNull(selectedIndex.value ?: 0)?.id
        req.wisherName = wisherName.value
        req.wishText = wishText.value
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val resp = AltarApi.create().uniOrder(req)
                if (resp.code == "2000" && resp.data != null) {
                    wxPayResponse.postValue(resp.data)
                } else if (resp.code == "401") {
                    // Not signed in: as on the member page, the login dialog comes first and the
                    // order goes again once it succeeds.
                    withContext(Dispatchers.Main) { askLogin(view) }
                } else {
                    Logger2.logError("altar order refused: ${resp.code}")
                }
            } catch (e: Throwable) {
                Logger2.logError("altar order failed: ${e.message}")
            }
        }
    }

    private fun askLogin(view: View) {
        val activity = generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }
            .firstOrNull { it is FragmentActivity } as? FragmentActivity ?: return
        LoginDialogFragment { onPayClick(view) }.show(activity.supportFragmentManager, "ALTAR_LOGIN_TAG")
    }

    /** A refused or failed load gives an empty list, so observers always hear back. */
    private fun <T> loadList(target: MutableLiveData<List<T>>, call: suspend AltarApi.() -> BaseResponse<List<T>?>) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = try {
                val resp = AltarApi.create().call()
                if (resp.code == "2000") resp.data ?: emptyList() else emptyList()
            } catch (e: Throwable) {
                Logger2.logError("altar load failed: ${e.message}")
                emptyList()
            }
            target.postValue(list)
        }
    }
}
