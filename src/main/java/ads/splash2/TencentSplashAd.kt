/*
 * Fetches and shows a Tencent splash ad straight into the container with one fetchAndShowIn call.
 * It reports clicks, dismissal and a single show, each tagged "gdt". An onNoAD failure goes to
 * fallbackToNext. No SDK object is kept, so destroyAd has nothing to release.
 */
package ads.splash2

import android.app.Activity
import com.brarelor.lib_base.data.ADDataBean
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import adcore.AdViewBase
import logging.AdLogger

class TencentSplashAd(adSource: ADDataBean.ListAd) : AdViewBase(adSource) {

    override fun showAd(activity: Activity) {
        if (activity.isFinishing){
            return
        }
        // A finishing activity or a missing container returns without calling fallbackToNext.
        if (container == null) return

        // The 3000 passed to the SplashAD constructor is the fetch timeout in milliseconds.
        SplashAD(activity, placeId, object : SplashADListener {
            // The flag lives in the listener, so each showAd call reports at most one show.
            private var showReported = false

            override fun onADClicked() {
                AdLogger.log("TX SplashAd onADClicked")
                reportClick("gdt")
            }

            override fun onADDismissed() {
                AdLogger.log("TX SplashAd onADDismissed")
                reportClose("gdt")
            }

            override fun onADExposure() {
                AdLogger.log("TX SplashAd onADExposure")
                if (!showReported) {
                    showReported = true
                    reportShow("gdt")
                }
            }

            // Show is reported once, on whichever of exposure and present comes first.
            override fun onADPresent() {
                AdLogger.log("TX SplashAd onADPresent")
                if (!showReported) {
                    showReported = true
                    reportShow("gdt")
                }
            }

            override fun onNoAD(adError: AdError) {
                AdLogger.log("TX SplashAd onNoAD : ${adError.errorMsg}")
                fallbackToNext()
            }

            override fun onADLoaded(expireTimestamp: Long) {
                AdLogger.log("TX SplashAd onADLoaded")
            }

            override fun onADTick(millisUntilFinished: Long) {
                AdLogger.log("TX SplashAd onADTick")
            }
        }, 3000).fetchAndShowIn(container)
    }

    override fun destroyAd() {
    }
}
