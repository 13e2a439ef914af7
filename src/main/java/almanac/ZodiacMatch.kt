/*
 * Room entity for CN_ZODIAC_MATCH, pairing male and female zodiac integers with a nullable result
 * text under an ID key.
 */
package almanac

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 生肖特配
 */
@Entity(tableName = "CN_ZODIAC_MATCH")
class ZodiacMatch : AlmanacEntity() {
    @PrimaryKey
    @ColumnInfo(name = "ID")
    var matchId = 0

    @ColumnInfo(name = "MALE")
    var maleZodiac = 0

    @ColumnInfo(name = "FEMALE")
    var femaleZodiac = 0

    @ColumnInfo(name = "RESULT")
    var result: String? = null
}
