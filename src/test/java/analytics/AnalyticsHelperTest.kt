/*
 * Checks, through Robolectric's ShadowLog, that trackEvent logs under the MobclickAgent tag only
 * when the id, key and value are all non-empty. Each accepted event gives one log line: the id
 * followed by a {key=value} map.
 */
package analytics

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** Events reach the analytics SDK only with a non-empty id, key and value. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsHelperTest {
    @Test fun emptyKeyDropsEvent() {
        val context = RuntimeEnvironment.getApplication()
        // Clears logs left by earlier work, so that the counts below reflect only these calls.
        ShadowLog.clear()

        AnalyticsHelper.getInstance().trackEvent(context, "id_main", "", "交易")
        AnalyticsHelper.getInstance().trackEvent(context, "id_main", "key_main", "")
        assertEquals(0, ShadowLog.getLogsForTag("MobclickAgent").size)

        AnalyticsHelper.getInstance().trackEvent(context, "id_main", "key_main", "交易")
        val logs = ShadowLog.getLogsForTag("MobclickAgent")
        assertEquals(1, logs.size)
        assertEquals("id_main {key_main=交易}", logs[0].msg)
    }
}
