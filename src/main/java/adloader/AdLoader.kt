package adloader

import adapi.AdListener2
import adcore.AdLoaderBase
import adcore.AdViewBase
import ads.splash.AdSourceLoader
import ads.splash2.SplashAdLoader
import adrequest.AdRequest
import android.app.Activity
import android.view.View
import app.ads.banner.BannerAdFactory
import com.brarelor.lib_base.data.ADDataBean
import interstitial.InterstitialAdFactory
import logging.AdLogger

/**
 * Loads the ad of one slot. The request's type or position picks the factory ("splash", the full-screen "table" /
 * "full_video", "banner", any other position is an in-feed template) and the slot's entry in the ad config, whose
 * networks are tried in order: a network that fails hands over to the next, and after the last one the listener's
 * onError is called.
 */
class AdLoader {
    private var activity: Activity? = null
    private var request: AdRequest? = null
    private var listener: AdListener2? = null
    private var factory: AdLoaderBase? = null
    private var sources: List<ADDataBean.ListAd> = emptyList()
    private var index = 0
    private var current: AdViewBase? = null

    fun load(activity: Activity, request: AdRequest, listener: AdListener2?) {
        destroy()
        val slot = request.slot
        val config = adConfig()
        val entry = when (slot) {
            "splash" -> config?.splash
            "table", "full_video" -> config?.table
            else -> config?.template?.firstOrNull { it.position == slot }
        }
        this.activity = activity
        this.request = request
        this.listener = listener
        factory = when (slot) {
            "splash" -> SplashAdLoader()
            "table", "full_video" -> InterstitialAdFactory()
            "banner" -> BannerAdFactory()
            else -> AdSourceLoader()
        }
        sources = entry?.list.orEmpty()
        index = 0
        AdLogger.log("AdLoader", "slot $slot: ${sources.map { it.source }}")
        next()
    }

    fun loadAd(activity: Activity, request: AdRequest, listener: AdListener2?) = load(activity, request, listener)

    fun load(activity: Activity, listener: AdListener2?, request: AdRequest, tag: String?) {
        AdLogger.log("AdLoader", "load for $tag")
        load(activity, request, listener)
    }

    fun loadAd(activity: Activity, listener: AdListener2?, request: AdRequest, tag: String?) =
        load(activity, listener, request, tag)

    fun destroy() {
        current?.release()
        current = null
        sources = emptyList()
    }

    private fun next() {
        current?.release()
        current = null
        val req = request ?: return
        val act = activity ?: return
        while (index < sources.size) {
            val ad = factory?.createView(sources[index++]) ?: continue
            current = ad
            ad.bind(req.container, req.width, req.height, req.fullScreen, callback)
            ad.loadAd(act)
            return
        }
        listener?.onError()
    }

    private val callback = object : AdViewBase.Callback {
        override fun onReady(ad: AdViewBase, view: View) {
            if (ad === current) listener?.onAdViewCreated(view)
        }

        override fun onShow(ad: AdViewBase, source: String?) {
            if (ad === current) listener?.onShow(source)
        }

        override fun onClick(ad: AdViewBase, source: String?) {
            if (ad === current) listener?.onClick(source)
        }

        override fun onClose(ad: AdViewBase, source: String?) {
            if (ad === current) listener?.onDismiss(source)
        }

        override fun onFailed(ad: AdViewBase) {
            if (ad === current) next()
        }
    }

    companion object {
        /**
         * The ad config (the JSON under "sp_key_ad", parsed). The app holds it in UserConfig; it is read through
         * this so the loader does not depend on how it is kept.
         */
        @JvmStatic
        var adConfig: () -> ADDataBean.Ad? = { null }
    }
}
