/*
 * Requests a BeiZi native ad sized to the inherited width at a 1.78 width-to-height ratio. The
 * loaded view is placed in the container. Listener callbacks go to the base class methods display,
 * failed, reportExposure, reportClick and reportClose, and release destroys the held NativeAd.
 */
package ads.splash

import android.app.Activity
import android.view.View
import com.beizi.fusion.NativeAd
import com.beizi.fusion.NativeAdListener
import com.brarelor.lib_base.data.ADDataBean
import adcore.AdViewBase
import logging.AdLogger

class BeiZiAd(adSource: ADDataBean.ListAd) : AdViewBase(adSource) {
    private var nativeAd: NativeAd? = null
    /**
     * Passed to the NativeAd constructor as its timeout, in milliseconds.
     */
    private val mTimeoutMills: Long = 5000

    override fun loadAd(activity: Activity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        if (mAdContainer == null) {
            return
        }
        AdLogger.log("BeiZisDemo", "BeiZiTemplateAd mPlaceId = $mPlaceId")
        nativeAd = NativeAd(
            activity, mPlaceId, object : NativeAdListener {
                override fun onAdLoaded(view: View) {
                    AdLogger.log("BeiZisDemo", " Native ad onAdLoaded")
                    // display gets the view before it is attached. Any earlier child is cleared so
                    // the container holds only this ad view.
                    display(view)
                    if (mAdContainer.childCount > 0) {
                        mAdContainer.removeAllViews()
                    }
                    mAdContainer.addView(view)
                    mAdContainer.visibility = View.VISIBLE
                }

                override fun onAdClosed(view: View) {
                    reportClose("beizi")
                }

                // Unlike the one-argument overload, this one also clears the container. Both
                // overloads call reportClose.
                override fun onAdClosed() {
                    AdLogger.log("BeiZisDemo", " Native ad onAdClosed")
                    if (mAdContainer?.childCount ?: 0 > 0) {
                        mAdContainer?.removeAllViews()
                    }
                    reportClose("beizi")
                }

                override fun onAdFailed(error: Int) {
                    AdLogger.log("BeiZisDemo", " Native ad onAdFailed $error")
                    failed()
                }

                override fun onAdClick() {
                    AdLogger.log("BeiZisDemo", " Native ad onAdClick")
                    reportClick("beizi")
                }

                override fun onAdShown() {
                    AdLogger.log("BeiZisDemo", " Native ad onAdShown")
                    reportExposure("beizi")
                }
            },
            mTimeoutMills, 1
        )
        // With a width of 1080, for example, the expected height is 1080 / 1.78 ≈ 606.7.
        val screenWidth = width
        val expectedRatio = 1.78f
        val expectedHeight = screenWidth.toFloat() / expectedRatio
        // The assertion holds because nativeAd was assigned just above.
        nativeAd!!.loadAd(screenWidth.toFloat(), expectedHeight)
    }

    /**
     * Called by the base class lifecycle and a no-op if no load has run.
     */
    override fun release() {
        nativeAd?.destroy()
    }
}
