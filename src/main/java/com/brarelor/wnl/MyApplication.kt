/*
 * Sets up the application process. onCreate builds an ad configuration and stores it in
 * UserConfig, points AdLoader at the stored raw config, and starts routing and analytics
 * pre-initialisation. It then registers a launcher redirect, starts BaiduAction only for some
 * channels and queues two one-off background jobs. SDKs that wait on consent start only when
 * PreferenceStore's agreement flow emits true, at which point initSdks runs on the main thread.
 * getImei resolves a device identifier through a chain of fallbacks and caches it in deviceId.
 */
package com.brarelor.wnl

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.baidu.mobads.action.BaiduAction
import com.brarelor.wnl.ui.HotLauncherActivity
import com.brarelor.wnl.ui.LauncherActivity
import ja.ActivityRedirector
import ja.SdkInitializer
import ka.AdConfig
import adloader.AdLoader
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.brarelor.lib_base.work.AlmanacDatabaseWorker
import com.brarelor.lib_base.work.UUIDWorker
import config.UserConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import config.AppConfig
import app.AppContext
import oaid.OaidFetcher
import analytics.AnalyticsHelper
import app.activity.ApkInstaller
import app.activity.Logger2
import app.activity.PreferenceStore
import router.RouterHolder

class MyApplication : AppContext(), Configuration.Provider {

    /**
     * WorkManager starts on first use (library manifests, with its start-up provider, are not merged here). Work runs
     * only in the process of this name, which is the package's own.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    /**
     * Cached result of an earlier lookup in getImei; read back when the phone-state permission is
     * not held.
     */
    @JvmField
    var deviceId: String? = null

    override fun getVersionCode(): Int {
        return 101
    }

    override fun getVersionName(): String {
        return "1.0.1"
    }

    /**
     * Tries, in order, the telephony identifier (imei on API 26 and up, deviceId below), then
     * Settings.Secure.ANDROID_ID, then AppConfig.defaultDeviceId(); a null or empty string counts
     * as missing at each step.
     */
    override fun getImei(): String {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Any exception thrown during the lookup, such as a SecurityException from
            // TelephonyManager, returns the default id instead of a partial result.
            try {
                val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager?
                deviceId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    telephonyManager?.imei
                } else {
                    telephonyManager?.deviceId
                }
                if (deviceId.isNullOrEmpty()) {
                    deviceId = Settings.Secure.getString(
                        contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                }
                if (deviceId.isNullOrEmpty()) {
                    return AppConfig.defaultDeviceId()
                }
                return deviceId!!
            } catch (e: Exception) {
                return AppConfig.defaultDeviceId()
            }
        }
        // Without the permission, a value cached by an earlier granted call is reused, otherwise
        // the default id is returned.
        return deviceId ?: AppConfig.defaultDeviceId()
    }

    override fun onAgreementAccepted() {
        afterAgreement()
    }

    override fun onCreate() {
        super.onCreate()
        var adConfig = AdConfig.Builder()
            .setAppName(resources.getString(R.string.app_name))
            .setAppId("YOUR_AD_APP_ID")
            .setAppKey("YOUR_AD_APP_KEY")
            .setPosId("YOUR_AD_POS_ID")
            .setSplashId("YOUR_AD_SPLASH_ID")
            .setExtra("")
            .setDebug(false)
            .build()
        // The config is stored before the next line, whose lambda reads adRaw each time AdLoader
        // invokes it rather than copying it now, so later changes in UserConfig are seen.
        UserConfig.getInstance()?.setAdConfig(adConfig)
        AdLoader.adConfig = { UserConfig.getInstance().adRaw }
        RouterHolder.init(this)
        // Analytics is only pre-initialised here; the full init, with the same key and channel,
        // waits for initSdks after the agreement.
        AnalyticsHelper.getInstance()
            .preInit(this, "YOUR_ANALYTICS_APP_KEY", ApkInstaller.getChannel(this))
        registerActivityRedirect()
        initBaiduAction()
        // Opens (and on first start fills) the calendar database the almanac reads, and keeps the device's uuid.
        WorkManager.getInstance(this).enqueue(listOf(OneTimeWorkRequest.from(AlmanacDatabaseWorker::class.java),
            OneTimeWorkRequest.from(UUIDWorker::class.java)))

        // GlobalScope keeps this collector for the whole process; every true from the agreement
        // flow calls initSdks on the main thread, while false is only logged.
        GlobalScope.launch {
            PreferenceStore.agreementFlow().collect { isAccepted ->
                Logger2.logDebug("MyApplication onCreate agreement = $isAccepted")
                if (isAccepted) {
                    withContext(Dispatchers.Main) {
                        initSdks()
                    }
                }
            }
        }
    }

    override fun isPrintLogEnabled(): Boolean {
        return false
    }

    /**
     * Called from the agreement collector in onCreate; runs the SDK initialiser, completes the
     * analytics init and starts the OAID fetcher.
     */
    override fun initSdks() {
        SdkInitializer.init(this)
        AnalyticsHelper.getInstance()
            .init(this, false, "YOUR_ANALYTICS_APP_KEY", ApkInstaller.getChannel(this))
        OaidFetcher.start(this)
    }


    fun afterAgreement() {

    }

    /**
     * Registers a callback with ActivityRedirector under the key "table"; it lists both launcher
     * activities by simple name and, on redirect, opens HotLauncherActivity.
     */
    fun registerActivityRedirect() {
        val callback: ActivityRedirector.Callback = object : ActivityRedirector.Callback {
            override fun getActivityNames(): List<String> {
                // 入口Activity的名称
                val nameList: MutableList<String> = ArrayList()
                nameList.add(LauncherActivity::class.java.simpleName)
                nameList.add(HotLauncherActivity::class.java.simpleName)
                return nameList
            }

            override fun onRedirect(activity: Activity?) {
                if (activity != null) {
                    val intent = Intent(activity, HotLauncherActivity::class.java)
                    // FLAG_ACTIVITY_NEW_TASK is required because startActivity here is the
                    // Application's own, not the passed activity's.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }

            override fun onActivity(activity: Activity?) {
            }
        }
        ActivityRedirector().register("table", callback)
    }

    /**
     * Only the channels bd, bd1, bd2 and baidu continue; any other channel returns before the
     * native library is loaded or BaiduAction is touched.
     */
    fun initBaiduAction() {
        val channel = ApkInstaller.getChannel(this)
        Logger2.logError("channel:${channel}")
        if (channel != "bd" && channel != "bd1" && channel != "bd2" && channel != "baidu"
        ) return
        // Loaded before any BaiduAction call, so the native library is present when init runs.
        System.loadLibrary("msaoaidsec")
        // Follows isPrintLogEnabled, which returns false here.
        BaiduAction.setPrintLog(isPrintLogEnabled())
        BaiduAction.init(this, 0L, "YOUR_BAIDU_ACTION_SECRET_KEY")
        BaiduAction.setActivateInterval(this, 7)
        BaiduAction.enableClip(false)
    }
}
