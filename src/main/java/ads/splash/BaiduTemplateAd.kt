/*
 * Loads a Baidu feed ad for the record's place id and shows the first returned response in a
 * BaiduTemplateView inside the inherited container. SDK callbacks go to the base class methods
 * failed, reportExposure, display, reportClick and reportClose. A failed request, a no-ad callback
 * and an empty list all end in failed(). The close button and the landing-page callback share a
 * local flag, so close is reported at most once per load.
 */
package ads.splash

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.BaiduNativeManager.PortraitVideoAdListener
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.XAdNativeResponse
import com.brarelor.ad.core.newstemplate.BaiduTemplateView
import com.brarelor.lib_base.data.ADDataBean
import adcore.AdViewBase
import logging.AdLogger

class BaiduTemplateAd(adSource: ADDataBean.ListAd) : AdViewBase(adSource) {
    var templateView: BaiduTemplateView? = null

    /**
     * A missing or finishing activity, or a missing container, returns with no callback, so
     * failed() is not called in these cases.
     */
    override fun loadAd(activity: Activity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        if (mAdContainer == null) {
            return
        }
        // Both close handlers capture this flag, and it is local, so each loadAd call starts with
        // a fresh flag.
        var closeReported = false
        val nativeManager = BaiduNativeManager(activity, mPlaceId)
        val requestParameters = RequestParameters.Builder()
            .downloadAppConfirmPolicy(RequestParameters.DOWNLOAD_APP_CONFIRM_ONLY_MOBILE)
            .build();
        nativeManager.loadFeedAd(requestParameters, object : PortraitVideoAdListener {
            override fun onNativeFail(reason: Int, message: String) {
                AdLogger.log("Baidu TemplateAd", "error:$message,code=$reason")
                failed()
            }

            override fun onNativeLoad(list: List<NativeResponse>) {
                if (list.isNotEmpty()) {
                    AdLogger.log("Baidu TemplateAd", "load ad")
                    // Exposure is reported as soon as a non-empty list arrives, before the view is
                    // built or attached.
                    reportExposure("baidu")
                    try {
                        templateView = BaiduTemplateView(activity)
                        if (templateView == null) {
                            return
                        }
                        //百度模版广告--关闭广告监听
                        templateView?.setOnCloseClickListener(object : BaiduTemplateView.OnCloseClickListener {
                            override fun onCloseClick(view: View?) {
                                mAdContainer.visibility = View.GONE
                                if (!closeReported) { closeReported = true; reportClose("baidu") }
                            }
                        })
                        // A view can have only one parent, and detaching it here keeps addView
                        // below from throwing if the view is already attached.
                        if (templateView?.parent != null) {
                            val parent = templateView?.parent
                            (parent as ViewGroup).removeView(templateView)
                        }
                        // Only the first response is shown, and any others in the list are
                        // ignored.
                        val nativeResponse = list[0]
                        templateView?.setAdData(nativeResponse as XAdNativeResponse?)
                        mAdContainer.visibility = View.VISIBLE
                        mAdContainer.removeAllViews()
                        mAdContainer.addView(templateView)
                        display(templateView as View)
                    } catch (e: Exception) {
                        // An exception while building or attaching the view is only printed, and
                        // failed() is not called for it.
                        e.printStackTrace()
                    }
                } else {
                    AdLogger.log("Baidu TemplateAd", "no ad")
                    failed()
                }
            }

            // Like onNativeFail and an empty list, no ad calls failed().
            override fun onNoAd(reason: Int, message: String) {
                AdLogger.log("Baidu TemplateAd", "onNoAd:$reason,msg=$message")
                failed()
            }

            override fun onVideoDownloadSuccess() {

            }

            override fun onVideoDownloadFailed() {

            }

            override fun onAdClick() {
                reportClick("baidu")
            }

            // Closing the landing page and closing the ad share a single close report.
            override fun onLpClosed() {
                if (!closeReported) { closeReported = true; reportClose("baidu") }
            }
        })
    }
}
