/*
 * Drives the reminder-add screen under Robolectric. One test moves the pager to its second page,
 * types a name and saves, then polls until the activity finishes and reads the stored reminders
 * back on a worker thread. The other opens the date picker dialog and sets an hour twelve hours
 * away from the current one. It then switches to the lunar tab, confirms, and checks that the
 * chosen hour survives in the date text.
 */
package com.brarelor.module_mine.ui.remind

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.AppContext
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.module_mine.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class RemindAddActivityTest {

    /** The 生日 tab titles the page and saves a birthday by name, then closes. */
    @Test fun birthdayTabSavesABirthday() {
        val activity = Robolectric.buildActivity(RemindAddActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.vpRemindAdd)!!
        // The pager has three pages and index 1 is the birthday page, so the title check below
        // depends on that page order.
        assertEquals(3, pager.adapter!!.count)
        pager.currentItem = 1
        // Idling the main looper lets the page-change callback run and update the title before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("添加生日", activity.findViewById<TextView>(R.id.tvRemindAdd_title)!!.text.toString())

        // The pager keeps neighbouring fragments alive, so the page on screen is taken as the
        // single resumed RemindAddFragment; single throws if none or several are resumed.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<RemindAddFragment>()
            .single { it.isResumed }.requireView()
        page.findViewById<EditText>(R.id.etRemindAdd_content)!!.setText("妈妈")
        page.findViewById<android.view.View>(R.id.btnRemindAdd_save)!!.performClick()

        // Saving finishes the activity later, not during the click, so the loop sleeps and drains
        // the main looper for up to ten seconds instead of asserting at once.
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        var saved = emptyList<com.brarelor.lib_base.core.db.mdoel.DBRemindModel>()
        // The query runs on its own thread, and join() waits for it so that saved is set before
        // the assertion reads it.
        Thread { saved = CalendarDatabase.getInstance(RuntimeEnvironment.getApplication()).remindDao.getAllReminds() }
            .apply { start(); join() }
        assertEquals(listOf("生日"), saved.filter { it.name == "妈妈" }.map { it.type })
    }

    /** On the 记事 tab the hour picked on the wheel is kept when the picker switches to 农历. */
    @Test fun switchingToLunarKeepsThePickedHour() {
        val activity = Robolectric.buildActivity(RemindAddActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<RemindAddFragment>()
            .single { it.isResumed }.requireView()
        val date = page.findViewById<TextView>(R.id.tvRemindAdd_date)!!
        date.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Adding 12 modulo 24 gives an hour that differs from the current one; for example, at
        // 09:xx the wheel is set to 21 and at 15:xx to 03.
        val hour = (Calendar.getInstance()[Calendar.HOUR_OF_DAY] + 12) % 24
        dialog.findViewById<NumberPicker>(R.id.picker_hour)!!.value = hour
        dialog.findViewById<View>(R.id.picker_tab_lunar)!!.performClick()
        dialog.findViewById<View>(R.id.picker_confirm)!!.performClick()
        // The hour is expected as two digits between a space and a colon; the full date text is
        // passed as the failure message.
        assertTrue(date.text.toString(), date.text.contains(String.format(" %02d:", hour)))
    }
}
