/*
 * Adds device and app identity headers to every request that passes through the OkHttp chain, then
 * logs their values as one line. Identifiers come from ApkInstaller and AppContext, and the token
 * comes from AppConfig. The oaid comes from a companion field that stays an empty string until
 * setOaid is called, so earlier requests send it empty.
 */
package app.api

import android.os.Build
import app.activity.ApkInstaller
import app.activity.Logger2
import app.AppContext
import config.AppConfig
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 请求头拦截器
 *
 */

class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // Any exception while gathering values is printed and swallowed, so the request still goes
        // out carrying whatever headers were added before the failure.
        try {
            Logger2.logError("-----------------")
            var nCid = ApkInstaller.nCid(AppContext.info())
            // Empty channel ids are sent as unknown rather than as an empty header value.
            if (nCid.isEmpty()) {
                nCid = "unknown"
            }

            var oCid = ApkInstaller.cid(AppContext.info())
            if (oCid.isEmpty()) {
                oCid = "unknown"
            }
            // addHeader appends rather than replaces, so a request that already has one of these
            // names ends up with both values.
            request.addHeader("cid", oCid)
            request.addHeader("n-cid", nCid)
            request.addHeader("imei", AppContext.info().imei() ?: "")
            request.addHeader("accessToken", AppConfig.accessToken())
            request.addHeader("pg", ApkInstaller.pg(AppContext.info()))
            request.addHeader("v-name", AppContext.info().versionName())
            request.addHeader("v-code", AppContext.info().versionCode().toString())
            var brand = Build.BRAND
            if (brand == null){
                brand = "unknown"
            }
            request.addHeader("brand", brand)
            var model = Build.MODEL
            if (model == null){
                model = "unknown"
            }
            request.addHeader("model", model)
            request.addHeader("oaid", oaid)
            request.addHeader("v-os", Build.VERSION.SDK_INT.toString())
            request.addHeader("os", "Android")
            // The log line uses the form name + value; brand, model and the two ids reuse the
            // values sent, while version and imei are read again from AppContext.
            val builder = StringBuilder()
            builder.append("cid + ").append(oCid).append("; ")
            builder.append("n-cid + ").append(nCid).append("; ")
            builder.append("pg + ").append(ApkInstaller.pg(AppContext.info())).append("; ")
            builder.append("v-name + ").append(AppContext.info().versionName()).append("; ")
            builder.append(" brand + ").append(brand).append("; ")
            builder.append(" imei + ").append(AppContext.info().imei()).append("; ")
            // the access token itself is kept out of the log
            builder.append(" token + ").append("***").append("; ")
            builder.append(" model + ").append(model).append("; ")
            builder.append(" oaid + ").append(oaid).append("; ")
            builder.append(" v-code + ").append(AppContext.info().versionCode()).append("; ")
            Logger2.logError(builder.toString())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return chain.proceed(request.build())
    }

    companion object{

        //oaid sent as request header
        private var oaid: String= ""

        /**
         * The field is shared by every HeaderInterceptor instance, so one call affects the
         * requests of both ApiClient and RewardApiClient.
         */
        fun setOaid(value: String){
            oaid = value
        }
    }

}
