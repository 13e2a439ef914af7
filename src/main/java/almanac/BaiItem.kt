/*
 * Room entity for the BAI_ALL2 table: an integer id key plus nullable text and label columns.
 */
package almanac

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 百言条目
 */
@Entity(tableName = "BAI_ALL2")
class BaiItem : AlmanacEntity() {
    @PrimaryKey
    @ColumnInfo
    var id = 0

    @ColumnInfo
    var text: String? = null

    @ColumnInfo
    var label: String? = null
}
