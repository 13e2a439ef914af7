/*
 * Chooses the banner implementation for an ad entry by its source string: gdt, baidu or csj. A
 * null entry or any other source yields null, so the caller gets no ad.
 */
package app.ads.banner

import com.brarelor.lib_base.data.ADDataBean
import adcore.AdLoaderBase
import adcore.AdViewBase

class BannerAdFactory : AdLoaderBase() {
    override fun createAd(platform: ADDataBean.ListAd?): AdViewBase? {
        if (platform == null){
            return null
        }
        return when(platform.source){
            "gdt"->{
                GdtBannerAd(platform)
            }
            "baidu"->{
                BaiduBannerAd(platform)
            }
            "csj"->{
                ToutiaoBannerAd(platform)
            }
            else->{
                null
            }
        }
    }
}
