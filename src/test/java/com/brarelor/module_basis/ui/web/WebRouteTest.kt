/*
 * One Robolectric test sets up the router holder with the application and navigates the "/base/h5"
 * route, with a url extra, from a plain host activity. It then builds the started activity from
 * the captured intent and checks that its WebView was told to load that url.
 */
package com.brarelor.module_basis.ui.web

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.AppContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.RouterHolder

/** The /base/h5 route, as the popup, the mine tab and the calendar open it, reaches the web page with its url. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class WebRouteTest {
    @Test fun h5RouteOpensTheWebPageShowingTheUrl() {
        // The holder must be initialised before router() is called.
        RouterHolder.init(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // Port 1 on the loopback address needs no server; the shadow WebView only records the url
        // it was asked to load.
        RouterHolder.router().build("/base/h5").withString("url", "http://127.0.0.1:1/agreement.html").navigation(host)

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // The WebView is expected to be the first child of the content view; the cast fails
        // otherwise.
        val webView = page.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals("http://127.0.0.1:1/agreement.html", shadowOf(webView).lastLoadedUrl)
    }
}
