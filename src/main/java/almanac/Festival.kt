/*
 * Room entity for the festival table holding a festival's month and day, level, names, year range
 * and lunar flag. toString prints every column, and compareTo orders festivals by level so that a
 * sorted list runs from lowest to highest level.
 */
package almanac

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 节日
 */
@Entity(tableName = "festival")
class Festival : AlmanacEntity(), Comparable<Festival?> {
    @PrimaryKey
    @ColumnInfo
    var id = 0

    @ColumnInfo
    var festivalId = 0

    @ColumnInfo
    var month = 0

    @ColumnInfo
    var day = 0

    @ColumnInfo
    var level = 0

    @ColumnInfo
    var name: String? = null

    @ColumnInfo
    var shortName: String? = null

    @ColumnInfo
    var startYear = 0

    @ColumnInfo
    var endYear = 0

    @ColumnInfo
    var isLunar = false

    @ColumnInfo
    var description: String? = null

    @ColumnInfo
    var fromWhere: String? = null

    @ColumnInfo
    var common: String? = null

    /**
     * The printed label is DBFestivalModel rather than the class name, so logs show that prefix.
     */
    override fun toString(): String {
        return "DBFestivalModel{" +
                "id=" + id +
                ", festivalId=" + festivalId +
                ", month=" + month +
                ", day=" + day +
                ", level=" + level +
                ", name='" + name + '\'' +
                ", shortName='" + shortName + '\'' +
                ", startYear=" + startYear +
                ", endYear=" + endYear +
                ", lunar=" + isLunar +
                ", description='" + description + '\'' +
                ", fromWhere='" + fromWhere + '\'' +
                ", common='" + common + '\'' +
                '}'
    }

    /**
     * Orders ascending by level: for levels 1 and 3 this returns 1 - 3 = -2, so level 1 sorts
     * first. A null other returns -1, which puts this festival ahead of the null.
     */
    override fun compareTo(other: Festival?): Int {
        return if (other == null) -1 else level - other.level
    }
}
