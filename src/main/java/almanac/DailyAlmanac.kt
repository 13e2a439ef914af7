/*
 * Room entity for the huangli table, where the suitable and unsuitable fields map to the yi and ji
 * columns; equals and hashCode both cover all five fields.
 */
package almanac

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 每日黄历
 */
@Entity(tableName = "huangli")
class DailyAlmanac : AlmanacEntity() {
    @PrimaryKey
    @ColumnInfo
    var id = 0

    @ColumnInfo
    var typeCode = 0

    @ColumnInfo
    var level = 0

    @ColumnInfo(name = "yi")
    var suitable: String? = null

    @ColumnInfo(name = "ji")
    var unsuitable: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Requires an exact class match, so a subclass instance never equals a DailyAlmanac.
        if (o?.javaClass != DailyAlmanac::class.java) return false
        val that = o as DailyAlmanac
        if (id != that.id) return false
        if (typeCode != that.typeCode) return false
        if (level != that.level) return false
        if (suitable != that.suitable) return false
        return if (unsuitable != that.unsuitable) false else true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + typeCode
        result = 31 * result + level
        // Null strings contribute 0, so two records that are equal by equals also share a hash
        // code.
        result = 31 * result + if (suitable != null) suitable.hashCode() else 0
        result = 31 * result + if (unsuitable != null) unsuitable.hashCode() else 0
        return result
    }
}
