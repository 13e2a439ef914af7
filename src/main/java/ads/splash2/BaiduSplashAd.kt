/*
 * Shows a Baidu splash ad inside the base class's container and turns the SDK callbacks into the
 * shared show, click and close reports tagged "baidu". showAd first checks the activity and the
 * container, then builds the listener. It needs a non-null placeId before it creates the SplashAd
 * and calls loadAndShow. A missing id or an SDK failure goes to fallbackToNext, and the created ad
 * is kept so destroyAd can release it.
 */
package ads.splash2

import android.app.Activity
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener
import com.brarelor.lib_base.data.ADDataBean
import adcore.AdViewBase
import logging.AdLogger

class BaiduSplashAd(adSource: ADDataBean.ListAd) : AdViewBase(adSource) {

    /**
     * Set only when showAd gets past all its checks; it stays null otherwise, and destroyAd then
     * does nothing.
     */
    private var splashAd: SplashAd? = null

    override fun showAd(activity: Activity?) {
        if (activity == null || activity.isFinishing){
            return
        }
        if (container == null) return
        // Local to one showAd call, so each call gets its own single close report, whether
        // dismissal or landing-page close fires first.
        var closeReported = false
        // 声明Adlistener
        val adListener = object : SplashInteractionListener {
            override fun onAdDismissed() {
                //开屏广告被关闭时回调
                AdLogger.log("BaiduSplash","onAdDismissed")
                if (!closeReported) { closeReported = true; reportClose("baidu") }
            }

            override fun onAdPresent() {
                AdLogger.log("BaiduSplash","onAdPresent")
                reportShow("baidu")
            }

            override fun onAdFailed(reason: String) { // reason为失败原因
                AdLogger.log("BaiduSplash","onAdFailed")
                fallbackToNext()
            }

            override fun onLpClosed() {
                //lp页面关闭
                AdLogger.log("BaiduSplash","lp页面关闭")
                // Landing-page close and splash dismissal share a single close report under the same name.
                if (!closeReported) { closeReported = true; reportClose("baidu") }
            }

            override fun onAdCacheSuccess() {
            }

            override fun onAdCacheFailed() {
            }

            override fun onAdClick() {
                AdLogger.log("BaiduSplash","onAdClick")
                reportClick("baidu")
            }


            override fun onADLoaded() {
                AdLogger.log("BaiduSplash","onADLoaded")
            }
        }

        // The size request is fixed at 1080 by 1920 and does not depend on the real screen.
        val request = RequestParameters.Builder().setHeight(1920).setWidth(1080).build()
        val mPlaceId = placeId
        if (mPlaceId == null){
            //下一个
            fallbackToNext()
            return
        }
        splashAd = SplashAd(activity, mPlaceId, request, adListener)

        splashAd?.loadAndShow(container!!)
    }

    override fun destroyAd() {
        splashAd?.destroy()
    }

}
