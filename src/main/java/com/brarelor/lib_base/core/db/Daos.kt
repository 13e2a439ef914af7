package com.brarelor.lib_base.core.db

import almanac.AuspiciousRecord
import almanac.DailyAlmanac
import almanac.Festival
import almanac.HourYiJi
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brarelor.lib_base.core.db.mdoel.DBRemindModel
import com.brarelor.lib_base.data.User

@Dao
interface UserDao {
    @Query("SELECT * FROM user LIMIT 1")
    fun getUser(): LiveData<User>

    @Query("SELECT * FROM user LIMIT 1")
    suspend fun loadUser(): User?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(user: User)

    @Delete
    fun delete(user: User)
}

@Dao
abstract class RemindDao {
    @Query("SELECT * FROM remind ORDER BY year, month, day, hour, minute")
    abstract fun getAll(): LiveData<List<DBRemindModel>>

    @Query("SELECT * FROM remind ORDER BY year, month, day, hour, minute")
    abstract fun getAllReminds(): List<DBRemindModel>

    /** Inserts a new reminder (id 0) or replaces the stored one with the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun save(model: DBRemindModel)

    @Delete
    protected abstract fun deleteRow(model: DBRemindModel)

    /** The detail screen passes its optional model; a missing one deletes nothing. */
    fun delete(model: DBRemindModel?) {
        if (model != null) deleteRow(model)
    }
}

@Dao
interface AlmanacDao {
    @Query("SELECT * FROM huangli")
    fun getDays(): List<DailyAlmanac>

    @Query("SELECT * FROM festival")
    fun getFestivals(): List<Festival>

    @Query("SELECT * FROM ji_xiong")
    fun getJiXiong(): List<AuspiciousRecord>

    /** The twelve hours of a day, by the day's place (0 = 甲子) in the sixty-day cycle. */
    @Query("SELECT * FROM HOUR_YI_JI_MAP WHERE firstId = :day ORDER BY secondId")
    fun getHourYiJi(day: Int): List<HourYiJi>
}
