/*
 * Checks InterstitialAdFactory's mapping from an ad entry's source to its full-screen ad class:
 * csj, gdt and baidu each get their own class, while beizi and a null entry give null.
 */
package interstitial

import com.brarelor.lib_base.data.ADDataBean
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The full-screen "table" ad: one class per network, none for BeiZi. */
class InterstitialAdFactoryTest {
    private fun create(source: String) = InterstitialAdFactory().createAd(ADDataBean.ListAd(source, "1"))

    @Test fun mapsEachNetworkToItsAd() {
        assertTrue(create("csj") is CsjInterstitialAd)
        assertTrue(create("gdt") is GdtInterstitialAd)
        assertTrue(create("baidu") is BaiduInterstitialAd)
        assertNull(create("beizi"))
        assertNull(InterstitialAdFactory().createAd(null))
    }
}
