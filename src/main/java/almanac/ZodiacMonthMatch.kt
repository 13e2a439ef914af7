/*
 * Room entity for CN_ZODIAC_MONTH_MATCH linking a zodiac and a birth month to a best-match zodiac
 * for a given gender.
 */
package almanac

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 月份生肖匹配
 */
@Entity(tableName = "CN_ZODIAC_MONTH_MATCH")
class ZodiacMonthMatch : AlmanacEntity() {
    /**
     * A new instance defaults gender to 1 and every other integer field to 0.
     */
    @PrimaryKey
    @ColumnInfo(name = "ID")
    var matchId = 0

    /**
     * 生肖
     */
    @ColumnInfo(name = "ZODIAC")
    var zodiac = 0

    /**
     * 生月
     */
    @ColumnInfo(name = "BIRTH_MONTH")
    var birthMonth = 0

    /**
     * 最佳匹配
     */
    @ColumnInfo(name = "MATCH_ZODIAC")
    var matchZodiac = 0

    /**
     * 性别
     */
    @ColumnInfo(name = "GENDER")
    var gender = 1
}
