/*
 * Places a Baidu banner into the shared container. loadAd builds an AdView for codeId, routes its
 * listener callbacks to the base class notify methods, and adds the view sized for the screen. The
 * activity must be alive and the container present. A missing container is reported as a failed
 * load, while a null or finishing activity ends the call silently.
 */
package app.ads.banner

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import com.baidu.mobads.sdk.api.AdView
import com.baidu.mobads.sdk.api.AdViewListener
import com.brarelor.lib_base.data.ADDataBean
import adcore.AdViewBase
import org.json.JSONObject
import kotlin.math.min

class BaiduBannerAd(platform: ADDataBean.ListAd) : AdViewBase(platform) {
    override fun release() {
    }

    override fun loadAd(activity: Activity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        if (container == null) {
            notifyFailed()
            return
        }
        val adView = AdView(activity, codeId)
        adView.setListener(object : AdViewListener {
            override fun onAdSwitch() {

            }

            override fun onAdShow(jsonObject: JSONObject) {
                notifyShow("baidu")
            }

            override fun onAdReady(adView: AdView) {
                notifyReady(adView)
            }

            override fun onAdFailed(s: String) {
                notifyFailed()
            }

            override fun onAdClick(jsonObject: JSONObject) {
                notifyClick("baidu")
            }

            override fun onAdClose(jsonObject: JSONObject) {
                notifyClose("baidu")
            }
        })
        val dm = DisplayMetrics()
        val windowManager =
            activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        // The shorter screen side is used so the banner width is the same in either orientation.
        // The height is 3/20 of it with integer division, so on a 1080 by 2340 screen the view is
        // 1080 by 162 pixels.
        val dw = min(dm.widthPixels, dm.heightPixels)
        val dh = dw.times(3).div(20)
        val params = ViewGroup.LayoutParams(dw, dh)
        container.removeAllViews()
        container.addView(adView, params)
    }


}
