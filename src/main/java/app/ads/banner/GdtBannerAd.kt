/*
 * Shows a GDT unified banner in the container and acts as its own listener, so the SDK callbacks
 * below become base class notify calls. loadAd creates or reuses the view through createBannerView
 * and then starts loading; release destroys the view. The view is rebuilt whenever posId is set,
 * and otherwise created once and kept for later loads.
 */
package app.ads.banner

import android.app.Activity
import android.graphics.Point
import android.text.TextUtils
import android.widget.FrameLayout
import com.brarelor.lib_base.data.ADDataBean
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.constants.LoadAdParams
import com.qq.e.comm.util.AdError
import adcore.AdViewBase
import java.util.HashMap
import kotlin.math.roundToInt

class GdtBannerAd(adSource: ADDataBean.ListAd) : AdViewBase(adSource),
    UnifiedBannerADListener {
    var bannerView: UnifiedBannerView? = null
    var posId: String? = null

    override fun release() {
        bannerView?.destroy()
    }

    override fun loadAd(activity: Activity) {
        val view = createBannerView(activity)
        view?.loadAD()
    }

    fun createBannerView(activity: Activity): UnifiedBannerView? {
        // A non-empty posId forces a new view on each call, destroying the old one first. The
        // fresh view replaces whatever the container held.
        if (bannerView == null || !TextUtils.isEmpty(posId)) {
            bannerView?.destroy()
            bannerView = if (!TextUtils.isEmpty(posId)) {
                UnifiedBannerView(activity, codeId, this, null, posId!!)
            } else {
                UnifiedBannerView(activity, codeId, this)
            }
            bannerView?.loadAdParams = createLoadParams("banner")
            container.removeAllViews()
            container.addView(bannerView, createLayoutParams(activity))
        }
        return bannerView
    }

    fun createLoadParams(loginOpenid: String): LoadAdParams {
        val extras: MutableMap<String, String> = HashMap()
        // The argument, "banner" at the one call site, is sent as custom_key in the request's
        // developer extras.
        extras["custom_key"] = loginOpenid
        val params = LoadAdParams()
        params.devExtra = extras
        return params
    }

    fun createLayoutParams(activity: Activity): FrameLayout.LayoutParams {
        val point = Point()
        activity.windowManager.defaultDisplay.getSize(point)
        val screenWidth = point.x
        val deviceWidth = screenWidth
        // The height keeps a 6.4 to 1 ratio to the full display width, rounded: a 1080 pixel wide
        // display gives 168.75, so 169.
        val height = (deviceWidth / 6.4f).roundToInt()
        return FrameLayout.LayoutParams(deviceWidth, height)
    }

    override fun onNoAD(adError: AdError) {
        notifyFailed()
    }

    override fun onADReceive() {
        bannerView?.let { notifyReady(it) }
    }

    override fun onADExposure() {

    }

    override fun onADClosed() {
        notifyClose("gdt")
    }

    override fun onADClicked() {
        notifyClick("gdt")
    }

    override fun onADLeftApplication() {

    }
}
