/*
 * Loads GDT native express ads for the record's place id, keeps the first returned view, renders
 * it and attaches it to the inherited container. A successful render calls display. Exposure,
 * click and close go to the matching report methods, and a no-ad or render failure calls failed().
 * expressView is shared by the load callback and release, and a new load destroys the previous
 * view before replacing it.
 */
package ads.splash

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.brarelor.lib_base.data.ADDataBean
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import adcore.AdViewBase
import logging.AdLogger

class GdtTemplateAd(adSource: ADDataBean.ListAd) : AdViewBase(adSource) {
    private var expressView: NativeExpressADView? = null

    override fun loadAd(activity: Activity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        if (mAdContainer == null) {
            return
        }
        AdLogger.log("GDT TEMPLATE")
        val mListener = object : NativeExpressAD.NativeExpressADListener {
            override fun onNoAD(adError: AdError) {
                failed()
                AdLogger.log("GDT TEMPLATE onNoAD error: ${adError.errorMsg}")
            }

            override fun onADLoaded(list: List<NativeExpressADView>) {
                AdLogger.log("GDT TEMPLATE onADLoaded")
                // Destroys the view from an earlier load before the field is reassigned, so it is
                // not left undestroyed.
                expressView?.destroy()
                // An empty list is reported as a failed load.
                if (list.isEmpty()) {
                    failed()
                } else {
                    expressView = list[0]
                    // loadAD asks for two ads and only the first is used, so the rest are
                    // destroyed here.
                    list.drop(1).forEach { it.destroy() }
                    // Rendering starts before the view is attached. display is called later from
                    // onRenderSuccess, not here.
                    expressView?.render()
                    try {
                        // Exposure is reported from onADExposure.
                        //因为广告模版可能设置了隐藏，因此每次展示前需要重新设置为显示状态
                        if (expressView?.parent != null) {
                            (expressView?.parent as ViewGroup).removeAllViews()
                        }

                        // Clearing the container first leaves it holding only the new ad view.
                        mAdContainer.removeAllViews()
                        mAdContainer.visibility = View.VISIBLE
                        mAdContainer.addView(expressView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onRenderFail(nativeExpressADView: NativeExpressADView) {
                // failed() runs even though the view may already sit in the container.
                failed()
                AdLogger.log("GDT TEMPLATE onRenderFail error: ${nativeExpressADView.ecpmLevel}")
            }

            override fun onRenderSuccess(nativeExpressADView: NativeExpressADView) {
                //广告渲染成功
                display(nativeExpressADView)
                AdLogger.log("GDT TEMPLATE onRenderSuccess")
            }

            override fun onADExposure(nativeExpressADView: NativeExpressADView) {
                reportExposure("gdt")
                AdLogger.log("GDT TEMPLATE onADExposure")
            }

            override fun onADClicked(nativeExpressADView: NativeExpressADView) {
                reportClick("gdt")
                AdLogger.log("GDT TEMPLATE onADClicked")
            }

            override fun onADClosed(nativeExpressADView: NativeExpressADView) {
                //广告关闭
                reportClose("gdt")
                // Clears and hides the container after close is reported, so no closed ad stays on
                // screen.
                mAdContainer?.let {
                    mAdContainer.removeAllViews()
                    mAdContainer.visibility = View.GONE
                }
                AdLogger.log("GDT TEMPLATE onADClosed")
            }

            override fun onADLeftApplication(nativeExpressADView: NativeExpressADView) {

            }

        }
        // The width comes from the base class, and AUTO_HEIGHT leaves the height to the SDK.
        val adSize = ADSize(width, ADSize.AUTO_HEIGHT)
        val adManager =
            NativeExpressAD(activity, adSize, mPlaceId, mListener)
        // Requests two ads, and onADLoaded keeps one of them.
        adManager.loadAD(2)
    }

    override fun release() {
        // Nulling the field keeps a later onADLoaded from destroying the same view again.
        expressView?.destroy()
        expressView = null
    }

}
