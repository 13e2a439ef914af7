package app

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import config.AppConfig
import java.lang.ref.WeakReference

/**
 * Base of the app's Application: one instance per process, reachable statically. Subclasses give
 * the version, the device id and the SDK start-up.
 */
open class AppContext : Application(), ViewModelStoreOwner {

    private val appViewModelStore = ViewModelStore()

    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    init {
        app = this
    }

    open fun getVersionCode(): Int {
        return try {
            packageManager.getPackageInfo(packageName, 0).longVersionCode.toInt()
        } catch (e: Exception) {
            0
        }
    }

    open fun getVersionName(): String {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The device's id (IMEI or a stand-in). Not named getDeviceId: Context.getDeviceId() (API 34)
     * already means the virtual device id.
     */
    open fun getImei(): String = AppConfig.defaultDeviceId()

    /** The account the backend knows this install by. */
    val account: String
        get() = getImei()

    open fun isPrintLogEnabled(): Boolean = false

    /** Starts the SDKs that need the user's consent. */
    open fun initSdks() {}

    /** Called once the user has accepted the privacy agreement. */
    open fun onAgreementAccepted() {}

    /** Runs after the agreement dialog is confirmed: the consent-bound start-up. */
    fun initAd() {
        onAgreementAccepted()
    }

    /** The version and device values sent with every request. */
    class Info(private val app: AppContext) {
        val context: Context
            get() = app

        fun imei(): String? = app.getImei()

        fun versionName(): String = app.getVersionName()

        fun versionCode(): Int = app.getVersionCode()
    }

    companion object {
        private lateinit var app: AppContext

        private var host: WeakReference<ComponentActivity>? = null

        @JvmStatic
        fun getInstance(): AppContext = app

        @JvmStatic
        fun get(): AppContext = app

        @get:JvmName("instance")
        val instance: AppContext
            get() = app

        @JvmStatic
        fun getContext(): Context = app

        @JvmStatic
        fun info(): Info = Info(app)

        /**
         * Makes the activity the owner of the shared view models while it lives, so screens that
         * ask getViewModelStoreOwner() share its view models.
         */
        @JvmStatic
        fun attach(activity: ComponentActivity) {
            host = WeakReference(activity)
        }

        /** The attached activity while it is alive, else the process-wide owner. */
        @JvmStatic
        fun getViewModelStoreOwner(): ViewModelStoreOwner {
            val activity = host?.get()
            return if (activity != null && !activity.isDestroyed) activity else app
        }
    }
}
