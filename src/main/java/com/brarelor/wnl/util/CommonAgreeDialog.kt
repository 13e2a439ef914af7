/*
 * Shows a full-screen, non-cancelable agreement dialog whose text gets clickable user-agreement
 * and privacy-policy labels, and each label opens WebActivity with its page. The agree button
 * works only once the checkbox is ticked; until then it shows a toast. The cancel and agree
 * outcomes reach the caller through the IDialogClickListener set with setOnDialogClickListener.
 * The host Activity passed to the constructor supplies the toast context and the link colour.
 */
package com.brarelor.wnl.util

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.brarelor.module_basis.ui.web.WebActivity
import com.brarelor.wnl.databinding.DialogAgreementBinding
import com.miguan.jxwnl.R

@Keep
class CommonAgreeDialog() : AppCompatDialogFragment() {
    /**
     * Set only by the secondary constructor and read by the toast and TextClick.updateDrawState,
     * so the dialog has to be built with it.
     */
    lateinit var activity: Activity
    var content: String? = null
    var tagAppName: String? = null
    private lateinit var binding: DialogAgreementBinding
    private var mDialogClickListener: IDialogClickListener? = null

    constructor(activity: Activity, content: String? = null, tagAppName: String? = null) : this() {
        this.activity = activity
        this.content = content
        this.tagAppName = tagAppName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore), the dialog has lost its activity and
        // listener; the launcher shows a fresh one then, so this one closes at once.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DialogAgreementBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWindow()
        isCancelable = false
        binding.tvCancel.setOnClickListener {
            mDialogClickListener?.onCancelClick()
            dismissAllowingStateLoss()
        }
        binding.tvAgree.setOnClickListener {
            // Agreement counts only with the box ticked; otherwise the user sees a toast and the
            // dialog stays open.
            if (binding.cbAgree.isChecked) {
                dismiss()
                mDialogClickListener?.onConfirmClick()
                dismissAllowingStateLoss()
            } else {
                Toast.makeText(activity, "请先勾选上方协议", Toast.LENGTH_SHORT).show()
            }
        }
        setAgreementContent()
        // A Dialog exists only when showsDialog is true, and requireDialog would throw without
        // one, so the inflated root is attached to it only then.
        if (showsDialog) {
            (requireDialog() as AppCompatDialog).setContentView(binding.root)
        }
    }

    private fun setAgreementContent() {
        // Without content, tvContent keeps its layout text and gets no links.
        if (content == null) return
        // Any exception while building the spans is printed, and tvContent keeps its earlier text.
        try {
            val ss = SpannableStringBuilder(content)            //设置用户协议富文本
            var str = "《" + (tagAppName ?: "") + "用户协议》"
            // The span covers the whole bracketed label. For example, "《App用户协议》" is 9 characters,
            // so if it is found at 5 the span is 5 to 14. A null tagAppName adds no text
            // here.
            var index1 = content!!.indexOf(str)
            var index2 = index1 + str.length
            if (index1 >= 0) ss.setSpan(TextClick("http://www.app.example/user.html"), index1, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)       //找到协议各自位置添加点击跳转事件
            //设置隐私政策富文本
            str = "《" + (tagAppName ?: "") + "隐私政策》"
            // If either label is missing, indexOf gives -1 and that label gets no span, but
            // tvContent still gets the new text.
            index1 = content!!.indexOf(str)
            index2 = index1 + str.length
            if (index1 >= 0) ss.setSpan(TextClick("http://www.app.example/agreement.html"), index1, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod passes taps on the text to the spans, which lets
            // TextClick.onClick run.
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
            binding.tvContent.text = ss
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initWindow() {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext(), R.style.full_screen_dialog)
    }

    @Keep
    inner
    /**
     * An inner class, so onClick can use the fragment's context and startActivity, and
     * updateDrawState can use activity.
     */
    class TextClick(private var url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            // An empty url makes the tap do nothing.
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            // Only the colour is set here; super is not called, so the link gets none of
            // ClickableSpan's default styling, including its underline.
            ds.color = activity.resources.getColor(R.color.blue)
        }
    }

    @Keep
    interface IDialogClickListener {
        fun onCancelClick()
        fun onConfirmClick()
    }

    /**
     * Set this before the dialog is shown; with a null listener, both buttons still close the
     * dialog.
     */
    fun setOnDialogClickListener(listener: IDialogClickListener?) {
        mDialogClickListener = listener
    }

    companion object {
        private val TAG = CommonAgreeDialog::class.java.simpleName
        const val KEY_COMMON = "KEY_COMMON_AGREE"
    }
}
