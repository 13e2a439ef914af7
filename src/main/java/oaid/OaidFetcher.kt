/*
 * Fetches the device's OAID, VAID and AAID through MdidSdkHelper and reports exactly one outcome
 * per fetch. fetchOaid loads a certificate from an asset, posts a 3-second timeout, then calls
 * InitSdk with this object as the listener. The outcome comes from one of three places: an InitSdk
 * return code, the onSupport callback, or the timeout. All three go through reportResult or
 * reportError, which share the finished flag and lock so only the first outcome reaches the
 * callback, on the main thread.
 */
package oaid

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.api.HeaderInterceptor
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class OaidFetcher(val callback: OaidCallback?) : IIdentifierListener {

    interface OaidCallback {
        fun onSuccess(
            oaid: String?,
            vaid: String?,
            aaid: String?,
            isLimited: Boolean
        )

        fun onError(errorCode: Int, errorMsg: String?)
    }

    companion object {
        /**
         * Both callbacks are empty, so the only visible effect of a successful fetch started here
         * is the HeaderInterceptor.setOaid call in reportResult.
         */
        fun start(context: Context) {
            val finalListener = OaidFetcher(
                object : OaidCallback {
                    override fun onSuccess(
                        oaid: String?,
                        vaid: String?,
                        aaid: String?,
                        isLimited: Boolean
                    ) {
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {}
                }
            )
            finalListener.fetchOaid(context)
        }

        /**
         * Returns the asset's lines, each followed by '\n', or "" if opening or reading throws
         * IOException; a null name throws from the !! instead.
         */
        fun readAssetText(context: Context, assetFileName: String?): String {
            var text = ""
            try {
                val `is` = context.assets.open(assetFileName!!)
                BufferedReader(InputStreamReader(`is`)).use { reader ->
                    val lines = StringBuilder()
                    var line: String? = null
                    while (reader.readLine().also { line = it } != null) {
                        lines.append(line).append('\n')
                    }
                    text = lines.toString()
                }
            } catch (e: IOException) {
                Log.e("oaid", "loadPemFromAssetFile failed")
            }
            return text
        }

        // 超时回调方法
        private fun onTimeout(listener: OaidFetcher) {
            listener.reportError(3, "OAID获取超时,请稍后重试")
        }

        private fun notifyError(
            listener: OaidFetcher,
            errorCode: Int,
            errorMsg: String
        ) {
            listener.callback?.onError(errorCode, errorMsg)
        }

        private fun notifyResult(
            listener: OaidFetcher,
            oaid: String,
            vaid: String,
            aaid: String,
            isLimited: Boolean
        ) {
            listener.callback?.onSuccess(oaid, vaid, aaid, isLimited)
        }
    }

    /**
     * Bound to the main looper, so the timeout and all callbacks run on the main thread whatever
     * thread the SDK uses.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val lock = Any()
    private var finished = false
    private val debug = true
    private var certReady = false

    fun fetchOaid(context: Context) {
        // Reset so a reused instance can report a new outcome.
        finished = false
        if (!certReady) {
            val pem = readAssetText(context, context.packageName + ".cert.pem")
            // The result is cached, so a failed certificate init is retried on the next fetch and
            // a successful one is not repeated.
            certReady = MdidSdkHelper.InitCert(context, pem)
            if (!certReady) {
                Log.w("oaid", "getDeviceIds: cert init failed")
            }
        }

        // This runnable is never removed; once an outcome has been reported, reportError ignores
        // it because finished is already true.
        handler.postDelayed({ onTimeout(this) }, 3000)

        try {
            val errCode = MdidSdkHelper.InitSdk(context, debug, this)
            // Codes not matched here report nothing, which leaves the outcome to onSupport or the
            // timeout.
            when (errCode) {
                1008611, 1008612 -> {
                    reportError(0, "设备不支持获取OAID")
                }

                1008613 -> {
                    reportError(1, "OAID加载配置文件失败")
                }

                1008615 -> {
                    reportError(2, "OAID接口调用失败")
                }

                1008616 -> {
                    reportError(5, "OAID证书错误")
                }
            }
        } catch (e: Exception) {
            // Any exception thrown by InitSdk becomes error code 4.
            reportError(4, "OAID获取发生异常错误")
        }
    }

    fun reportError(errorCode: Int, errorMsg: String) {
        // This unlocked check is a fast path; the check inside the lock decides which caller wins.
        if (finished) {
            return
        }
        synchronized(lock) {
            if (finished) {
                return
            }
            finished = true
            if (callback != null) {
                handler.post { notifyError(this@OaidFetcher, errorCode, errorMsg) }
            }
        }
    }

    fun reportResult(
        oaid: String,
        vaid: String,
        aaid: String,
        isLimited: Boolean
    ) {
        // Runs before the finished check, so a result that arrives after the timeout still updates
        // the header value.
        HeaderInterceptor.setOaid(oaid)
        if (finished) {
            return
        }
        synchronized(lock) {
            if (finished) {
                return
            }
            finished = true
            if (callback != null) {
                handler.post {
                    notifyResult(
                        this@OaidFetcher,
                        oaid,
                        vaid,
                        aaid,
                        isLimited
                    )
                }
            }
        }
    }

    override fun onSupport(idSupplier: IdSupplier) {
        Log.e(
            "oaid", "onSupport: ids: \n" + """
                support: ${if ((idSupplier.isSupported)) "true" else "false"}
                limit: ${if ((idSupplier.isLimited)) "true" else "false"}
                OAID: ${idSupplier.oaid}
                VAID: ${idSupplier.vaid}
                AAID: ${idSupplier.aaid}
                
                """.trimIndent()
        )
        // An unsupported device reports the same error code 0 as InitSdk return codes 1008611 and
        // 1008612.
        if (idSupplier.isSupported) {
            reportResult(
                idSupplier.oaid,
                idSupplier.vaid,
                idSupplier.aaid,
                idSupplier.isLimited
            )
        } else {
            reportError(0, "设备不支持获取OAID")
        }
    }

    init {
        // Runs on construction, before any SDK call that needs this native library.
        System.loadLibrary("msaoaidsec")
    }
}
