/*
 * Checks the weather-life page end to end through the router. A route built with "title" and
 * "content" extras must start WeatherLifeActivity, the activity must show both extras, and its
 * back button must finish it. Routing is prepared first with routerFor. The started intent is then
 * captured from the shadow application and replayed into a Robolectric-built activity.
 */
package com.brarelor.module_calendar.ui.weather

import android.widget.TextView
import app.AppContext
import com.alibaba.android.arouter.launcher.ARouter
import com.brarelor.module_almanac.routerFor
import com.brarelor.module_calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class WeatherLifeActivityTest {
    @Test fun routeOpensTheIndexWithItsTextAndBackCloses() {
        val app = RuntimeEnvironment.getApplication()
        // Runs before the route is built, since the navigation below depends on the router being
        // prepared for this application.
        routerFor(app)
        ARouter.getInstance().build("/calendar/weather_life")
            .withString("title", "穿衣").withString("content", "天气较冷，宜穿棉衣").navigation()
        // Navigation only records the start on the shadow application, so the intent is taken from
        // there and reused to build the activity.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WeatherLifeActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(WeatherLifeActivity::class.java, intent).setup().get()
        assertEquals("穿衣", page.findViewById<TextView>(R.id.title_text)!!.text.toString())
        assertEquals("天气较冷，宜穿棉衣", page.findViewById<TextView>(R.id.content_text)!!.text.toString())
        // The back button must finish the page on its own; no other call is made before
        // isFinishing is checked.
        page.findViewById<android.view.View>(R.id.back_button)!!.performClick()
        assertTrue(page.isFinishing)
    }
}
