/*
 * Builds a fresh in-memory Room CalendarDatabase for each test instance and closes it afterwards.
 * Main-thread queries are allowed so that DAO calls run directly on the test thread. The tests
 * cover empty tables, a stored user being replaced on insert, and a reminder going through save,
 * edit and delete.
 */
package com.brarelor.lib_base.core.db

import androidx.room.Room
import com.brarelor.lib_base.core.db.mdoel.DBRemindModel
import com.brarelor.lib_base.data.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CalendarDatabaseTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CalendarDatabase::class.java)
        .allowMainThreadQueries().build()

    @After fun close() = db.close()

    @Test fun emptyTablesReadAsNothing() = runBlocking {
        assertNull(db.userDao().loadUser())
        assertTrue(db.remindDao().getAllReminds().isEmpty())
        assertTrue(db.almanacDao().getDays().isEmpty())
    }

    @Test fun loginReplacesTheStoredUser() = runBlocking {
        // The second insert replaces the first: loadUser then returns user "8" with token "t2",
        // not user "7".
        db.userDao().insert(User(0, "7", "a", null, null, 1, null, "t1", "2030-01-01"))
        db.userDao().insert(User(0, "8", "b", null, null, 0, "http://127.0.0.1/p.png", "t2", "-1"))
        val user = db.userDao().loadUser()!!
        assertEquals("8", user.userId)
        assertEquals("t2", user.token)
        // Deleting the only stored user leaves loadUser returning null.
        db.userDao().delete(user)
        assertNull(db.userDao().loadUser())
    }

    @Test fun reminderIsSavedEditedAndDeleted() {
        val model = DBRemindModel().apply { year = 2026; month = 3; day = 5; type = "记事"; text = "交房租" }
        // save takes the model built in code; single() below proves exactly one row was written.
        db.remindDao().save(model)
        val stored = db.remindDao().getAllReminds().single()
        stored.text = "交水费"
        // Saving the row that was read back updates it in place instead of adding a second row, so
        // single() still succeeds.
        db.remindDao().save(stored)
        assertEquals("交水费", db.remindDao().getAllReminds().single().text)
        // delete(null) is accepted without throwing and leaves the stored row untouched.
        db.remindDao().delete(null)
        db.remindDao().delete(stored)
        assertTrue(db.remindDao().getAllReminds().isEmpty())
    }
}
