package com.brarelor.lib_base.core.db

import almanac.AuspiciousRecord
import almanac.BaiItem
import almanac.DailyAlmanac
import almanac.Festival
import almanac.HourYiJi
import almanac.ZodiacMatch
import almanac.ZodiacMonthMatch
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.brarelor.lib_base.core.db.mdoel.DBRemindModel
import com.brarelor.lib_base.data.User
import com.nlf.calendar.Solar
import org.json.JSONObject

/**
 * The app's database: the signed-in user, reminders and the almanac tables. The almanac rows ship
 * in assets/almanac.json ({table: [row, …]}) and are inserted when the database is first created.
 * The hour yi/ji rows (HOUR_YI_JI_MAP) are filled from cn.6tail:lunar's hour yi/ji at the same time.
 * Reminder screens save and delete on the main thread, so main-thread queries are allowed.
 */
@Database(
    entities = [User::class, DBRemindModel::class, DailyAlmanac::class, Festival::class, HourYiJi::class,
        AuspiciousRecord::class, BaiItem::class, ZodiacMatch::class, ZodiacMonthMatch::class],
    version = 1,
    exportSchema = false,
)
abstract class CalendarDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun remindDao(): RemindDao
    abstract fun almanacDao(): AlmanacDao

    val remindDao: RemindDao get() = remindDao()

    companion object {
        const val NAME = "calendar.db"
        private const val ALMANAC_ASSET = "almanac.json"

        /** The opened database, once [getInstance] has run. */
        @Volatile
        var current: CalendarDatabase? = null
            private set

        @JvmStatic
        fun getInstance(context: Context): CalendarDatabase = current ?: synchronized(this) {
            current ?: open(context.applicationContext).also { current = it }
        }

        @JvmStatic
        fun getDatabase(context: Context) = getInstance(context)

        private fun open(context: Context): CalendarDatabase {
            val db = Room.databaseBuilder(context, CalendarDatabase::class.java, NAME)
                .allowMainThreadQueries()
                .addCallback(object : Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) = fillAlmanac(context, db)
                })
                .build()
            // Opening here creates and fills the tables before the almanac is first read.
            db.openHelper.writableDatabase
            return db
        }

        private fun fillAlmanac(context: Context, db: SupportSQLiteDatabase) {
            val json = JSONObject(context.assets.open(ALMANAC_ASSET).bufferedReader().use { it.readText() })
            for (table in json.keys()) {
                val rows = json.getJSONArray(table)
                for (i in 0 until rows.length()) {
                    val row = rows.getJSONObject(i)
                    val values = ContentValues()
                    for (column in row.keys()) {
                        when (val value = row.get(column)) {
                            is Boolean -> values.put(column, value)
                            is Number -> values.put(column, value.toLong())
                            else -> values.put(column, value.toString())
                        }
                    }
                    db.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values)
                }
            }
            // firstId: the day's place in the sixty-day cycle (2000-01-07 was 甲子); secondId: the hour's branch.
            for (day in 0 until 60) for (hour in 0 until 12) {
                val date = Solar.fromYmd(2000, 1, 7).next(day)
                val time = Solar.fromYmdHms(date.year, date.month, date.day, hour * 2, 0, 0).lunar.time
                db.insert("HOUR_YI_JI_MAP", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                    put("id", day * 12 + hour + 1)
                    put("firstId", day)
                    put("secondId", hour)
                    put("suitable", time.yi.joinToString(" "))
                    put("unsuitable", time.ji.joinToString(" "))
                })
            }
        }
    }
}
