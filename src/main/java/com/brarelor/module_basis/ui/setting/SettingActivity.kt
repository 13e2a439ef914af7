/*
 * Shows the settings screen with rows that open web pages, feedback, an update dialog or a logout
 * confirmation. On start, one request body goes into a conflated channel. Its flow runs the update
 * check on the IO dispatcher and stores the result in updateData. A parallel coroutine loads the
 * stored user to decide whether the logout entry appears. An update click compares
 * updateData.version with the app's version code, then passes the storage permission check before
 * showing UpdateDialogFragment, either directly or from onPermissionResult.
 */
package com.brarelor.module_basis.ui.setting

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import app.AppContext
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.UpdateData
import com.brarelor.lib_base.data.UpdateRequestBody
import com.brarelor.lib_base.data.User
import com.brarelor.module_basis.databinding.SettingsActivityBinding
import com.brarelor.module_basis.dialog.UpdateDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.api.ApiClient
import app.api.RewardApiClient
import app.activity.Logger2
import app.activity.WindowInsetsHelper
import app.activity.showToast
import config.AppConfig
import config.UserConfig

/**
 * ARouter resolves this screen by this path, so anything building a route to it must use the same
 * string.
 */
@Route(path = "/base/setting")
class SettingActivity : BaseActivity() {

    lateinit var binding: SettingsActivityBinding
    /**
     * Stays null until the update flow emits. The dialog paths read it with !!, and they are
     * entered only through onUpdateClick after its null check.
     */
    private var updateData: UpdateData? = null
    /**
     * Filled from the database in onCreate, and the logout confirmation deletes this same row.
     */
    private var user: User? = null

    /**
     * Created on the first logout click and reused; each showLogoutDialog call sets the title,
     * message and both buttons again before showing.
     */
    private var dialogBuilder: AlertDialog.Builder? = null

    /**
     * Registered as a field initialiser because the Activity Result API needs registration before
     * the activity reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        onPermissionResult(result)
    }

    /**
     * CONFLATED means a send never suspends and a newer body replaces one not yet received.
     */
    private val updateChannel = Channel<UpdateRequestBody>(Channel.CONFLATED)

    // Requests the update info for each body sent; emits null when the request fails or has no data.
    private val updateFlow = updateChannel.receiveAsFlow()
        .map { body ->
            val response = ApiClient.getInstance()?.service?.checkUpdate(body)
            if (response != null && response.code == "2000" && response.data != null) response.data else null
        }
        .flowOn(Dispatchers.IO)
        .onStart {

        }
        .catch {
            Logger2.logDebug("error: ${it.message}")
            // After an exception this null is the last value, because catch ends the flow; the
            // collector treats it like a missing update.
            emit(null as UpdateData?)
        }
        .conflate()

    private val loginCheckChannel = Channel<Unit>(Channel.CONFLATED)

    // Emits whether the account request answered with the success code.
    private val loginStatusFlow = loginCheckChannel.receiveAsFlow()
        .map {
            val response = RewardApiClient.getInstance()?.service?.getAccountCount()
            val isLoggedIn = (response != null && response.code == "2000")
            isLoggedIn
        }
        .flowOn(Dispatchers.IO)
        .catch {
            Logger2.logDebug("error: ${it.message}")
            emit(false)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, so the title bar must apply the insets itself
        // through the listener set below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = SettingsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.setOnApplyWindowInsetsListener(WindowInsetsHelper.listener)

        binding.imgBack.setOnClickListener { onBackClick(it) }

        binding.tvTitle.text = "设置"

        // Both children start once the activity is STARTED and run concurrently, so the
        // new-version badge and the logout entry can appear in either order.
        lifecycleScope.launchWhenStarted {
            launch {
                // The send runs before collect starts; the conflated channel holds the body until
                // the collector receives it.
                updateChannel.send(
                    UpdateRequestBody(
                        AppContext.instance.account,
                        1
                    )
                )
                updateFlow.collect {
                    this@SettingActivity.updateData = it
                    // The badge shows only for a strictly greater server version, e.g. 12 against
                    // a local 11; an equal version leaves it hidden, and nothing here hides it
                    // again.
                    if (this@SettingActivity.updateData != null && this@SettingActivity.updateData!!.version!! > AppContext.instance.getVersionCode()) {
                        binding.imgNew.visibility = View.VISIBLE
                    }
                }
            }
            launch {
                val database = CalendarDatabase.getInstance(this@SettingActivity)
                user = database?.userDao()?.loadUser()
                // A null user, a null token and an empty token all leave the logout entry's
                // visibility unchanged.
                if (user?.token?.isNotEmpty() == true) {
                    binding.tvLoginOut.visibility = View.VISIBLE
                }
            }
        }

        binding.tvLoginOut.setOnClickListener { onLogoutClick(it) }

        showAccountInfo()

        setupClickListeners()
    }

