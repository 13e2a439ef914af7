/*
 * Shows a full-screen login dialog that starts a WeChat authorization once the agreement box is
 * ticked, then completes the sign-in from the results it receives. WXEntryActivity's result
 * arrives through LoginEventHub as a ShareResult. A LoginStateRequest passes its code to
 * LoginViewModel.loginByCode, and the view model's userFlow then emits the outcome. For a user,
 * the token is saved, a User row is inserted and a LoginSuccessEvent is posted on KEY_LOGIN before
 * successFun runs. For null, a LoginFailEvent is posted instead, and in both cases the dialog
 * dismisses itself shortly afterwards.
 */
package com.brarelor.module_login.ui

import android.app.Dialog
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
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.User
import com.brarelor.module_login.R
import com.brarelor.module_login.databinding.DialogLoginBinding
import config.AppConfig
import event.CitySelectEvent
import event.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import event.LoginEventHub
import event.ShareResult
import app.activity.showToast as showFragmentToast
import wxlogin.LoginStarter

/**
 * successFun runs only after a non-null user has been stored, and by default it does nothing.
 */
class LoginDialogFragment(private val successFun: () -> Unit = {}) :
    AppCompatDialogFragment() {

    companion object

    private lateinit var binding: DialogLoginBinding

    // setAgreementContent finds each link by searching this text, so both bracketed titles must
    // stay here exactly. Otherwise indexOf returns -1, setSpan throws, and the exception is only
    // printed, leaving tvAgreement without its text.
    private val agreementText = "同意《用户协议》和《隐私政策》"
    private val viewModel by viewModels<LoginViewModel>()

    private fun onLoginClick(view: View) {
        // An unticked checkbox only shows a toast and starts no request.
        if (binding.cbAgreement.isChecked) {
            // false: the request never reached WeChat (not installed), so no answer will come.
            if (!LoginStarter().start()) showFragmentToast("微信暂未安装")
        } else {
            showFragmentToast("请先同意用户协议和隐私协议，谢谢~~")
        }
    }

    private fun onLoginStateChanged(result: ShareResult) {
        when (result) {
            is ShareResult.LoginStateRequest -> {
                // The label is cleared while the spinner shows, so the button displays only the
                // progress bar while the code is exchanged.
                binding.tvLogin.text = ""
                binding.pbLoading.visibility = View.VISIBLE
                // The result of this call does not come back here; it arrives through userFlow,
                // which is collected in onViewCreated.
                viewModel.loginByCode(result.code)
            }
            is ShareResult.LoginStateResult -> {
                binding.tvLogin.text = result.message
                binding.pbLoading.visibility = View.GONE
                // This branch closes the dialog with the given message and skips the token save
                // and events of the userFlow path.
                dismissAllowingStateLoss()
            }
            is ShareResult.LoginStateFailed -> {
            }
            is ShareResult.LoginStateIdle -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLoginBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LoginEventHub.init(requireContext())
        binding.tvLogin.setOnClickListener {
            onLoginClick(it)
        }
        setAgreementContent()
        lifecycleScope.launch {
            // Collecting from CREATED keeps results flowing while the dialog is only stopped, so a
            // login that finishes in the background is still stored.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.userFlow().collect { user ->
                    binding.tvLogin.text = ""
                    binding.pbLoading.visibility = View.VISIBLE
                    if (user != null) {
                        // Only the exact string "男" maps to 1; any other value maps to 0.
                        val sex = if (user.user.sex == "男") 1 else 0
                        AppConfig.saveToken(user.token)
                        // If getInstance returns null, the row insert is skipped, but the token
                        // has already been saved.
                        CalendarDatabase.getInstance(context!!)?.userDao()
                            ?.insert(User(0, user.user.id, user.user.name, user.user.mobile, user.user.wxOpenId, sex, user.user.portrait, user.token, user.user.vipEndDate))

                        binding.tvLogin.text = "登录成功"
                        EventBus.with<CitySelectEvent.LoginSuccessEvent>("KEY_LOGIN")
                            .tryEmit(CitySelectEvent.LoginSuccessEvent(if (tag.isNullOrEmpty()) "登录成功" else tag!!))
                        successFun.invoke()
                    } else {
                        EventBus.with<CitySelectEvent.LoginFailEvent>("KEY_LOGIN")
                            .tryEmit(CitySelectEvent.LoginFailEvent("登录失败"))
                        binding.tvLogin.text = "登录失败"
                    }
                    binding.pbLoading.visibility = View.GONE
                    // The short pause lets the success or failure label be seen before dismissal,
                    // and dismissAllowingStateLoss avoids an exception if state was already saved.
                    delay(200)
                    dismissAllowingStateLoss()
                }
            }
        }

        // Results posted under the WXEntryActivity key drive onLoginStateChanged.
        LoginEventHub.with<ShareResult>("WXEntryActivity").observe(this) {
            onLoginStateChanged(it)
        }
    }

    fun setAgreementContent() {
        try {
            val builder = SpannableStringBuilder(agreementText)
            // 设置用户协议点击跳转
            var startIndex = agreementText.indexOf("《用户协议》", 0)
            val xyClick = TextClick("http://www.provider.example/user.html")
            builder.setSpan(
                xyClick,
                startIndex,
                startIndex + "《用户协议》".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 设置隐私政策点击跳转
            startIndex = agreementText.indexOf("《隐私政策》", 0)
            val ysClick = TextClick("http://www.provider.example/agreement.html")
            builder.setSpan(
                ysClick,
                startIndex,
                startIndex + "《隐私政策》".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 设置协议内容
            binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
            binding.tvAgreement.text = builder
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The module's full_screen_dialog style is applied, and the view from onCreateView becomes
        // the dialog's content.
        return AppCompatDialog(requireContext(), R.style.full_screen_dialog)
    }

    @Keep
    inner class TextClick constructor(private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (!TextUtils.isEmpty(url)) {
                ARouter.getInstance().build("/base/h5").withString("url", url)
                    .navigation()
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            // Because super is not called, the default underline is not applied. The colour comes
            // from R.color.blue while an activity is attached, and from a fixed ARGB value
            // otherwise.
            ds.color = if (this@LoginDialogFragment.activity != null && this@LoginDialogFragment.activity!!.resources != null)
                this@LoginDialogFragment.activity!!.resources.getColor(R.color.blue) else -16776961
        }
    }
}
