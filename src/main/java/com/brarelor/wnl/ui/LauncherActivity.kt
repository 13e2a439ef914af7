/*
 * Runs the app's launch screen: it restores a cached ad config, the user token and location, then
 * lets the view model's launch action choose between a privacy consent dialog and a splash ad
 * shown in the splash container. Several startup coroutines may call observeUiState, but the
 * uiStarted flag lets only the first of them collect launch actions. After consent, the
 * third-party SDKs are told of the grant, consent is stored, and the splash ad loads. Leaving for
 * MainActivity is gated by the resumed flag, so an ad that ends while the screen is paused only
 * navigates on the next resume; an ad error navigates after 1.5 seconds.
 */
package com.brarelor.wnl.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import adloader.AdLoader
import com.amap.api.location.AMapLocationClient
import com.baidu.mobads.action.BaiduAction
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.ADDataBean
import com.brarelor.wnl.databinding.ActivityLauncherBinding
import com.brarelor.wnl.util.CommonAgreeDialog
import com.miguan.jxwnl.R
import com.umeng.commonsdk.UMConfigure
import adapi.AdListener2
import adrequest.AdRequest
import launcher.LaunchAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import config.AppConfig
import app.AppContext
import analytics.AnalyticsHelper
import app.api.ApiClient
import app.activity.AdRepository
import app.activity.ApkInstaller
import app.activity.Logger2
import app.activity.PreferenceStore
import config.UserConfig
import membership.MembershipHelper
import location.locationDataStore
import com.google.gson.Gson
import ad.AdCall

class LauncherActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLauncherBinding
    private val viewModel by viewModels<LauncherViewModel>()
    var splashAd: AdLoader? = null
    /**
     * Two-step gate shared by onResume, onPause, navigateToMain and navigateRunnable:
     * navigateToMain only starts MainActivity when this is already true, otherwise it sets it and
     * waits for the next call; onPause clears it.
     */
    private var resumed: Boolean = false
    private var agreeDialog: CommonAgreeDialog? = null
    /**
     * One-shot guard for observeUiState, cleared under a lock by whichever caller reaches it
     * first.
     */
    private var uiStarted = true
    private val channel: String by lazy { ApkInstaller.getChannel(this) }
    private var adLoaded: Boolean = false
    /**
     * Limits AppContext.initAd to at most one call per activity instance.
     */
    private var adInitPending = true

    /**
     * Holds the delayed navigation posted by scheduleNavigate so onDestroy can cancel it.
     */
    private val handler = Handler()
    /**
     * Sets resumed before calling navigateToMain so the gate is passed and MainActivity starts at
     * once.
     */
    private val navigateRunnable = Runnable {
        resumed = true
        navigateToMain()
    }


    /**
     * Builds the dialog only once; later calls do nothing while agreeDialog is set, and onResume
     * re-shows it if it is detached. The app name is put into the agreement text in place of its
     * _APP_NAME_ placeholder.
     */
    private fun showAgreeDialog() {
        val message =
            resources.getString(R.string.agreement).replace("_APP_NAME_", resources.getString(R.string.app_name))
        if (agreeDialog == null) {
            agreeDialog = CommonAgreeDialog(
                this,
                message,
                resources.getString(R.string.app_name)
            )
            agreeDialog?.setOnDialogClickListener(object : CommonAgreeDialog.IDialogClickListener {
                // Grants consent to the ad, location and analytics SDKs first; the coroutine below
                // then stores the consent before it loads the splash ad.
                override fun onConfirmClick() {
                    initAd2()
                    AMapLocationClient.updatePrivacyShow(this@LauncherActivity, true, true)
                    AMapLocationClient.updatePrivacyAgree(this@LauncherActivity, true)
                    UMConfigure.submitPolicyGrantResult(this@LauncherActivity,true)
                    // 如果是百度渠道
                    if (channel=="bd" || channel=="baidu" || channel=="bd1" || channel=="bd2") {
                        //如果用户同意隐私政策，可调用以下代码
                        BaiduAction.setPrivacyStatus(1)
                        BaiduAction.enableClip(true)
                    }
                    lifecycleScope.launch {

                        PreferenceStore.setPrivacyAgreed(true)
                        loadSplashAd()
                    }

                }

                override fun onCancelClick() {
                    // Declining closes the launcher without starting MainActivity.
                    finish()
                }
            })
            agreeDialog?.show(supportFragmentManager, "KEY_COMMON_AGREE")
        }
    }

    /**
     * collect suspends for as long as the flow runs, so the first caller stays here; every later
     * call returns at once because uiStarted is already false.
     */
    private suspend fun observeUiState() {
        Logger2.logDebug("startUi --------------> ")
        synchronized(this) {
            if (!uiStarted) return
            uiStarted = false
        }
        viewModel.launchAction().collect {
            Logger2.logDebugWithTag("onLaunch", "startUi it = $it")
            when (it) {
                // This path shows no dialog, so the location SDK privacy flags are set here before
                // the splash ad loads.
                LaunchAction.NavigateToMainActivityAction -> {
                    Logger2.logDebug("startUi --------------> NavigateToMainActivityAction")
                    AMapLocationClient.updatePrivacyShow(this@LauncherActivity, true, true)
                    AMapLocationClient.updatePrivacyAgree(this@LauncherActivity, true)
                    loadSplashAd()
                }

                LaunchAction.NavigateToPrivacyAction -> {
                    Logger2.logDebug("startUi --------------> NavigateToPrivacyAction")
                    showAgreeDialog()
                }

            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Made here, on the main thread: the lazy lookup is not thread-safe, and two coroutines
        // below reaching it at once from worker threads made two, the first one cleared.
        viewModel

        // Startup work runs in parallel coroutines off the main thread; repeatOnLifecycle cancels
        // them when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                }
                launch {
                    try {
                        // An empty stored value starts nothing here and leaves the launch flow to
                        // the other collectors; a non-empty one is parsed into the ad config
                        // before observeUiState runs.
                        val adJson =
                            PreferenceStore.read("sp_key_ad", "").first() as String
                        Logger2.logDebug("adJson --------------> ${adJson.isNotEmpty()}")
                        if (adJson.isNotEmpty()) {
                            val ad = Gson().fromJson(adJson, ADDataBean.Ad::class.java)
                            UserConfig.getInstance()?.setAd(ad)
                            adLoaded = true;
                            observeUiState()
                        }

                    } catch (e: Exception) {
                        // A read or parse failure still starts the launch flow instead of waiting
                        // on the other triggers.
                        Logger2.logDebug("adJson --------------> error ${e.message}")
                        adLoaded = false;
                        observeUiState()
                    }

                }

                launch {
                    // Only a failure of the location flow starts the launch flow from here; each
                    // emitted city goes to the view model.
                    this@LauncherActivity.locationDataStore.data.catch {
                        Logger2.logDebug("locationDataStore --------------> null")
                        adLoaded = false;
                        observeUiState()
                    }.collect { city ->

                        Logger2.logDebug("locationDataStore --------------> ")
                        viewModel.updateLocation(city)
                    }
                }
                launch {
                    // token
                    val database = CalendarDatabase.getInstance(this@LauncherActivity)
                    val userInfo= database?.userDao()?.loadUser()
                    // With no database or no stored user, an empty token is set.
                    val token = userInfo?.token ?: ""
                    // 启动设置
                    AppConfig.setToken(
                        token
                    )
                }

                launch {
                    // Each emission records the result and calls observeUiState; if this call is
                    // the one that collects, this collector is suspended from then on.
                    viewModel.adFetched().collect {
                        Logger2.logDebug("fetchAd --------------> ")
                        adLoaded = it
                        observeUiState()
                    }
                }

            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // 销毁开屏广告
        splashAd?.destroy()
        // Drops a pending navigation so MainActivity is not started after the launcher is gone.
        handler.removeCallbacks(navigateRunnable)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        Logger2.logDebug("onResume mAgreeDialog = $agreeDialog, isAdded = ${agreeDialog?.isAdded}")
        agreeDialog?.let { if (!it.isAdded) it.show(supportFragmentManager, "KEY_COMMON_AGREE") }
        // The first resume only arms the gate; a resume after navigateToMain was deferred while
        // paused finishes the navigation.
        if (resumed) {
            navigateToMain()
        } else {
            resumed = true
        }
    }


    private fun initAd2() {
        if (!adInitPending) return
        Logger2.logDebug("Launcher initAd()")
        adInitPending = false
        AppContext.getInstance().initAd()

    }

    /**
     * Example: the ad is dismissed while the user is in another app, so resumed is false; this
     * sets it to true and returns, and the next onResume finds true and navigates.
     */
    private fun navigateToMain() {
        if (!resumed) {
            resumed = true
            return
        }
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }


    private fun loadSplashAd() {
        // Runs on the main dispatcher after a 100 ms wait, and reuses one AdLoader across calls so
        // onDestroy can destroy it.
        lifecycleScope.launch {
            delay(100)
            if (splashAd == null) {
                splashAd = AdLoader()
            }
            val adRequest = AdRequest.Builder()
                .setContainer(binding.splashContainer)
                .setAdType("splash")
                .build()
            splashAd?.load(
                this@LauncherActivity,
                adRequest,
                object : AdListener2 {
                    override fun onShow(splashName: String?) {
                        AnalyticsHelper.getInstance().trackEvent(
                            this@LauncherActivity,
                            "ad_splash",
                            splashName.toString(),
                            "show $channel"
                        )
                        // 曝光上报
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The exposure report runs on the IO dispatcher; any exception is
                            // logged and not rethrown.
                            try {
                                val apiClient = ApiClient.getInstance()
                                val userService = apiClient?.let { AdCall.create(it) }
                                userService?.let {
                                    val response = it.reportShow()
                                }
                            } catch (e: Exception) {
                                Logger2.logError(e.message.toString())
                            }
                        }

                    }

                    override fun onAdViewCreated(view: View) {
                    }


                    override fun onDismiss(splashName: String?) {
                        // Navigates before tracking the dismissal; the navigation may be deferred
                        // if the screen is paused.
                        this@LauncherActivity.navigateToMain()
                        AnalyticsHelper.getInstance().trackEvent(
                            this@LauncherActivity,
                            "ad_splash",
                            splashName.toString(),
                            "dismiss $channel"
                        )

                    }

                    override fun onClick(splashName: String?) {
                        AnalyticsHelper.getInstance().trackEvent(
                            this@LauncherActivity,
                            "ad_splash",
                            splashName.toString(),
                            "click $channel"
                        )
                    }

                    override fun onError() {
                        // On load failure, navigation is forced once the 1.5 second delay of
                        // scheduleNavigate has passed.
                        scheduleNavigate()
                    }
                })
            // Starts right after the load call and does not wait for any ad callback.
            this@LauncherActivity.lifecycleScope.launch {
                MembershipHelper.initialize(
                    this@LauncherActivity,
                )
                AdRepository.sync();
            }
        }
    }

    // 启动页屏蔽返回键
    override fun onBackPressed() {
    }

    /**
     * Example: onError at t=0 posts navigateRunnable, which at t=1500 ms sets resumed and starts
     * MainActivity unless onDestroy has removed it first.
     */
    private fun scheduleNavigate() {
        handler.postDelayed(
            navigateRunnable,
            1500L
        )
    }

}
