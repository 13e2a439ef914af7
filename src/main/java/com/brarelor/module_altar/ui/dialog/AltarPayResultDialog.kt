/*
 * Full-screen dialog that shows the result of a paid lamp from a PayResultData passed in at
 * creation. The data travels in the fragment's arguments as a Serializable, so it survives when
 * the system recreates the dialog through the empty constructor. onViewCreated reads it back,
 * loads the picture, fills the texts and wires the close view to dismiss.
 */
package com.brarelor.module_altar.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.brarelor.module_altar.R
import imageloader.ImageBindingAdapters
import java.io.Serializable

/**
 * Shown once WeChat reports a paid lamp: the lamp, its success text and how long it stays lit
 * (with the VIP days the fee granted, when it granted any). type 1 lit a new lamp, 2 added oil.
 */
class AltarPayResultDialog() : AppCompatDialogFragment() {

    constructor(data: PayResultData) : this() {
        arguments = Bundle().apply { putSerializable("data", data) }
    }

    /**
     * Reads the arguments on each access. requireArguments throws if the dialog was built with the
     * empty constructor and no arguments were set.
     */
    private val data get() = requireArguments().getSerializable("data") as PayResultData

    data class PayResultData(
        var id: String? = null,
        var title: String? = null,
        var lightImg: String? = null,
        var type: Int = 1,
        var successText: String? = null,
        var lightTime: String? = null,
        var lightTimeWithVip: String? = null
    ) : Serializable

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AppCompatDialog(requireContext(), com.brarelor.module_login.R.style.full_screen_dialog)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_altar_pay_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The picture view is required, since the !! throws if the layout lacks it. The text and
        // close views are simply skipped when absent.
        ImageBindingAdapters.loadImage(view.findViewById<ImageView>(R.id.iv_light)!!, data.lightImg, null)
        view.findViewById<TextView>(R.id.tv_title)?.text = data.title
        view.findViewById<TextView>(R.id.tv_success_text)?.text = data.successText
        // The VIP time wins when present. When lightTimeWithVip is null, the plain lightTime shows
        // instead.
        view.findViewById<TextView>(R.id.tv_time)?.text = data.lightTimeWithVip ?: data.lightTime
        view.findViewById<View>(R.id.v_close)?.setOnClickListener { dismiss() }
    }
}
