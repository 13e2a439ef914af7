/*
 * Writes the ad config JSON into PreferenceStore under "sp_key_ad" and reads AdRepository's view
 * of it. An empty string makes canShowAdsFlow emit false. A parsable config makes it emit true,
 * and sync then fills UserConfig's ad map and turns its feature flag on.
 */
package app.activity

import app.AppContext
import config.UserConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The served ad config switches the monetised parts on, and sync keys its slots by position. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class AdRepositoryTest {
    @Test fun servedConfigTurnsSwitchesOnAndSyncKeysSlots() = runBlocking {
        PreferenceStore.putString("sp_key_ad", "")
        assertEquals(false, AdRepository.canShowAdsFlow().first())

        PreferenceStore.putString(
            "sp_key_ad",
            """{"splash":{"position":"splash"},"template":[{"position":"banner"},{"position":""}]}"""
        )
        assertEquals(true, AdRepository.canShowAdsFlow().first())
        AdRepository.sync()
        // There are three slots, but the template entry with an empty position gets no key, so
        // only the two named positions remain.
        assertEquals(setOf("splash", "banner"), UserConfig.getInstance().getAdMap()?.keys)
        assertEquals(true, UserConfig.getInstance().isFeatureEnabled())
    }
}
