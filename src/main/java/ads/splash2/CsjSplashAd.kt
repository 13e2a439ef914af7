/*
 * Loads a CSJ splash ad through TTAdNative, adds its view to the container, and turns interaction
 * callbacks into show, click and close reports tagged "csj". Each failure path goes through
 * handOver: SDK start failure, missing container or placeId, load error, timeout, or an unusable
 * loaded ad. handOver calls fallbackToNext at most once per showAd. The handedOver flag shared by
 * those paths also stops a late onSplashAdLoad from rendering after a hand-off.
 */
package ads.splash2

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.brarelor.lib_base.data.ADDataBean
import adcore.AdViewBase
import logging.AdLogger

class CsjSplashAd(adSource: ADDataBean.ListAd) : AdViewBase(adSource) {

    /**
     * Reset at the start of each showAd; once it is true, further hand-offs do nothing and
     * onSplashAdLoad returns early.
     */
    private var handedOver = false

    private fun handOver() {
        if (handedOver) return
        handedOver = true
        fallbackToNext()
    }

    override fun showAd(activity: Activity) {
        // The request below does not wait for the start callback; if fail runs, handOver sets
        // handedOver, which blocks rendering in onSplashAdLoad.
        handedOver = false
        //初始化sdk
        TTAdSdk.start(object: TTAdSdk.Callback {
            override fun success() {
                AdLogger.log("TtSplashAd isInitSuccess = true")
            }
            override fun fail(p0: Int, p1: String?) {
                AdLogger.log("TtSplashAd isInitSuccess = false | p0 = $p0, p1 = $p1")
                handOver()
            }
        })

        // A finishing activity returns here without handOver, unlike the other early exits.
        if (activity.isFinishing){
            return
        }
        if (container == null) {
            handOver()
            return
        }
        val mPlaceId = placeId
        if (mPlaceId == null){
            //下一个
            handOver()
            return
        }
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val mTTAdSlot = AdSlot.Builder()
            .setCodeId(mPlaceId) //广告位id
            .setExpressViewAcceptedSize(1080F,1920F)
            .build()
        //请求广告，调用开屏广告异步请求接口
        AdLogger.log("TT SplashAd load : $mPlaceId")
        // The 3500 passed last is the load timeout in milliseconds; when it runs out, onTimeout
        // hands over.
        mTTAdNative.loadSplashAd(mTTAdSlot, object: TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String) {
                AdLogger.log("TT SplashAd onError code : $code message: $message")
                handOver()
            }

            override fun onSplashAdLoad(ttSplashAd: TTSplashAd) {
                AdLogger.log("TT SplashAd onSplashAdLoad")
                // A load that arrives after a timeout, error or failed start is dropped here, so
                // no ad appears once the chain has moved on.
                if (handedOver) return
                val splashView = ttSplashAd.getSplashView()
                //设置开屏广告交互监听
                ttSplashAd.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdSkip() {
                        AdLogger.log("TT SplashAd onAdSkip")
                        reportClose("csj")
                    }

                    override fun onAdTimeOver() {
                        AdLogger.log("TT SplashAd onAdTimeOver")
                        reportClose("csj")
                    }

                    override fun onAdClicked(view: View, type: Int) {
                        AdLogger.log("TT SplashAd onAdClicked")
                        reportClick("csj")
                    }

                    override fun onAdShow(view: View, type: Int) {
                        AdLogger.log("TT SplashAd onAdShow")
                        reportShow("csj")

                    }

                })
                //把开屏广告渲染出啦
                if (splashView == null || container == null) {
                    handOver()
                    return
                }
                if (activity.isFinishing){
                    handOver()
                    return
                }
                // Clears any earlier children so only this splash view is shown.
                container?.removeAllViews()
                container?.addView(splashView)
            }


            override fun onTimeout() {
                AdLogger.log("TT SplashAd onTimeout")
                handOver()
            }


        }, 3500)



    }

    override fun destroyAd() {
    }
}
