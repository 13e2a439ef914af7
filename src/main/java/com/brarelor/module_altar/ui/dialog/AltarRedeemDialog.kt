/*
 * Shows a full-screen dialog that cannot be cancelled and confirms the redemption of the lamp
 * passed in through the fragment arguments. It shares the AltarViewModel from AltarHomeFragment's
 * companion. When a fee list arrives, the first fee id is written into the order request, and
 * clicking a fee radio button overwrites it. Each WXPayResponse posted to the model becomes a
 * PayReq that is sent through WxPaySender. When the "WXEntryActivity" channel of LoginEventHub
 * reports ShareResult.Success, the dialog closes and opens AltarPayResultDialog for the same lamp.
 */
package com.brarelor.module_altar.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import app.activity.ApkInstaller
import wxpay.WxPaySender
import com.brarelor.module_altar.bean.MyLampData
import com.brarelor.module_altar.bean.WishFee
import com.brarelor.module_altar.bean.response.WXPayResponse
import com.brarelor.module_altar.databinding.DialogAltarRedeemBinding
import com.brarelor.module_altar.model.AltarViewModel
import com.brarelor.module_altar.ui.fragment.AltarHomeFragment
import com.brarelor.module_login.R
import com.tencent.mm.opensdk.modelpay.PayReq
import event.LoginEventHub
import event.ShareResult

/**
 * @className AltarRedeemDialog
 *
 * @description 确认兑换许愿灯自定义弹窗
 */
class AltarRedeemDialog() : AppCompatDialogFragment() {

    /**
     * The lamp is stored in the arguments Bundle so it survives re-creation, when the system
     * rebuilds the fragment through the no-argument constructor.
     */
    constructor(myLampData: MyLampData) : this() {
        arguments = Bundle().apply { putSerializable("myLampData", myLampData) }
    }

    /**
     * This is read again on every access. requireArguments throws if the dialog was built with the
     * no-argument constructor and never given arguments.
     */
    private val myLampData get() = requireArguments().getSerializable("myLampData") as MyLampData

    private lateinit var binding: DialogAltarRedeemBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAltarRedeemBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches do not close the dialog. Only vClose or a successful
        // payment event dismisses it.
        isCancelable = false

        binding.vClose.setOnClickListener {
            onCloseClick(it)
        }
        // A lifecycle owner lets LiveData expressions in the bound layout refresh on their own.
        binding.lifecycleOwner = this
        LoginEventHub.init(requireContext())

        // This is the app-wide shared instance, so the order request and fee list seen here are
        // the same ones other screens use.
        val viewModel = AltarHomeFragment.getAltarViewModel()
        binding.setViewModel(viewModel)

        viewModel.getWishFees().observe(this) {
            selectDefaultFee(viewModel, it)
        }

        viewModel.loadWishFees()

        // 选中第几个，这里对RadioButton设置单选
        binding.groupFee.referencedIds.forEachIndexed { feeIndex, id ->
            binding.root.findViewById<RadioButton>(id)!!.setOnClickListener { onFeeClicked(viewModel, feeIndex, id, it) }
        }

        viewModel.getWxPayResponse().observe(this) {
            onPayResponse(viewModel, it)
        }

        LoginEventHub.getChannel("WXEntryActivity").observe(this) {
            onPayEvent(it)
        }

    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * An empty list leaves feeId unchanged. For fees with ids 5 and 8, feeId becomes "5". The
     * radio buttons' checked states are not touched here.
     */
    private fun selectDefaultFee(viewModel: AltarViewModel, it: List<WishFee>) {
        it.takeIf { it.isNotEmpty() }?.let { fees ->
            viewModel.getUniOrderReq()?.feeId = fees[0].id.toString()
        }
    }

    /**
     * index is the button's position in groupFee.referencedIds and is used as a position in the
     * fee list. If the third button (index 2) is clicked while only two fees are loaded, feeId
     * stays as it was, but the button still becomes the only checked one.
     */
    private fun onFeeClicked(viewModel: AltarViewModel,index :Int,id: Int,view: View) {
        viewModel.getWishFees().value?.takeIf { it.size > index }?.let { fees ->
            viewModel.getUniOrderReq()?.feeId = fees[index]?.id.toString()
        }

        // Single selection is kept by hand. Each referenced button is checked only if its id
        // equals the clicked id.
        binding.groupFee.referencedIds.forEach {
            binding.root.findViewById<RadioButton>(it)!!.isChecked = id == it
        }
    }

    /**
     * A null value is ignored, which includes the null this method itself posts.
     */
    private fun onPayResponse(viewModel: AltarViewModel,data: WXPayResponse?) {
        data?.let {
            val req = PayReq()
            req.appId = it.appid
            req.partnerId = it.partnerId
            req.prepayId = it.prepayId
            req.packageValue = ApkInstaller.getPackageValue(requireContext())
            req.nonceStr = it.nonceStr
            req.timeStamp = it.timestamp
            req.sign = it.sign
            // The response is cleared before sending, so a later observation does not submit the
            // same prepay order again.
            viewModel.getWxPayResponse().postValue(null)
            WxPaySender().send(req)

        }

    }

    /**
     * Any result other than Success, including null, leaves the dialog open. It is dismissed
     * first, and then the result dialog is shown on the parent manager.
     */
    private fun onPayEvent(it: ShareResult?) {
        if (it is ShareResult.Success) {
            dismiss()
            AltarPayResultDialog(
                AltarPayResultDialog.PayResultData(myLampData.lightConfigId, myLampData.title, myLampData.lightImg, type = 2)
            ).show(parentFragmentManager, "AltarPayResultDialog")
        }
    }

    companion object {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext(), R.style.full_screen_dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
