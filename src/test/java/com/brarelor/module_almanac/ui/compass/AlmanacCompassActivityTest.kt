/*
 * Robolectric tests of the compass pages, each starting with ARouter registered and the shared
 * date selection reset. The first opens AlmanacCompassActivity with type 2. It checks that the
 * blessing tab is selected and that the direction text matches AlmanacRepository's entry for the
 * selected date, then toggles the overlays and follows the detail button. The second runs in
 * native graphics mode, so views draw real pixels. It lays out the rings on a detail page, checks
 * that the back button is visible on the bar and closes the page, then taps a face on the list
 * page.
 */
package com.brarelor.module_almanac.ui.compass

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import almanac.AlmanacRepository
import app.AppContext
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.routerFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class AlmanacCompassActivityTest {
    /**
     * A getter, so each access fetches the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        routerFor(app)
        // Clears the shared selected date, so a date chosen in one test does not carry into
        // another.
        CalendarDateManager.getInstance().reset()
    }

    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /** The status bar strip is as tall as the top inset, leaving the page's list its room. */
    private fun assertStatusBarLeavesRoom(root: View) {
        // Runs pending layout and inset work before any sizes are read.
        shadowOf(Looper.getMainLooper()).idle()
        val bar = root.find<View>(R.id.status_bar)
        assertEquals(bar.paddingTop, bar.height)
        assertTrue(root.find<View>(R.id.recycler_view).height > 0)
    }

    @Test fun opensOnTheRoutedTypeAndTogglesGodAndCrossLines() {
        // Type 2 routes the page onto the blessing tab.
        val intent = Intent(app, AlmanacCompassActivity::class.java).putExtra("type", 2)
        val activity = Robolectric.buildActivity(AlmanacCompassActivity::class.java, intent).setup().get()
        val root = activity.window.decorView

        assertTrue(root.find<TextView>(R.id.tv_blessing).isSelected)
        assertFalse(root.find<TextView>(R.id.tv_wealth).isSelected)
        // The expected direction is read from the repository for the selected date, rather than
        // fixed to one day's value.
        val fuShen = AlmanacRepository.getInstance().getAlmanacDay(CalendarDateManager.getInstance().selectDate.calendar).detail.fuShen
        assertEquals("今天的福神方位在 $fuShen", root.find<TextView>(R.id.tv_today_direction).text.toString())
        // The faces row opens on 八宅风水, which has a detail button.
        assertEquals(11, root.find<RecyclerView>(R.id.rv_compass).adapter!!.itemCount)
        assertEquals(View.VISIBLE, root.find<View>(R.id.btn_compass_detail).visibility)

        root.find<View>(R.id.btn_cross_line).performClick()
        // The first tap on the cross-line button hides both lines; the second, further down, shows
        // them again.
        assertEquals(View.GONE, root.find<View>(R.id.v_line_horizontal).visibility)
        assertEquals(View.GONE, root.find<View>(R.id.v_line_vertical).visibility)
        root.find<View>(R.id.btn_lucky_direction).performClick()
        // The lucky-direction button hides the god overlay and its explanation card.
        assertEquals(View.GONE, root.find<View>(R.id.linear_shen).visibility)
        assertEquals(View.GONE, root.find<View>(R.id.cv_god_explanation).visibility)
        root.find<View>(R.id.btn_cross_line).performClick()
        assertEquals(View.VISIBLE, root.find<View>(R.id.v_line_vertical).visibility)

        // The detail button opens the detail page for the selected face.
        root.find<View>(R.id.btn_compass_detail).performClick()
        // Removes the recorded intent to the detail page and checks its target and face name.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AlmanacCompassDetailActivity::class.java.name, started.component!!.className)
        assertEquals("八宅风水", started.getStringExtra("name"))
    }

    /**
     * Native graphics are needed so drawing into the bitmap below produces real pixels.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun detailPageListsTheFaceRingsAndTheListPageTheFacesWithRings() {
        val intent = Intent(app, AlmanacCompassDetailActivity::class.java).putExtra("name", "地支罗盘")
        val detail = Robolectric.buildActivity(AlmanacCompassDetailActivity::class.java, intent).setup().get()
        val root = detail.window.decorView
        assertEquals("万年历·地支罗盘", root.find<TextView>(R.id.tv_title).text.toString())
        assertStatusBarLeavesRoom(root)
        val rings = root.find<RecyclerView>(R.id.recycler_view)
        // Measuring and laying out by hand at 1080×4000 makes the list create child views, so
        // children 0 and 4 can be read.
        rings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rings.layout(0, 0, 1080, 4000)
        assertEquals(5, rings.adapter!!.itemCount)
        assertEquals("后天八卦卦名", rings.getChildAt(0).find<TextView>(R.id.tv_content).text.toString())
        assertEquals("三百六十经纬度", rings.getChildAt(4).find<TextView>(R.id.tv_content).text.toString())
        // The back button shows on the red bar (light pixels on it) and closes the page.
        val back = root.find<View>(R.id.btn_back)
        val bitmap = Bitmap.createBitmap(back.width, back.height, Bitmap.Config.ARGB_8888)
        // The bitmap is filled with the primary colour, then the button is drawn on top. Any pixel
        // whose green channel exceeds 150 is taken as visible content from the button.
        Canvas(bitmap).apply { drawColor(app.getColor(R.color.color_primary)); back.draw(this) }
        assertTrue((0 until back.width).any { x -> (0 until back.height).any { Color.green(bitmap.getPixel(x, it)) > 150 } })
        back.performClick()
        // Tapping back finishes the detail page.
        assertTrue(detail.isFinishing)

        val list = Robolectric.buildActivity(AlmanacCompassListActivity::class.java).setup().get()
        val faces = list.window.decorView.find<RecyclerView>(R.id.recycler_view)
        assertStatusBarLeavesRoom(list.window.decorView)
        // The simple compass has no rings, so 10 of the 11 faces are listed; a tap opens that face's detail.
        assertEquals(10, faces.adapter!!.itemCount)
        faces.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        faces.layout(0, 0, 1080, 4000)
        // The second listed face is 地支罗盘, so tapping it opens that face's detail.
        faces.getChildAt(1).performClick()
        assertEquals("地支罗盘", shadowOf(app).nextStartedActivity.getStringExtra("name"))
    }
}
