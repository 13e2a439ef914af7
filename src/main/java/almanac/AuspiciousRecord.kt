/*
 * Room entity mapping each row of the ji_xiong table to a record keyed by recordId, with three
 * nullable text columns.
 */
package almanac

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 吉凶
 */
@Entity(tableName = "ji_xiong")
class AuspiciousRecord : AlmanacEntity() {
    @PrimaryKey
    @ColumnInfo
    var recordId = 0

    @ColumnInfo
    var title: String? = null

    @ColumnInfo
    var description: String? = null

    @ColumnInfo
    var summary: String? = null
}
