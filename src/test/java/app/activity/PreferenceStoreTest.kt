/*
 * Round-trips values through PreferenceStore under Robolectric. Each write is read back with
 * first() on the matching flow. A key that was never written yields the default passed in.
 */
package app.activity

import app.AppContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Values written through PreferenceStore come back through its read flows; absent keys give the default. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class PreferenceStoreTest {
    @Test fun storedValuesAreReadBack() = runBlocking {
        // "KEY_TEST_ABSENT" is never written, so the flow emits the supplied default "none".
        assertEquals("none", PreferenceStore.observeString("KEY_TEST_ABSENT", "none").first())

        PreferenceStore.saveString("KEY_WEATHER_CITY_LIST", "北京市,上海市")
        assertEquals("北京市,上海市", PreferenceStore.getStringFlow("KEY_WEATHER_CITY_LIST", "").first())

        PreferenceStore.putInt("KEY_TODAY_YUN_INDEX", 3)
        assertEquals(3, PreferenceStore.getValue("KEY_TODAY_YUN_INDEX", 0).first())

        // The privacy agreement has its own setter and flow rather than a key passed by the
        // caller.
        PreferenceStore.setPrivacyAgreed(true)
        assertEquals(true, PreferenceStore.agreementFlow().first())
    }
}
