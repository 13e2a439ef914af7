/*
 * Stores one reminder as a Room row in the remind table and lets it travel between screens as a
 * Parcelable. The private constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR connects the two for the platform.
 */
package com.brarelor.lib_base.core.db.mdoel

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A reminder (记事, 生日 or 纪念日). month is 1-based; lunar is 1 when the date was picked as a
 * lunar date; time is when it was saved (epoch ms); header is the list group title.
 */
@Entity(tableName = "remind")
class DBRemindModel() : Parcelable {
    /**
     * Room assigns the id when a model with id 0 is inserted, so a fresh model becomes a new row.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var year = 0
    var month = 0
    var day = 0
    var hour = 0
    var minute = 0
    var week: String? = null
    var date: String? = null
    var lunar = 0
    var type: String? = null
    var time = 0L
    var header: String? = null
    var text: String? = null
    var name: String? = null
    var note: String? = null
    var repeat: String? = null

    /**
     * Each read must match the type and position of its write in writeToParcel. A new field has to
     * be added at the same place in both, or every later field is read shifted.
     */
    private constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        year = parcel.readInt()
        month = parcel.readInt()
        day = parcel.readInt()
        hour = parcel.readInt()
        minute = parcel.readInt()
        week = parcel.readString()
        date = parcel.readString()
        lunar = parcel.readInt()
        type = parcel.readString()
        time = parcel.readLong()
        header = parcel.readString()
        text = parcel.readString()
        name = parcel.readString()
        note = parcel.readString()
        repeat = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(year)
        dest.writeInt(month)
        dest.writeInt(day)
        dest.writeInt(hour)
        dest.writeInt(minute)
        dest.writeString(week)
        dest.writeString(date)
        dest.writeInt(lunar)
        dest.writeString(type)
        dest.writeLong(time)
        dest.writeString(header)
        dest.writeString(text)
        dest.writeString(name)
        dest.writeString(note)
        dest.writeString(repeat)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DBRemindModel> {
            override fun createFromParcel(parcel: Parcel) = DBRemindModel(parcel)
            override fun newArray(size: Int) = arrayOfNulls<DBRemindModel>(size)
        }
    }
}
