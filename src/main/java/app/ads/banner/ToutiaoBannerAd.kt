/*
 * Loads a ByteDance express banner in three stages: loadAd starts the SDK, requestAd asks for one
 * ad sized to the screen, and the loaded ad is bound to listeners and rendered. Only a successful
 * render places the view in the container and reports it ready. SDK start errors, request errors,
 * an empty result and render errors all end in notifyFailed. release destroys the ad kept in
 * expressAd, and choosing a dislike reason clears the container.
 */
package app.ads.banner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.brarelor.lib_base.data.ADDataBean
import adcore.AdViewBase
import logging.AdLogger
import app.activity.ScreenUtils
import app.activity.pxToDp

class ToutiaoBannerAd(adSource: ADDataBean.ListAd) : AdViewBase(adSource) {
    /**
     * Holds the most recently loaded ad so release can destroy it; it stays null until a load
     * returns at least one ad.
     */
    var expressAd: TTNativeExpressAd? = null
    override fun release() {
        expressAd?.destroy()
    }

    /**
     * Swaps the container's content for the rendered view on success and reports it ready. A
     * render failure is logged and reported through notifyFailed.
     */
    inner class ToutiaoInteractionListener(private val container: ViewGroup) :
        TTNativeExpressAd.ExpressAdInteractionListener {
        override fun onRenderFail(view: View, msg: String, code: Int) {
            AdLogger.log("TtBannerAd onRenderFail : $msg")
            notifyFailed()
        }

        override fun onRenderSuccess(view: View, width: Float, height: Float) {
            AdLogger.log("TtBannerAd onRenderSuccess : $width")
            container.removeAllViews()
            container.addView(view)
            notifyReady(view)
        }

        override fun onAdShow(view: View, type: Int) {
            AdLogger.log("TtBannerAd onAdShow : $type")
        }

        override fun onAdClicked(view: View, type: Int) {
            AdLogger.log("TtBannerAd onAdClicked : $type")
        }

    }

    override fun loadAd(activity: Activity?) {
        // Initialisation failure is reported as a failed load. The request below runs only once
        // initialisation has succeeded.
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                AdLogger.log("TtSplashAd isInitSuccess = true")
                requestAd(activity)
            }

            override fun fail(code: Int, message: String?) {
                AdLogger.log("TtSplashAd isInitSuccess = false | p0 = $code, p1 = $message")
                notifyFailed()
            }
        })
    }

    private fun requestAd(activity: Activity?) {
        // A null or finishing activity ends the request without any notification, unlike a missing
        // container, which is reported as failed.
        if (activity == null || activity.isFinishing) {
            return
        }
        if (container == null) {
            notifyFailed()
            return
        }
        // The width in dp is the screen width minus 40, and the height is that width divided by
        // 6.4: a 360 dp wide screen asks for 320 by 50.
        val acceptedWidth = activity.pxToDp(
            ScreenUtils.getScreenWidth(activity)
        ) - 40f
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(
                acceptedWidth,
                (acceptedWidth / 6.4).toFloat()
            )
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        // 请求广告，对请求回调的广告作渲染处理
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)

        mTTAdNative.loadBannerExpressAd(
            adSlot,
            object : TTAdNative.NativeExpressAdListener {

                override fun onError(code: Int, message: String) {
                    AdLogger.log("TtBannerAd error : " + message)
                    notifyFailed()
                }

                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd?>) {
                    // An empty result is reported as a failed load.
                    if (ads.isEmpty()) {
                        notifyFailed()
                        return
                    }
                    AdLogger.log("TtBannerAd onNativeExpressAdLoad : " + ads.size)
                    // Only the first ad is used. Listeners are bound before render so the render
                    // result reaches ToutiaoInteractionListener.
                    expressAd = ads[0]
                    expressAd?.let { bindExpressAd(it, activity, container) }
                    expressAd?.render()
                }
            })

    }

    /**
     * Choosing a dislike reason empties the given container, removing the banner without any close
     * notification. Cancel and show do nothing.
     */
    fun bindDislike(ad: TTNativeExpressAd?, activity: Activity, container: ViewGroup) {
        ad?.setDislikeCallback(
            activity,
            object : TTAdDislike.DislikeInteractionCallback {
                override fun onSelected(position: Int, value: String, enforce: Boolean) {
                    container.removeAllViews()
                }

                override fun onCancel() {

                }

                override fun onShow() {

                }

            }
        )
    }

    /**
     * Attaches the render and interaction listener with the container it should fill, then the
     * dislike callback on the same container.
     */
    fun bindExpressAd(
        ad: TTNativeExpressAd?,
        activity: Activity,
        mExpressContainer: ViewGroup
    ) {
        ad?.setExpressInteractionListener(ToutiaoInteractionListener(mExpressContainer))
        bindDislike(ad, activity, mExpressContainer)
    }
}
