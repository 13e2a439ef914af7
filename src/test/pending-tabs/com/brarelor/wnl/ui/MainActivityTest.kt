package com.brarelor.wnl.ui

import android.os.Looper
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import com.brarelor.lib_base.MainViewModel
import com.brarelor.module_mine.ui.MineParentFragment
import com.miguan.jxwnl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The tab host: a tap switches the shown tab; back twice within 2 s leaves the app. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val model = ViewModelProvider(activity)[MainViewModel::class.java]

    @Test fun tappingATabShowsItsFragment() {
        assertEquals("navigation_home", model.currentTab)
        val home = model.fragment!!
        activity.findViewById<android.view.View>(R.id.ly_main_mine)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("navigation_mine", model.currentTab)
        assertTrue(model.fragment is MineParentFragment)
        assertFalse(model.fragment!!.isHidden)
        assertTrue(home.isHidden)
        assertEquals(activity.getColor(R.color.color_primary), activity.findViewById<android.widget.TextView>(R.id.tv_mine)!!.currentTextColor)
    }

    @Test fun backTwiceWithinTwoSecondsExits() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
