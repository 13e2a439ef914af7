package com.brarelor.lib_base.data

/**
 * The ad configuration the backend gives (`CalendarApi.getAppAdvert`) and the app keeps as JSON under "sp_key_ad".
 * Only the members the ad layer reads; the full bean is written elsewhere.
 */
class ADDataBean {
    /** The stored config: one entry per ad slot. */
    data class Ad(
        var splash: SplashAndTableAd? = null,
        var table: SplashAndTableAd? = null,
        var template: List<SplashAndTableAd>? = null,
        var inner: List<InnerAd>? = null,
    )

    /** One slot: its position key, the delay before it shows, and the networks to try in order. */
    data class SplashAndTableAd(
        var position: String? = null,
        var intervalTime: Long = 0,
        var list: List<ListAd>? = null,
    )

    /** One network for a slot: its name ("csj", "gdt", "baidu", "beizi") and the placement id there. */
    data class ListAd(
        var source: String? = null,
        var placeId: String? = null,
    )

    /** Images the app shows itself in a slot, keyed by position. */
    data class InnerAd(var position: String? = null)
}
