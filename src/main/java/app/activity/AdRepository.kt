package app.activity

import androidx.lifecycle.asFlow
import app.AppContext
import com.google.gson.Gson
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.ADDataBean
import config.UserConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import membership.MembershipHelper

/**
 * The server's ad config, stored as JSON under sp_key_ad, is also its switch for the monetised
 * parts of the app: while none was served (or it was cleared) the app shows only its plain
 * calendar. Each flow below but vipStatusFlow follows the stored value.
 */
object AdRepository {
    private const val KEY_AD = "sp_key_ad"

    private fun configServed(): Flow<Boolean> =
        PreferenceStore.getFlow(KEY_AD, "").map { it.isNotEmpty() }.distinctUntilChanged()

    /** Loads the stored ad config into UserConfig (ad map, inner ads, feature switch). */
    suspend fun sync() {
        val json = PreferenceStore.getFlow(KEY_AD, "").first()
        // A config that doesn't parse counts as none served.
        val ad = runCatching { Gson().fromJson(json, ADDataBean.Ad::class.java) }.getOrNull()
        UserConfig.getInstance().setAd(ad)
    }

    /** The altar ("video") tab is offered. */
    fun videoTabFlow(): Flow<Boolean> = configServed()

    /**
     * The user is a member now (the stored user's membership, not the ad config), so paid (VIP)
     * content such as the fortune tab is offered; it follows the stored user row.
     */
    fun vipStatusFlow(): Flow<Boolean> =
        CalendarDatabase.getInstance(AppContext.getContext()).userDao().getUser().asFlow()
            .map { MembershipHelper.isVip(it?.vipEndDate) }.distinctUntilChanged()

    /** The almanac's extra rows (query, recommend, VIP ad) are shown. */
    fun enabledFlow(): Flow<Boolean> = configServed()

    /** Ads and the membership page are offered. */
    fun adEnabledFlow(): Flow<Boolean> = configServed()

    /** The calendar's ad-backed rows are shown. */
    fun canShowAdsFlow(): Flow<Boolean> = configServed()
}
