/*
 * Shows the lamp being bought or topped up, starts a WeChat Pay request, and shows a result dialog
 * once a successful payment callback arrives. All state comes from the AltarViewModel handed out
 * by AltarHomeFragment, which must already hold the order request set by the previous screen. That
 * request's type decides whether lamp data or my-lamp data fills the header and the PayResultData.
 * Fee configs are loaded here. When the view model publishes a pay response it is turned into a
 * PayReq and sent. The later "WXEntryActivity" event from LoginEventHub is matched to the paid fee
 * config to fill in the dialog's duration text.
 */
package com.brarelor.module_altar.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import wxpay.WxPaySender
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_altar.bean.response.WXPayResponse
import com.brarelor.module_altar.databinding.ActivityMyLampDetailAndBuyBinding
import com.brarelor.module_altar.databinding.LayoutMyLampBuyBinding
import com.brarelor.module_altar.model.AltarViewModel
import com.brarelor.module_altar.ui.dialog.AltarPayResultDialog
import com.brarelor.module_altar.ui.fragment.AltarHomeFragment
import com.tencent.mm.opensdk.modelpay.PayReq
import event.LoginEventHub
import event.ShareResult
import membership.MembershipHelper
import kotlinx.coroutines.launch
import app.activity.ApkInstaller
import app.activity.UiUtils
import app.activity.WindowInsetsHelper

@Route(path = "/altar/buy_lamp")
class BuyLampActivity : BaseActivity() {

    private lateinit var binding: ActivityMyLampDetailAndBuyBinding
    private lateinit var lampBuyBinding: LayoutMyLampBuyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge to edge; insets are then handed to WindowInsetsHelper on binding.main.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityMyLampDetailAndBuyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.main.setOnApplyWindowInsetsListener(WindowInsetsHelper)
        // The buy panel is an included layout with its own binding, so it needs its own lifecycle
        // owner and variables, which are set further down.
        lampBuyBinding = binding.includeMyLampBuy
        binding.lifecycleOwner = this
        binding.back.setOnClickListener {
            finishOnClick()
        }
        LoginEventHub.register(this)
        lampBuyBinding.root.visibility = View.VISIBLE

        // This object is filled from whichever lamp source applies below and is captured by the
        // pay-result observer, so the same object later gets its duration text and is shown in the
        // dialog.
        var payResult = AltarPayResultDialog.PayResultData(type = 1)
        val altarHomeVm = AltarHomeFragment.getAltarViewModel()
        val uniOrderReq = altarHomeVm.getUniOrderReq()
        // Type 1 (wish) reads the lamp chosen on the detail screen; any other type, or a missing
        // request, reads the user's existing lamp, whose id comes from lightConfigId.
        if (uniOrderReq != null && uniOrderReq.type == 1) {
            //祈福
            altarHomeVm.getLampData()?.let {
                setLampInfo(it.lightImg, it.title)

                payResult.id = it.id
                payResult.title = it.title
                payResult.lightImg = it.lightImg
                payResult.successText = it.successText
            }
        } else {
            //添加
            altarHomeVm.getMyLampData()?.let {
                setLampInfo(it.lightImg, it.title)

                payResult.id = it.lightConfigId
                payResult.title = it.title
                payResult.lightImg = it.lightImg
                // A null or empty success text falls back to the fixed top-up message.
                it.successText.let { text ->
                    payResult.successText = if (text.isNullOrEmpty()) {
                        "您已成功添加灯油，为您的愿望延长加持。祝您心愿达成。"
                    } else {
                        text
                    }
                }
            }
        }

        lampBuyBinding.lifecycleOwner = this
        lampBuyBinding.uniOrderReq = altarHomeVm.getUniOrderReq()
        lampBuyBinding.viewModel = altarHomeVm

        // Fills getFeeConfigs, which handleWxPayResult searches by the order's feeId; if its value
        // is still null when the callback arrives, no dialog is shown.
        altarHomeVm.loadFeeConfigs()

