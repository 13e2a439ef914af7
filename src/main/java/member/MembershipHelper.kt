package member

import android.content.Context
import app.api.ApiClient
import com.brarelor.lib_base.core.db.CalendarDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.almetro.getLoginApi
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Membership state from the stored user's vipEndDate ("yyyy-MM-dd HH:mm:ss", "-1" = permanent).
 */
object MembershipHelper {
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    /** null: never a member, -1: permanent, -2: expired, else the days left (today counts). */
    fun vipRemainingDays(vipEndDate: String?): Long? {
        if (vipEndDate.isNullOrEmpty()) return null
        if (vipEndDate == "-1") return -1L
        val end = runCatching {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(vipEndDate)
        }.getOrNull() ?: return null
        val left = end.time - System.currentTimeMillis()
        return if (left < 0) -2L else (left + DAY_MS - 1) / DAY_MS
    }

    fun isVip(vipEndDate: String?): Boolean {
        val days = vipRemainingDays(vipEndDate)
        return days != null && days != -2L
    }

    /** Logged in = a stored user with a token. */
    suspend fun checkLogin(context: Context): Boolean = withContext(Dispatchers.IO) {
        !CalendarDatabase.getInstance(context).userDao().loadUser()?.token.isNullOrEmpty()
    }

    /** Reloads the logged-in user's membership end from the login host into the stored user. */
    suspend fun sync(context: Context) = withContext(Dispatchers.IO) {
        runCatching {
            val dao = CalendarDatabase.getInstance(context).userDao()
            val user = dao.loadUser() ?: return@runCatching
            val resp = ApiClient.getInstance().getLoginApi().fetchUserInfo()
            if (resp.code == "2000") resp.data?.let { dao.insert(user.copy(vipEndDate = it.user.vipEndDate)) }
        }
    }
}
