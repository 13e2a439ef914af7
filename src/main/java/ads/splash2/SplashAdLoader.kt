/*
 * Maps an ad source's source string to its splash wrapper: "csj", "gdt", "baidu" and "beizi" each
 * have their own class.
 */
package ads.splash2

import com.brarelor.lib_base.data.ADDataBean
import adcore.AdLoaderBase
import adcore.AdViewBase
import logging.AdLogger

class SplashAdLoader: AdLoaderBase(){

    override fun createAd(adSource: ADDataBean.ListAd?): AdViewBase? {
        // A null source returns here, and any other string, such as "ks", falls to the empty else
        // branch and also returns null.
        adSource?:return null
        AdLogger.log("IceSplashAdLoader adSource = ${adSource.source}")
        var adView:AdViewBase? = null
        when(adSource.source){
            "csj" -> {
                adView = CsjSplashAd(adSource)

            }
            "gdt" -> {
                adView = TencentSplashAd(adSource)
            }
            "baidu" -> {
                adView = BaiduSplashAd(adSource)
            }
            "beizi" -> {
                adView = BeiZiSplashAd(adSource)
            }

            else -> {

            }

        }

        return adView
    }
}