        // Null values, including the one launchWeChatPay posts back after sending, are skipped by
        // its response?.run.
        altarHomeVm.getWxPayResponse().observe(this) {
            launchWeChatPay(this, altarHomeVm, it)
        }
        LoginEventHub.observe("WXEntryActivity")
            .observe(this) {
                handleWxPayResult(this, payResult, it)
            }
    }


    /**
     * Sets the lamp image and title, then adds line spacing so that the title's line heights plus
     * the gaps between them add up to 112 dp.
     */
    private fun setLampInfo(
        lightImg: String?,
        title: String?
    ) {
        binding.lightImg = lightImg
        title?.let {
            binding.title.setCustomText(it)

            // 计算行间距
            val textLength = title.length
            val totalTextSize = textLength * binding.title.lineHeight
            val remainingSpace = 112 - UiUtils.px2dp(this, totalTextSize)
            // Example, assuming px2dp and dp2px convert at density 2: a 4-character title with a
            // 20 px line height takes 80 px, which is 40 dp; 112 - 40 = 72 dp, spread over 3 gaps,
            // gives 24 dp, so 48 px of extra spacing.
            val dyHeight = remainingSpace / Math.max(1, textLength - 1)
            // A title too tall for the space yields a negative gap, which is clamped to 0; a
            // one-character title has no gaps and gets no spacing.
            val fontPadding2space = Math.max(0f, UiUtils.dp2px(this, dyHeight)) // 至少0
            binding.title.setLineSpacing(if (textLength > 1) fontPadding2space else 0f, 1f)
        }
    }

    private fun finishOnClick() {
        finish()
    }

    companion object {
        /**
         * Copies the server's prepay fields into the SDK's PayReq; packageValue comes from
         * ApkInstaller rather than from the response.
         */
        private fun launchWeChatPay(
            activity: BuyLampActivity,
            altarHomeVm: AltarViewModel,
            response: WXPayResponse?
        ) {
            response?.run {
                val pay = PayReq()
                pay.appId = appid
                pay.partnerId = partnerId
                pay.prepayId = prepayId
                pay.packageValue = ApkInstaller.getPackageValue(activity)
                pay.nonceStr = nonceStr
                pay.timeStamp = timestamp
                pay.sign = sign
                altarHomeVm.getWxPayResponse().postValue(null) // 发送一次后，赋null，避免二次触发
                WxPaySender().send(pay)
            }
        }

        /**
         * Runs for every event from the hub, but only Success proceeds. It finds the fee config
         * whose id equals the order's feeId, fetches the user on the activity's lifecycle scope,
         * then picks the dialog text.
         */
        private fun handleWxPayResult(
            activity: BuyLampActivity,
            payResult: AltarPayResultDialog.PayResultData,
            result: ShareResult,
        ) {
            if (result is ShareResult.Success) {
                val altarHomeVm = AltarHomeFragment.getAltarViewModel()
                val feeConfigs = altarHomeVm.getFeeConfigs().value
                feeConfigs?.run {
                    this.forEach { feeConfig ->
                        if (feeConfig.id == altarHomeVm.getUniOrderReq()?.feeId) {
                            activity.lifecycleScope.launch {
                                val user = MembershipHelper.fetchUser(activity)
                                // Example: with timeLong 3, timeUnit 1, forever 0 and memberDay
                                // 30, a user whose vipEndDate isn't "-1" gets "灯亮3天 30天会员" plus a
                                // membership refresh. A null user also passes, since null != "-1".
                                // If forever and memberDay are both 0, only lightTime is set.
                                if (user?.vipEndDate != "-1" && (feeConfig.forever != 0 || feeConfig.memberDay != 0)) {
                                    payResult.lightTimeWithVip = String.format(
                                        "灯亮%d%s %s会员",
                                        feeConfig.timeLong, // 数量
                                        if (feeConfig.timeUnit != 1) "年" else "天", // 单位
                                        if (feeConfig.forever == 0)
                                            "${feeConfig.memberDay}天"
                                        else
                                            "永久"
                                    )
                                    MembershipHelper.refreshMembership(activity)
                                } else {
                                    payResult.lightTime = String.format(
                                        "灯亮时长：%d%s",
                                        feeConfig.timeLong, // 数量
                                        if (feeConfig.timeUnit != 1) "年" else "天" // 单位
                                    )
                                }

                                // The dialog receives the same PayResultData filled in onCreate,
                                // plus the duration text set just above.
                                AltarPayResultDialog(payResult).show(
                                    activity.supportFragmentManager,
                                    "AltarPayResultDialog"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
