/*
 * Loads a Baidu express interstitial for the placement in mPlaceId and shows it as soon as the SDK
 * reports it ready, passing SDK events to the base-class reporters tagged "baidu". loadAd creates
 * the ad, keeps it in mInterAd, sets the listener and only then calls load, so the listener is in
 * place before loading starts. destroy releases the held ad and clears the field.
 */
package interstitial

import android.app.Activity
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.brarelor.lib_base.data.ADDataBean
import adcore.AdViewBase
import logging.AdLogger

/**
 * 百度插屏广告
 */
class BaiduInterstitialAd(adSource: ADDataBean.ListAd) : AdViewBase(adSource) {

    /**
     * Holds the latest ad so destroy can release it; it is replaced on each loadAd call that
     * passes both checks.
     */
    private var mInterAd: ExpressInterstitialAd? = null

    override fun loadAd(activity: Activity?) {
        // A null or finishing activity returns silently, with no failure reported, unlike the
        // missing-placement case below.
        if (activity == null || activity.isFinishing) return

        // Without a placement id nothing is loaded and a failure is reported.
        if (mPlaceId == null) {
            reportFailure()
            return
        }
        AdLogger.logWithTag("BaiduTable", "mPlaceId = $mPlaceId")
        val ad: ExpressInterstitialAd = ExpressInterstitialAd(activity, mPlaceId)
        mInterAd = ad
        ad.setLoadListener(object : ExpressInterstitialListener {

            override fun onADLoaded() {
                AdLogger.logWithTag("BaiduTable", "onADLoaded mInterAd.isReady = ${ad.isReady}")
                // Show is triggered from this callback and from onAdCacheSuccess, each guarded by
                // isReady, so whichever of the two finds the ad ready calls show.
                if (ad.isReady) {
                    ad.show()
                }
            }

            override fun onADExposed() {
                AdLogger.logWithTag("BaiduTable", "onADExposed")
                reportExposure("baidu")
            }

            override fun onAdCacheSuccess() {
                AdLogger.logWithTag("BaiduTable", "onAdCacheSuccess")
                if (ad.isReady) {
                    AdLogger.logWithTag("BaiduTable", "onADLoaded2")
                    ad.show()
                }
            }

            override fun onAdCacheFailed() {
            }

            override fun onADExposureFailed() {
                AdLogger.logWithTag("BaiduTable", "onAdFailed")
                reportFailure()
            }

            override fun onAdClick() {
                AdLogger.logWithTag("BaiduTable", "onAdClick")
                reportClick("baidu")
            }

            override fun onAdClose() {
                AdLogger.logWithTag("BaiduTable", "onAdDismissed")
                reportClose("baidu")
            }

            // onAdFailed, onNoAd and onADExposureFailed all end in reportFailure; the code and
            // message are only logged.
            override fun onAdFailed(i: Int, s: String) {
                AdLogger.logWithTag("BaiduTable", "onAdFailed$s")
                reportFailure()
            }

            override fun onLpClosed() {
            }

            override fun onNoAd(i: Int, s: String) {
                AdLogger.logWithTag("BaiduTable", "onNoAd$s")
                reportFailure()
            }

            override fun onVideoDownloadSuccess() {
            }

            override fun onVideoDownloadFailed() {
            }
        })
        ad.load()
        AdLogger.logWithTag("BaiduTable", "onLoadAd")

    }

    /**
     * The field is cleared after destroying, so a second call finds null and does nothing.
     */
    override fun destroy() {
        mInterAd?.destroy()
        mInterAd = null
    }
}
