/*
 * Checks how RemindActivity splits stored reminders between its list and notifications. Reminders
 * are written straight into CalendarDatabase's remindDao. Those dated after today appear in the
 * RemindListAdapter groups; past ones are left out and posted as notifications, whose
 * "android.text" extra carries the reminder text. The second test also shows the list following
 * database writes while the activity is open. These include an update that moves a reminder into
 * the past and a delete that empties the list.
 */
package com.brarelor.module_mine.ui.remind

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.core.db.mdoel.DBRemindModel
import com.brarelor.module_mine.R
import com.brarelor.module_mine.adapter.RemindListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class RemindActivityTest {

    /**
     * Builds a "记事" reminder for the day in c. Calendar months count from 0, so 1 is added: MONTH
     * 2 gives month 3 and header "${year}年3月".
     */
    private fun remind(c: Calendar, text: String) = DBRemindModel().apply {
        year = c[Calendar.YEAR]; month = c[Calendar.MONTH] + 1; day = c[Calendar.DAY_OF_MONTH]
        type = "记事"; this.text = text; header = "${year}年${month}月"
    }

    /** A later date with a smaller day of month is listed as future; yesterday's reminder notifies instead. */
    @Test fun laterDateWithSmallerDayIsFutureAndPastOneNotifies() {
        val app = RuntimeEnvironment.getApplication()
        // The first of next month: the day is set to 1 before the month is added, so it never
        // overflows a shorter month. Its day is never greater than today's even though the date is
        // later, so day-of-month alone cannot decide "future".
        val nextMonth = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        val dao = CalendarDatabase.getInstance(app).remindDao
        // The thread is joined, so both rows exist before the activity is built.
        Thread {
            dao.save(remind(nextMonth, "下月初"))
            dao.save(remind(yesterday, "昨天"))
        }.apply { start(); join() }

        val activity = Robolectric.buildActivity(RemindActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvRemind_list)!!
        val adapter = list.adapter as RemindListAdapter
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 seconds for the adapter to hold any group.
        while (adapter.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Flattens every group's model list into the reminder texts shown.
        val listed = adapter.currentList.flatMap { group -> group.model!!.map { it.text } }
        assertTrue(listed.contains("下月初"))
        assertTrue(!listed.contains("昨天"))

        // Only the past reminder may have been notified, exactly once.
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(listOf("昨天"), notifications.map { it.extras.getCharSequence("android.text").toString() })
    }

    /**
     * A listed reminder that moves into the past leaves the list and notifies; once the last one
     * is deleted the list stays empty.
     */
    @Test fun pastOnlyRemindersNotifyAndEmptyTheList() {
        val app = RuntimeEnvironment.getApplication()
        val dao = CalendarDatabase.getInstance(app).remindDao
        // Starts from an empty table so that single() below sees only this reminder.
        dao.getAllReminds().forEach { dao.delete(it) }
        dao.save(remind(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }, "复诊"))
        // Reloaded to get the id the database assigned; later saves reuse it to overwrite this
        // row.
        val stored = dao.getAllReminds().single()
        val controller = Robolectric.buildActivity(RemindActivity::class.java).setup()
        try {
            val activity = controller.get()
            val adapter = activity.findViewById<RecyclerView>(R.id.rvRemind_list)!!.adapter as RemindListAdapter
            val empty = activity.findViewById<View>(R.id.lyRemind_empty)!!
            val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            // Polls without asserting; the asserts after each wait report the outcome.
            fun waitFor(condition: () -> Boolean) {
                val deadline = System.currentTimeMillis() + 10_000
                while (!condition() && System.currentTimeMillis() < deadline) {
                    Thread.sleep(50)
                    shadowOf(Looper.getMainLooper()).idle()
                }
            }
            waitFor { adapter.itemCount == 1 }

            // Same id, with the date moved to yesterday. The open activity must drop the row, show
            // the empty view and post one notification for "复诊".
            dao.save(remind(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }, "复诊").apply { id = stored.id })
            waitFor { adapter.itemCount == 0 && notifications.allNotifications.isNotEmpty() }
            assertEquals(0, adapter.itemCount)
            assertEquals(View.VISIBLE, empty.visibility)
            assertEquals(listOf("复诊"), notifications.allNotifications.map { it.extras.getCharSequence("android.text").toString() })

            // Saving the original row puts the reminder back in the future, so it must be listed
            // again before the delete is checked.
            dao.save(stored)
            waitFor { adapter.itemCount == 1 }
            dao.delete(stored)
            waitFor { adapter.itemCount == 0 }
            assertEquals(0, adapter.itemCount)
        } finally {
            // Runs even when an assert fails, so no open page or stored reminder carries into
            // other tests.
            controller.destroy()
            dao.getAllReminds().forEach { dao.delete(it) }
        }
    }
}
