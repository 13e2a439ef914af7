/*
 * Checks the reminder-detail screen against the real CalendarDatabase. A birthday row is saved
 * through the DAO and opened by passing it as the "model" extra, then renamed and saved. It is
 * then reopened and deleted through its confirmation dialog. Notifications are counted through
 * Robolectric's shadow NotificationManager by their text extra, so the delete is expected to
 * cancel the one posted for the renamed entry.
 */
package com.brarelor.module_mine.ui.remind

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.AppContext
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.core.db.mdoel.DBRemindModel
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
import com.brarelor.module_almanac.routerFor
import reminder.ReminderNotifier

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class RemindDetailActivityTest {

    /**
     * Builds and runs the activity through setup() with the given row as the "model" extra; each
     * call creates a fresh activity.
     */
    private fun open(model: DBRemindModel) = Robolectric.buildActivity(
        RemindDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), RemindDetailActivity::class.java).putExtra("model", model)
    ).setup().get()

    /**
     * Counts the posted notifications whose body text, the android.text extra, equals the new name
     * "父亲".
     */
    private fun shown(manager: org.robolectric.shadows.ShadowNotificationManager) =
        manager.allNotifications.count { it.extras.getCharSequence("android.text").toString() == "父亲" }

    /** A birthday is renamed and saved; deleting it removes the row and cancels its notification. */
    @Test fun savesEditAndDeletesWithItsNotification() {
        val app = RuntimeEnvironment.getApplication()
        routerFor(app)
        val dao = CalendarDatabase.getInstance(app).remindDao
        // The row carries lunar = 1 and a date text; the checks after saving confirm that changing
        // only the name leaves both as they were.
        dao.save(DBRemindModel().apply { year = 2030; month = 5; day = 6; type = "生日"; name = "爸爸"; week = "星期一"; header = "2030年5月6日 星期一"; date = "五月初六"; lunar = 1 })
        // Reading the row back gives it the id assigned on save, which the edit and delete checks
        // match on.
        val stored = dao.getAllReminds().single { it.name == "爸爸" }

        val edit = open(stored)
        // The detail shows only month and day, "5月6日", built from month = 5 and day = 6.
        assertEquals("5月6日", edit.findViewById<TextView>(R.id.tvRemindDetail_date)!!.text.toString())
        edit.findViewById<EditText>(R.id.etRemindDetail_name)!!.setText("父亲")
        edit.findViewById<android.view.View>(R.id.btnRemindDetail_save)!!.performClick()
        // Save finishes the screen within the click, so the DAO can be read straight after without
        // waiting.
        assertTrue(edit.isFinishing)
        val saved = dao.getAllReminds().single { it.id == stored.id }
        assertEquals("父亲", saved.name)
        assertEquals("五月初六", saved.date)
        assertEquals(1, saved.lunar)

        // Posts a notification carrying the new name, so the count goes from 1 to 0 only if the
        // delete cancels it.
        ReminderNotifier.show(app, "父亲")
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals(1, shown(manager))
        val delete = open(saved)
        // The delete icon opens an AlertDialog; its positive button confirms, and idling the
        // looper afterwards lets the removal run before the checks.
        delete.findViewById<android.view.View>(R.id.ivRemindDetail_delete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dao.getAllReminds().none { it.id == stored.id })
        assertEquals(0, shown(manager))
    }
}
