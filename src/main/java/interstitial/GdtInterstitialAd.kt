/*
 * Loads an interstitial through the com.qq.e unified interstitial API and shows it as soon as it
 * is received. loadAd builds the ad with a listener, stores it in interstitialAd and then calls
 * loadAD. The listener shows the ad on receipt and reports exposure, click, close and failure
 * tagged "gdt".
 */
package interstitial

import android.app.Activity
import com.brarelor.lib_base.data.ADDataBean
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import adcore.AdViewBase
import logging.AdLogger

class GdtInterstitialAd(adSource: ADDataBean.ListAd) : AdViewBase(adSource) {
    private var interstitialAd: UnifiedInterstitialAD? = null
    override fun loadAd(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        AdLogger.log("GDT TABLE AD")

        // The listener shows the ad through this field, so the field is assigned before loadAD
        // runs on the next statement.
        interstitialAd =
            UnifiedInterstitialAD(activity, mPlaceId, object : UnifiedInterstitialADListener {
                override fun onADReceive() {
                    AdLogger.log("GDT TABLE onADReceive")
                    interstitialAd?.show()
                }

                override fun onVideoCached() {
                    AdLogger.log("GDT TABLE onVideoCached")
                }

                // No-ad and render failure both report failure; only the no-ad path logs the error
                // message.
                override fun onNoAD(adError: AdError) {
                    reportFailure()
                    AdLogger.log("GDT TABLE onNoAD error: " + adError.errorMsg)
                }

                override fun onADOpened() {
                    AdLogger.log("GDT TABLE onADOpened")
                }

                override fun onADExposure() {
                    reportExposure("gdt")
                }

                override fun onADClicked() {
                    reportClick("gdt")
                    AdLogger.log("GDT TABLE onADClicked")
                }

                override fun onADLeftApplication() {

                }

                override fun onADClosed() {
                    reportClose("gdt")
                }

                override fun onRenderSuccess() {

                }

                override fun onRenderFail() {
                    reportFailure()
                }
            })
        interstitialAd?.loadAD()
    }

    /**
     * Clearing the field makes a repeat call do nothing.
     */
    override fun destroy() {
        interstitialAd?.destroy()
        interstitialAd = null
    }
}
