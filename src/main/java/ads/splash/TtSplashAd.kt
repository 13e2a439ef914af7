/*
 * Loads one template (express) ad through TTAdSdk and shows it in the container inherited from
 * AdViewBase. loadAd starts the SDK. On success, requestAd sizes the container, requests a single
 * ad and, once it arrives, attaches listeners and renders it. The rendered view then replaces the
 * container's children. A failed SDK start, load error, empty ad list or render failure all end in
 * onLoadFailed; clicks, shows and dislikes are reported with "csj". mTTAd holds the loaded ad
 * until release destroys it.
 */
package ads.splash

import ads.AdViewBase
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.activity.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.brarelor.lib_base.data.ADDataBean
import logging.AdLogger

/**
 * 穿山甲广告封装
 */

class TtSplashAd(adSource: ADDataBean.ListAd) : AdViewBase(adSource) {
    /**
     * Holds the first ad from the load callback; it is set in onNativeExpressAdLoad and cleared by
     * release.
     */
    private var mTTAd: TTNativeExpressAd? = null
    /**
     * The ad request is made only from the SDK's start-success callback, so nothing is loaded
     * before the SDK reports it started.
     */
    override fun loadAd(activity: Activity) {
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                AdLogger.logger.log("TtSplashAd isInitSuccess = true")
                requestAd(activity)
            }

            override fun fail(code: Int, message: String?) {
                AdLogger.logger.log("TtSplashAd isInitSuccess = false | p0 = $code, p1 = $message")
                onLoadFailed()
            }

        })
    }

    /**
     * Returns without calling onLoadFailed when the activity is finishing or the container is
     * null, so the caller gets no result in those cases.
     */
    private fun requestAd(activity: Activity) {
        if (activity.isFinishing) return
        val localMAdContainer = this.container?:return
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        // Only when fitLayout is set and the container's parent is a LinearLayout: its existing
        // params are cast to LinearLayout.LayoutParams and resized in place to width and height
        // converted by ScreenUtils.toPx.
        if (fitLayout) {
            if (localMAdContainer.parent != null && localMAdContainer.parent is LinearLayout) {
                val linearLayoutParams: LinearLayout.LayoutParams =
                    localMAdContainer.layoutParams as LinearLayout.LayoutParams
                linearLayoutParams.width =
                    ScreenUtils.toPx(activity, width)
                linearLayoutParams.height =
                    ScreenUtils.toPx(activity, height)
            }
        }
        AdLogger.logger.log(
            "TT NewsTemplate  mWidth:"
                    + width + ", mHeight: " + height
        )
        //创建广告请求参数AdSlot
        val adslot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(width, height)
            .build()
        // The slot built above asks for one ad, allows deep links, and passes width and height
        // unconverted as the accepted express size; the listener gets either onError or the ad
        // list.
        ttAdNative.loadNativeExpressAd(adslot, object : TTAdNative.NativeExpressAdListener{
            override fun onError(code: Int, message: String) {
                AdLogger.logger.log(
                    "TT NewsTemplate onError code:" + code + ", message: " + message
                )
                onLoadFailed()
            }

            // Only the first ad is kept, and an empty list is treated as a failed load.
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                if (ads.isNotEmpty()) {
                    mTTAd = ads[0]
                    if (mTTAd == null) return
                    // Listeners are attached before render() is called below, because render
                    // results arrive through this interaction listener.
                    mTTAd!!.setExpressInteractionListener(object :
                        TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(view: View, type: Int) {
                            AdLogger.logger.log("TT NewsTemplate onAdClicked")
                            reportClick("csj")
                        }

                        override fun onAdShow(view: View, type: Int) {
                            AdLogger.logger.log("TT NewsTemplate onAdShow")
                            reportShow("csj")
                        }

                        override fun onRenderFail(view: View, message: String, code: Int) {
                            AdLogger.logger.log("TT NewsTemplate onRenderFail")
                            onLoadFailed()
                        }

                        // After showView, the rendered view is detached from any earlier parent.
                        // It then becomes the container's only child, and the container is made
                        // visible; any exception here is printed and not rethrown.
                        override fun onRenderSuccess(view: View, width: Float, height: Float) {
                            AdLogger.logger.log("TT NewsTemplate onRenderSuccess")
                            showView(view)
                            try {
                                if (view.parent != null) {
                                    (view.parent as ViewGroup).removeAllViews()
                                }
                                container?.apply {
                                    visibility = View.VISIBLE
                                    removeAllViews()
                                    addView(view)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    })
                    // Picking a dislike reason empties and hides the container, then reports a
                    // close; cancel and show do nothing.
                    mTTAd!!.setDislikeCallback(
                        activity,
                        object : TTAdDislike.DislikeInteractionCallback {
                            override fun onSelected(i: Int, s: String, z: Boolean) {
                                container?.apply {
                                    removeAllViews()
                                    visibility = View.GONE
                                }
                                reportClose("csj")
                            }
                            override fun onCancel() {}
                            override fun onShow() {}
                        })
                    // Starts rendering, which finishes in onRenderSuccess or onRenderFail above.
                    mTTAd!!.render()
                }else {
                    onLoadFailed()
                }
            }

        })
    }

    /**
     * Destroys the ad if one was loaded and clears the reference, so a second call does nothing.
     */
    override fun release() {
        mTTAd?.destroy()
        mTTAd = null
    }
}
