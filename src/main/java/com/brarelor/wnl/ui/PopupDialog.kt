/*
 * Shows a full-screen popup whose layout is bound to a PopupDataResp, and the user can leave it
 * only through its two images. Either tap reports an event. The close image dismisses the popup at
 * once. The content image first routes the popup's link to a view-model action, a router page or
 * the in-app web page, then dismisses. Each dismissal made by either tap then calls the
 * DismissListener.
 */
package com.brarelor.wnl.ui

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.brarelor.lib_base.MainViewModel
import com.brarelor.module_altar.bean.response.PopupDataResp
import com.brarelor.wnl.databinding.DialogPopupBinding
import com.miguan.jxwnl.R
import events.CalendarEvent
import stats.EventReporter
import router.RouterHolder

class PopupDialog() :
    AppCompatDialogFragment() {

    private var popupData: PopupDataResp? = null
    private lateinit var viewModel: MainViewModel
    private lateinit var dismissListener: DismissListener

    private lateinit var binding:DialogPopupBinding

    companion object {}

    /**
     * Callers build the popup with this constructor, because viewModel and dismissListener are
     * lateinit, are set only here, and are read by the click handlers.
     */
    constructor(popupData: PopupDataResp?, viewModel: MainViewModel, dismissListener: DismissListener) : this() {
        this.popupData = popupData
        this.viewModel = viewModel
        this.dismissListener = dismissListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore), the dialog has lost its view model
        // and listener; the main screen shows the popup afresh then, so this one closes at once.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPopupBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With this off, the back key and outside taps do nothing, so the popup closes only
        // through the click handlers below or the restore path in onCreate.
        isCancelable = false
        binding.setData(popupData)
        binding.ivClose.setOnClickListener(this::onCloseClick)
        binding.ivContent.setOnClickListener(this::onContentClick)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AppCompatDialog(requireContext(), R.style.full_screen_dialog)

    private fun onCloseClick(view: View) {
        EventReporter.report(view.context, "关闭弹窗")
        dismiss()
        dismissListener.onDismiss()
    }

    private fun onContentClick(view: View) {
        EventReporter.report(view.context, "弹窗")
        // With no link, the tap is still reported, but the popup stays open and the listener is
        // not called.
        if (popupData?.linkUrl.isNullOrEmpty()) return
        val uri = Uri.parse(popupData?.linkUrl)
        when (uri.scheme) {
            "wnlScheme" -> {
                CalendarEvent.events[uri.path]?.apply {
                    viewModel.sendAction(this)
                } ?: RouterHolder.router().build(uri.path)
                    .apply {
                        uri.queryParameterNames.forEach { this.withString(it, uri.getQueryParameter(it)) }
                    }.navigation()
            }
            else ->
                RouterHolder.router().build("/base/h5").withString("url", popupData?.linkUrl)
                    .navigation()
        }
        dismiss()
        dismissListener.onDismiss()
    }


    fun interface DismissListener{
        fun onDismiss()
    }

}
