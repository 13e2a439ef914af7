/*
 * Shows a BeiZi splash ad in two steps: loadAd requests an ad sized to the screen, and only
 * onAdLoaded puts it into the container with show. The listener turns callbacks into the shared
 * show, click and close reports tagged "beizi", and a load failure goes to fallbackToNext. The
 * activity is kept in context because destroyAd passes it to cancel.
 */
package ads.splash2

import android.app.Activity
import android.content.Context
import android.util.Log
import app.activity.ScreenUtils
import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.brarelor.lib_base.data.ADDataBean
import adcore.AdViewBase
import logging.AdLogger

class BeiZiSplashAd(adSource: ADDataBean.ListAd) : AdViewBase(adSource) {
    private var splashAd: SplashAd? = null
    /**
     * Passed to the SplashAd constructor as the request timeout, so 5000 means five seconds.
     */
    val timeoutMillis: Long = 5000
    //请求广告超时时间，单位：毫秒(ms)
    var context: Context? = null

    override fun showAd(activity: Activity?) {
        // Stored before the checks, so context holds the activity even when it is finishing and
        // gets no ad.
        this.context = activity
        if (activity == null || activity.isFinishing) return
        if (container == null) return
        AdLogger.log("BeiZisDemo","BeiZiSplashAd mPlaceId = $placeId")
        val adListener = object : AdListener {
            override fun onAdShown() {
                // 展示成功时回调
                AdLogger.log("BeiZisDemo","onAdShown")
                reportShow("beizi")
            }

            override fun onAdFailedToLoad(code: Int) {
                //广告位加载失败。 code表示贝孜返回的错误码
                AdLogger.log("BeiZisDemo","onAdFailedToLoad:$code")
                fallbackToNext()
            }

            override fun onAdClicked() {
                //广告位被点击。
                AdLogger.log("BeiZisDemo","onAdClick")
                reportClick("beizi")
            }

            override fun onAdTick(millisUntilFinished: Long) {
            }

            override fun onAdClosed() {
                AdLogger.log("BeiZisDemo","onAdClosed")
                reportClose("beizi")
            }

            override fun onAdLoaded() {
                AdLogger.log("BeiZisDemo","onAdLoaded")
                splashAd?.show(container)
            }
        }
        splashAd = SplashAd(activity, null, placeId, adListener, timeoutMillis)
        splashAd?.loadAd(
            ScreenUtils.getScreenWidth(activity).toInt(),
            (ScreenUtils.getScreenHeight(activity) - 100).toInt()
        )
        // Attached after loadAd starts and only logs, so it changes no report.
        splashAd?.setSplashClickEyeListener(object : SplashAd.SplashClickEyeListener {
            override fun onSplashClickEyeAnimationFinish() {
                Log.i("BeiZisDemo", "onSplashClickEyeAnimationFinish")
            }

            override fun isSupportSplashClickEye(isSupport: Boolean) {
                Log.i("BeiZisDemo", "isSupportSplashClickEye isSupport == $isSupport")
            }
        })


    }



    override fun destroyAd() {
        splashAd?.cancel(context)
    }
}
