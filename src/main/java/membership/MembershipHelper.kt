package membership

import android.content.Context
import app.activity.Logger2
import app.api.ApiClient
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.User
import config.AppConfig
import config.UserConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.almetro.getLoginApi
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The member state of the signed-in user. It is kept in the stored User row (vipEndDate: "-1" for
 * a lifetime membership, else the end time "yyyy-MM-dd HH:mm:ss") and refreshed from the login
 * host's user info; UserConfig.isVip follows it.
 */
object MembershipHelper {
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    /** At start: takes the stored user's token for the requests and refreshes the member state. */
    suspend fun initialize(context: Context) {
        val user = storedUser(context)
        AppConfig.setToken(user?.token ?: "")
        UserConfig.getInstance().isVip = isVip(user?.vipEndDate)
        if (user != null) fetchUser(context)
    }

    /** A member now: lifetime, or the end time not passed yet. */
    fun isVip(vipEndDate: String?): Boolean {
        val days = vipRemainingDays(vipEndDate)
        return days != null && days != -2L
    }

    /**
     * Days of membership left (a started day counts), -1 for lifetime, -2 when it has ended, or
     * null when there never was one (no date, or one that can't be read).
     */
    fun vipRemainingDays(vipEndDate: String?): Long? {
        if (vipEndDate.isNullOrBlank()) return null
        if (vipEndDate == "-1") return -1L
        val end = parse(vipEndDate) ?: return null
        val left = end - System.currentTimeMillis()
        if (left <= 0) return -2L
        return (left + DAY_MILLIS - 1) / DAY_MILLIS
    }

    /** Signed in: a user row with a token is stored. */
    suspend fun checkLogin(context: Context): Boolean = !storedUser(context)?.token.isNullOrEmpty()

    /**
     * Asks the login host for the signed-in user and stores the answer; returns the stored user,
     * the old row when the host can't be reached, or null when nobody is signed in.
     */
    suspend fun fetchUser(context: Context): User? {
        val stored = storedUser(context) ?: return null
        if (stored.token.isNullOrEmpty()) return stored
        return try {
            val info = withContext(Dispatchers.IO) { ApiClient.getInstance().getLoginApi().fetchUserInfo() }
            val wx = info.data
            if (info.code != "2000" || wx == null) return stored
            val user = User(
                stored.id, wx.user.id, wx.user.name, wx.user.mobile, wx.user.wxOpenId,
                wx.user.sex?.toIntOrNull() ?: stored.sex, wx.user.portrait, wx.token ?: stored.token,
                wx.user.vipEndDate
            )
            CalendarDatabase.getInstance(context).userDao().insert(user)
            UserConfig.getInstance().isVip = isVip(user.vipEndDate)
            user
        } catch (e: Exception) {
            Logger2.logError("MembershipHelper fetchUser ${e.message}")
            stored
        }
    }

    /** After a purchase that grants membership. */
    suspend fun refreshMembership(context: Context) {
        fetchUser(context)
    }

    /** After a WeChat result. */
    suspend fun sync(context: Context) {
        fetchUser(context)
    }

    private suspend fun storedUser(context: Context): User? =
        CalendarDatabase.getInstance(context).userDao().loadUser()

    private fun parse(date: String): Long? {
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.CHINA).parse(date)?.time
            } catch (e: Exception) {
            }
        }
        return null
    }
}
