/*
 * Collects a feedback text and an optional contact from two fields and sends them on the IO
 * dispatcher. On success it thanks the user and closes the screen. The submit view is disabled for
 * the duration of the request and enabled again whichever way it ends.
 */
package com.brarelor.module_basis.ui.feedback

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.activity.Logger2
import app.activity.showToast
import app.api.ApiClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.R
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.data.FeedbackRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** /base/feedback (settings' 意见反馈): the user's feedback and contact, sent with CalendarApi.submitFeedback. */
@Route(path = "/base/feedback")
class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        val content = findViewById<EditText>(R.id.et_feedback_content)!!
        val contact = findViewById<EditText>(R.id.et_feedback_contact)!!
        findViewById<View>(R.id.tv_feedback_back)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.tv_feedback_submit)!!.setOnClickListener { submit ->
            val text = content.text.toString().trim()
            // Content is trimmed first, so whitespace alone counts as empty. The contact may be
            // empty.
            if (text.isEmpty()) {
                showToast("请填写反馈内容")
                return@setOnClickListener
            }
            submit.isEnabled = false
            lifecycleScope.launch {
                val sent = withContext(Dispatchers.IO) {
                    try {
                        // Only a response whose code equals "2000" counts as sent. Any other code
                        // leads to the failure toast.
                        ApiClient.getInstance().service.submitFeedback(FeedbackRequestBody(text, contact.text.toString().trim())).code == "2000"
                    } catch (e: Throwable) {
                        // Any Throwable, a network error included, is logged here and turned into
                        // false. Errors therefore reach the user only as the failure toast.
                        Logger2.logError("feedback failed: ${e.message}")
                        false
                    }
                }
                submit.isEnabled = true
                if (sent) {
                    showToast("感谢您的反馈")
                    finish()
                } else {
                    showToast("提交失败，请稍后再试")
                }
            }
        }
    }
}
