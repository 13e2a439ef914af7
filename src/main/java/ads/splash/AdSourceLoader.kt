/*
 * Maps an ad record's source key to the splash ad view that loads it. "csj", "gdt", "baidu" and
 * "beizi" each get their own AdViewBase subclass. A null record, a null source or any other key
 * yields null.
 */
package ads.splash

import com.brarelor.lib_base.data.ADDataBean
import adcore.AdLoaderBase
import adcore.AdViewBase
import logging.AdLogger

class AdSourceLoader : AdLoaderBase(){
    override fun createView(adSource: ADDataBean.ListAd?): AdViewBase? {
        var adView : AdViewBase? = null
        if (adSource == null) {
            return null
        }
        AdLogger.log("IceNewsTemplateAdLoader adSource = " + adSource.source)
        if(adSource.source != null){
            // The match is exact and case-sensitive, so "GDT" or " gdt" falls through and returns
            // null.
            when (adSource.source) {
                "csj" -> {       //穿山甲渲染广告
                    adView = TtSplashAd(adSource)
                }
                "gdt" -> {       //广点通模板广告
                    adView = GdtTemplateAd(adSource)
                }
                "baidu" -> {            //百度广告
                    adView = BaiduTemplateAd(adSource)
                }
                "beizi" -> {            //贝兹广告
                    adView = BeiZiAd(adSource)
                }
            }
        }
        return adView
    }

}
