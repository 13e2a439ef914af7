/*
 * Loads an interstitial through the TTAdSdk open ad SDK, choosing by isNewTable between a
 * full-screen video ad and an express interaction ad, and shows it as soon as it is ready. Control
 * runs from loadAd, which starts the SDK, to requestAd in the start callback, which builds one
 * AdSlot and hands it to the matching loader. That loader's callbacks store the ad, show it and
 * report exposure, click, close or failure to the base class tagged "csj". The two ad fields carry
 * the loaded ad between these callbacks and destroy.
 */
package interstitial

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.brarelor.lib_base.data.ADDataBean
import adcore.AdViewBase
import logging.AdLogger
import app.activity.ScreenUtils
import app.activity.pxToDp

class CsjInterstitialAd(adSource: ADDataBean.ListAd) : AdViewBase(adSource) {
    /**
     * Set in onFullScreenVideoAdLoad and cleared right after showing, so it is non-null only
     * between the load callback and the cache callback.
     */
    private var fullScreenAd: TTFullScreenVideoAd? = null
    /**
     * Kept after showing so that destroy can release it.
     */
    private var expressAd: TTNativeExpressAd? = null
    /**
     * The finishing check is made in requestAd, when the SDK has started, rather than here when
     * the load is requested.
     */
    override fun loadAd(activity: Activity) {
        // The load below runs only once the SDK has started. Failure to start only reports failure.
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                AdLogger.log("TtSplashAd isInitSuccess = ${true}")
                requestAd(activity)
            }

            override fun fail(p0: Int, p1: String?) {
                AdLogger.log("TtSplashAd isInitSuccess = ${false} | p0 = " + p0 + ", p1 = " + p1)
                reportFailure()
            }
        })
    }

    private fun requestAd(activity: Activity) {
        if (activity.isFinishing) return
        // Example: a screen 360 dp wide gives an accepted express size of 320 by 320; when
        // isNewTable is true the slot asks for 500 by 500 instead and this width is unused.
        val screenWidthDp = activity.pxToDp(ScreenUtils.getScreenWidth(activity)).toFloat()
        val expressViewWidth = screenWidthDp - 40
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        AdLogger.log("TT tableAd ID:$mPlaceId")

        // The same slot is used for both loader kinds: one ad, vertical, deep links allowed.
        val adSlot = AdSlot.Builder().setCodeId(mPlaceId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setOrientation(TTAdConstant.VERTICAL)
            .setExpressViewAcceptedSize(
                if (isNewTable) 500f else expressViewWidth,
                if (isNewTable) 500f else expressViewWidth
            )
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        if (isNewTable) {
            AdLogger.log("TT tableAd isNewTable ------------------->")
            mTTAdNative.loadFullScreenVideoAd(adSlot,
                object : TTAdNative.FullScreenVideoAdListener {
                    override fun onError(code: Int, message: String) {
                        AdLogger.log("TT tableAd onError code:$code, message: $message")
                        reportFailure()
                    }


                    // This overload is left empty; showing is driven only by the no-argument
                    // onFullScreenVideoCached below.
                    override fun onFullScreenVideoCached(ttFullScreenVideoAd: TTFullScreenVideoAd) {

                    }

                    // Only stores the ad and its interaction listener; nothing is shown until the
                    // cache callback. Of the listener's events only close is reported; show, bar
                    // click, completion and skip are just logged.
                    override fun onFullScreenVideoAdLoad(ttFullScreenVideoAd: TTFullScreenVideoAd) {
                        AdLogger.log("TT TableAd onFullScreenVideoAdLoad")
                        fullScreenAd = ttFullScreenVideoAd
                        fullScreenAd?.setFullScreenVideoAdInteractionListener(
                            object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                                override fun onAdShow() {
                                    AdLogger.log("TtTableAd Callback --> FullVideoAd show")
                                }

                                override fun onAdVideoBarClick() {
                                    AdLogger.log("TtTableAd Callback --> FullVideoAd bar click")
                                }

                                override fun onAdClose() {
                                    AdLogger.log("TtTableAd Callback --> FullVideoAd close")
                                    reportClose("csj")
                                }

                                override fun onVideoComplete() {
                                    AdLogger.log("TtTableAd Callback --> FullVideoAd complete")
                                }

                                override fun onSkippedVideo() {
                                    AdLogger.log("TtTableAd Callback --> FullVideoAd skipped")
                                }
                            })
                    }

                    override fun onFullScreenVideoCached() {
                        AdLogger.log("TT TableAd onFullScreenVideoCached")
                        // If the load callback never stored an ad, a cache event is treated as a
                        // failure.
                        if (fullScreenAd == null) {
                            reportFailure()
                            return
                        } else {
                            fullScreenAd?.showFullScreenVideoAd(
                                activity,
                                TTAdConstant.RitScenes.HOME_OPEN_BONUS,
                                null
                            )
                            // Exposure is reported right after the show call, not from onAdShow.
                            // Because the field is cleared, another cache callback for this load
                            // would find null and report failure instead of showing again.
                            fullScreenAd = null
                            reportExposure("csj")
                        }
                    }
                })
        } else {
            mTTAdNative.loadInteractionExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String) {
                    AdLogger.log("TT tableAd onError code:$code, message: $message")
                    reportFailure()
                }

                override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>) {
                    // Only the first ad is used, in line with setAdCount(1); an empty list is
                    // reported as a failure.
                    if (list.size > 0) {
                        expressAd = list[0]
                        // Rendering starts before the listener is set; the ad is shown only in
                        // onRenderSuccess, exposure comes from onAdShow, and a render failure
                        // reports failure.
                        expressAd?.render()
                        expressAd?.setExpressInteractionListener(
                            object : TTNativeExpressAd.AdInteractionListener {
                                override fun onAdDismiss() {
                                    AdLogger.log("TT TableAd onAdDismiss")
                                    reportClose("csj")
                                }

                                override fun onRenderSuccess(view: View, width: Float, height: Float) {
                                    AdLogger.log("TT TableAd onRenderSuccess")
                                    expressAd?.showInteractionExpressAd(activity)
                                }

                                override fun onAdClicked(view: View, type: Int) {
                                    AdLogger.log("TT TableAd onAdClicked")
                                    reportClick("csj")
                                }

                                override fun onAdShow(view: View, type: Int) {
                                    AdLogger.log("TT TableAd onAdShow")
                                    reportExposure("csj")
                                }

                                override fun onRenderFail(view: View, msg: String, code: Int) {
                                    AdLogger.log("TT TableAd onRenderFail")
                                    reportFailure()
                                }
                            }
                        )

                    } else {
                        AdLogger.log("TT TableAd onNoAd")
                        reportFailure()
                    }
                }

            })

        }
    }

    /**
     * Releases the express ad kept after showing; a full-screen ad has already been dropped from
     * its field once shown.
     */
    override fun destroy() {
        expressAd?.destroy()
    }


}
