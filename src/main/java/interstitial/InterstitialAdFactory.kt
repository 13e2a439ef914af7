/*
 * Maps an ad entry's source string to the matching interstitial class; a null entry or any other
 * string yields null.
 */
package interstitial

import com.brarelor.lib_base.data.ADDataBean
import adcore.AdLoaderBase
import adcore.AdViewBase

class InterstitialAdFactory : AdLoaderBase() {
    override fun createAd(adSource: ADDataBean.ListAd?): AdViewBase? {
        if (adSource == null) return null
        return when (adSource.source) {
            "csj" -> CsjInterstitialAd(adSource)
            "gdt" -> GdtInterstitialAd(adSource)
            "baidu" -> BaiduInterstitialAd(adSource)
            else -> null
        }
    }
}
