package com.brarelor.wnl.ui

import app.AppContext
import app.activity.PreferenceStore
import app.api.ApiClient
import backend.BackendStandIn
import com.brarelor.lib_base.data.ADDataBean
import com.google.gson.Gson
import config.AppConfig
import config.UserConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import launcher.LaunchAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The launch decision follows the stored consent; the ad config served at start is stored under sp_key_ad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class LauncherViewModelTest {
    private val backend = BackendStandIn()

    /**
     * Undoes what model() sets, so a later test in the same JVM does not pick up this test's URL
     * or client.
     */
    @After fun tearDown() {
        System.clearProperty(AppConfig.KEY_BASE_URL)
        ApiClient.setInstance(null)
        backend.stop()
    }

    private fun model(baseUrl: String): LauncherViewModel {
        System.setProperty(AppConfig.KEY_BASE_URL, baseUrl)
        // The singleton is cleared after the property is set, so the model's client is built for
        // the URL just given rather than one cached by an earlier test.
        ApiClient.setInstance(null)
        return LauncherViewModel()
    }

    @Test fun servedAdConfigIsStoredAndConsentDecidesTheWay() = runBlocking {
        // Emptying the key first means a non-empty read later can only come from this run's fetch.
        PreferenceStore.putString("sp_key_ad", "")
        PreferenceStore.setPrivacyAgreed(false)
        val model = model(backend.start())

        // The first emitted value is awaited under a 10 s cap, so a hung request fails the test
        // instead of blocking the run.
        assertTrue(withTimeout(10_000) { model.adFetched().first() })
        val stored = Gson().fromJson(PreferenceStore.getString("sp_key_ad", "").first(), ADDataBean.Ad::class.java)
        assertEquals("csj", stored.splash?.list?.first()?.source)
        assertEquals(stored, UserConfig.getInstance().adRaw)
        assertEquals(LaunchAction.NavigateToPrivacyAction, model.launchAction().first())

        // launchAction is collected again after the flag flips, so it must read the current
        // consent, not a value fixed when the model was made.
        PreferenceStore.setPrivacyAgreed(true)
        assertEquals(LaunchAction.NavigateToMainActivityAction, model.launchAction().first())
    }

    @Test fun unreachableBackendStillAnswers() = runBlocking {
        PreferenceStore.putString("sp_key_ad", "")
        val url = backend.start()
        backend.stop()
        assertFalse(withTimeout(10_000) { model(url).adFetched().first() })
        assertEquals("", PreferenceStore.getString("sp_key_ad", "").first())
    }
}
