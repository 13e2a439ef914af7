/*
 * Checks MembershipHelper in two parts. The first covers member state derived from a vipEndDate
 * string: null, empty, the "-1" value and real end dates. The second covers the stored user
 * refreshed from the login host. The network test logs in against a BackendStandIn, stores a User
 * row holding the returned token, and sets the token in AppConfig, after which checkLogin and
 * fetchUser succeed. The finally block clears the row, token, URL and client, so other tests start
 * with nobody signed in.
 */
package membership

import app.AppContext
import app.api.ApiClient
import backend.BackendStandIn
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.User
import config.AppConfig
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Member state from vipEndDate, and the stored user refreshed from the login host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class MembershipHelperTest {
    /**
     * The minute subtracted keeps the end just short of whole days: endIn(3) is three days minus a
     * minute and counts as 3 remaining, while endIn(-1) is a day and a minute past and counts as
     * -2.
     */
    private fun endIn(days: Int) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        .format(Date(System.currentTimeMillis() + days * 86_400_000L - 60_000))

    @Test fun remainingDaysAndMembership() {
        assertNull(MembershipHelper.vipRemainingDays(null))
        assertFalse(MembershipHelper.isVip(""))
        // "-1" is passed through as -1 days and still counts as a member.
        assertEquals(-1L, MembershipHelper.vipRemainingDays("-1"))
        assertTrue(MembershipHelper.isVip("-1"))
        assertEquals(-2L, MembershipHelper.vipRemainingDays(endIn(-1)))
        assertFalse(MembershipHelper.isVip(endIn(-1)))
        assertEquals(3L, MembershipHelper.vipRemainingDays(endIn(3)))
        assertTrue(MembershipHelper.isVip(endIn(3)))
    }

    @Test fun fetchUserStoresTheHostsAnswer() = runBlocking {
        val backend = BackendStandIn()
        val url = backend.start()
        System.setProperty(AppConfig.KEY_BASE_URL, url)
        net.almetro.baseUrl = url
        ApiClient.setInstance(null)
        val app = RuntimeEnvironment.getApplication()
        val users = CalendarDatabase.getInstance(app).userDao()
        try {
            // Removes any user left by an earlier run, so the signed-out checks below hold.
            users.loadUser()?.let { users.delete(it) }
            // Nobody signed in: nothing to fetch.
            assertNull(MembershipHelper.fetchUser(app))
            assertFalse(MembershipHelper.checkLogin(app))

            val api = ApiClient.getInstance().buildService(url, net.almetro.LoginApi::class.java)
            val login = api.loginIn("""{"code":"wx-1"}""".toRequestBody("application/json".toMediaType())).data!!
            // Only the token field matters for the later checks; the other fields are left empty
            // or zero.
            users.insert(User(0, null, null, null, null, 0, null, login.token, null))
            AppConfig.setToken(login.token)

            assertTrue(MembershipHelper.checkLogin(app))
            val user = MembershipHelper.fetchUser(app)!!
            assertEquals(login.user.id, user.userId)
            // fetchUser writes the host's answer back into the database, so the stored name now
            // matches the login reply.
            assertEquals(login.user.name, users.loadUser()?.name)
        } finally {
            users.loadUser()?.let { users.delete(it) }
            AppConfig.setToken("")
            System.clearProperty(AppConfig.KEY_BASE_URL)
            ApiClient.setInstance(null)
            backend.stop()
        }
    }
}
