/*
 * Starts the Moku task wall with JuheApi.start against a backend from BackendStandIn, whose URL is
 * written into NetworkClient.KEY_BASE_URL before any call is made. start returns null when the
 * options lack credentials. Otherwise it returns a manager, and the secret is checked only when
 * getTaskPage runs. The results come back through ResultCallback off the test thread, so waitUntil
 * polls the captured variables. The filtered page keeps the full total while leaving out the task
 * for the app already installed.
 */
package app.settings

import app.api.TestApp
import app.offer.BaseOffer
import app.offer.OfferPage
import backend.BackendStandIn
import callback.ResultCallback
import juhe.JuheApi
import model.MokuOptions
import network.NetworkClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.waitUntil

/** The Moku task wall started with the host's options: its credential check and a filtered task page from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class MokuTaskWallTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        System.setProperty(NetworkClient.KEY_BASE_URL, backend.start())
    }

    @After fun tearDown() {
        System.clearProperty(NetworkClient.KEY_BASE_URL)
        backend.stop()
    }

    /**
     * Builds the full option set: user, app id, the given secret and cutInType 0.
     */
    private fun options(secret: String) = MokuOptions().putString("userId", "u-7")
        .putString("appId", "YOUR_APP_ID").putString("appSecret", secret).putInt("cutInType", 0)

    @Test fun startNeedsCredentialsAndListsTasksWithoutInstalledApps() {
        val app = RuntimeEnvironment.getApplication()
        // Options with only an appId are refused at start: no manager is returned.
        assertNull(JuheApi.start(app, MokuOptions().putString("appId", "YOUR_APP_ID")))

        var refused: Int? = null
        // A wrong secret still yields a manager; the refusal only shows up as an error code on the
        // first request.
        val manager = JuheApi.start(app, options("wrong"))!!
        manager.getTaskPage(app, 1, 10, 0, object : ResultCallback<OfferPage> {
            override fun onSuccess(code: Int, data: OfferPage?) {}
            override fun onError(code: Int, message: String?) { refused = code }
        })
        // The callback is delivered asynchronously, so the assertion waits for refused to be set.
        waitUntil { refused != null }
        assertEquals(4001, refused)

        var page: OfferPage? = null
        JuheApi.start(app, options("YOUR_APP_SECRET"))!!.getTaskPage(app, 1, 10, 0, object : ResultCallback<OfferPage> {
            override fun onSuccess(code: Int, data: OfferPage?) { page = data }
            override fun onError(code: Int, message: String?) {}
        })
        waitUntil { page != null }
        // total counts all three tasks, while items holds only the two that remain after
        // filtering.
        assertEquals(3, page!!.total)
        // The task whose app (this one) is already installed is left out.
        assertEquals(listOf(101, 103), page!!.items.map { it.id })
    }

    @Test fun aTaskWithoutACompletedFlagIsNotPromoted() {
        // Setting a channel is not enough: isPromoted stays false while the completed flag is
        // unset.
        assertFalse(BaseOffer().apply { channel = "cpl" }.isPromoted)
    }
}
