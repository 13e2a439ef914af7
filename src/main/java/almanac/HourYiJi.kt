/*
 * Room entity for the HOUR_YI_JI_MAP table whose fields carry Gson SerializedName keys, so the
 * same class can also be filled from JSON using the names id, id1, id2, yi and ji. The two OrNone
 * getters produce display text, and equals and hashCode cover all five fields.
 */
package almanac

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * Time Yi or Ji.
 */
@Entity(tableName = "HOUR_YI_JI_MAP")
class HourYiJi : AlmanacEntity() {
    @PrimaryKey
    @SerializedName("id")
    var id = 0

    @SerializedName("id1")
    var firstId = 0

    @SerializedName("id2")
    var secondId = 0

    @SerializedName("yi")
    var suitable: String? = null

    @SerializedName("ji")
    var unsuitable: String? = null

    fun getUnsuitableOrNone(): String {
        // Null and empty both fall to 无, because unsuitable?.isEmpty() is then null or true; only
        // a non-empty string is returned as is.
        return if (unsuitable?.isEmpty() != false) "无" else unsuitable!!
    }

    fun getSuitableOrNone(): String {
        return if (suitable?.isEmpty() != false) "无" else suitable!!
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Requires an exact class match, so a subclass never compares equal.
        if (o?.javaClass != HourYiJi::class.java) return false
        val that = o as HourYiJi
        if (id != that.id) return false
        if (firstId != that.firstId) return false
        if (secondId != that.secondId) return false
        if (suitable != that.suitable) return false
        return if (unsuitable != that.unsuitable) false else true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + firstId
        result = 31 * result + secondId
        result = 31 * result + if (suitable != null) suitable.hashCode() else 0
        result = 31 * result + if (unsuitable != null) unsuitable.hashCode() else 0
        return result
    }
}
