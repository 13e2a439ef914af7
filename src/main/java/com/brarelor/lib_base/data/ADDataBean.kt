package com.brarelor.lib_base.data

/**
 * Ad configuration from /wnl/advert/getAppAdvert, also stored as JSON under "sp_key_ad" (the Ad part).
 */
data class ADDataBean(val ad: Ad?) {

    /** splash and table are single slots, template the list ads keyed by position, inner the image ads. */
    data class Ad(
        val splash: SplashAndTableAd? = null,
        val table: SplashAndTableAd? = null,
        val template: List<SplashAndTableAd>? = null,
        val inner: List<InnerAd?>? = null
    )

    /** One ad slot: its position, the delay before it shows (ms) and the ad sources tried in order. */
    data class SplashAndTableAd(val position: String?, val intervalTime: Long, val list: List<ListAd>?)

    /** One ad source: the network name ("csj", "gdt", "baidu", "beizi") and its placement id. */
    data class ListAd(val source: String?, val id: String?)

    /** Image ads for one position (main_small, main_left, main_right). */
    data class InnerAd(val position: String?, val list: List<InnerListAd?>?)

    /** One image ad: the picture and the link a click opens. */
    data class InnerListAd(val img: String?, val url: String?)
}