    private fun showAccountInfo() {
        binding.tvAccount.text = AppContext.instance.account
        binding.relPushSwtich.visibility = View.GONE
    }

    private fun checkAndShowUpdate() {
        // On M and later, a granted permission or a due rationale both show the dialog at once;
        // only the remaining case requests read and write storage.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                UpdateDialogFragment(updateData!!).show(supportFragmentManager, "dialog_update")
            } else {
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    UpdateDialogFragment(updateData!!).show(supportFragmentManager, "dialog_update")
                }
                else {
                    permissionLauncher.launch(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                }
            }
        }
        else {
            // Below M the rationale step is skipped, so anything other than granted launches the
            // request.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                UpdateDialogFragment(updateData!!).show(supportFragmentManager, "dialog_update")
            } else {
                permissionLauncher.launch(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            }
        }
    }

    private fun setupClickListeners() {
        binding.relUpdate.setOnClickListener { onUpdateClick(it) }
        binding.relUserTerms.setOnClickListener { onUserTermsClick(it) }
        binding.relAgreement.setOnClickListener { onAgreementClick(it) }
        binding.relFeedback.setOnClickListener { onFeedbackClick(it) }
        binding.relEmpty.setOnClickListener { onEmptyClick(it) }
    }

    private fun showLogoutDialog() {
        // The builder is kept in the field, so later clicks reuse it instead of creating a new
        // one.
        if (dialogBuilder == null) {
            dialogBuilder = AlertDialog.Builder(this)
        }
        dialogBuilder?.setTitle("退出登录")
        dialogBuilder?.setMessage("是否确认退出登录")
        dialogBuilder?.setNegativeButton( "取消") { dialog, which ->
            this.onLogoutCancelled(dialog, which)
        }
        dialogBuilder?.setPositiveButton("确认退出") { dialog, which ->
            this.onLogoutConfirmed(dialog, which)
        }
        dialogBuilder?.show()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onLogoutClick(view: View) {
        showLogoutDialog()
    }

    private fun onPermissionResult(result: Map<String, Boolean>?) {
        // Only the read permission's answer counts; a denial or a missing entry does nothing and
        // shows no message.
        if (result != null && result[android.Manifest.permission.READ_EXTERNAL_STORAGE] != null) {
            if (result[android.Manifest.permission.READ_EXTERNAL_STORAGE]!!) {
                UpdateDialogFragment(updateData!!).show(supportFragmentManager, "dialog_update")
            }
        }
    }

    private fun onUpdateClick(view: View) {
        if (updateData != null) {
            // Uses the same strict comparison as the badge; an equal or lower version shows the
            // toast, and a null updateData makes the click do nothing.
            if (updateData?.version!! > AppContext.instance.getVersionCode()) {
                checkAndShowUpdate()
            }
            else {
                showToast("已经是最新版")
            }
        }
    }

    private fun onUserTermsClick(view: View) {
        // The terms and agreement rows use the same web route and differ only in the url extra.
        ARouter.getInstance().build("/base/h5")
            .withString("url", "http://www.app.example/user.html")
            .navigation()
    }

    private fun onAgreementClick(view: View) {
        ARouter.getInstance().build("/base/h5")
            .withString("url", "http://www.app.example/agreement.html")
            .navigation()
    }

    private fun onFeedbackClick(view: View) {
        ARouter.getInstance().build("/base/feedback")
            .navigation()
    }

    private fun onEmptyClick(view: View) {

    }

    private fun onLogoutCancelled(dialog: DialogInterface?, which: Int) {
        // Cancelling only closes the dialog; the builder stays for the next logout click.
        dialog?.dismiss()
    }

    private fun onLogoutConfirmed(dialog: DialogInterface?, which: Int) {
        // Ends what the login set: the stored user row, the token the requests carry and the member
        // state; hides the logout entry. The account text set in showAccountInfo is left as it was.
        lifecycleScope.launch(Dispatchers.IO) { CalendarDatabase.getInstance(this@SettingActivity)?.userDao()?.delete(user!!) }
        AppConfig.setToken(null)
        UserConfig.getInstance().isVip = false
        binding.tvLoginOut.visibility = View.GONE
        dialog?.dismiss()
    }
}
