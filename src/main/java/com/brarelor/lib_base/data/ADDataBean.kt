package com.brarelor.lib_base.data

/** (Smallest version for lib_base; the owner's version replaces this file.) */
class ADDataBean {
    data class Ad(
        val splash: SplashAndTableAd? = null,
        val table: SplashAndTableAd? = null,
        val template: List<SplashAndTableAd>? = null,
        val inner: List<InnerAd>? = null,
    )

    data class SplashAndTableAd(val position: String? = null)

    data class InnerAd(val position: String? = null)
}
