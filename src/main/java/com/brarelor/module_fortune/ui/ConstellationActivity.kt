/*
 * Shows a sign's fortune for today, the week and the month as one block of text, or a failure
 * message. The sign is chosen once in onCreate. Three Juhe queries then run off the main thread,
 * and their fields are formatted into three string resources and joined.
 */
package com.brarelor.module_fortune.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityStack
import app.activity.ZodiacSignUtil
import app.api.JuheApiClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.ui.textPage
import com.brarelor.wnl.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * The routed sign's (tag) fortune of today, this week and this month, from Juhe's constellation query.
 * Routed with no tag (the 今日运势 banner), the sign the app holds, as the 运势 page reads it.
 */
@Route(path = "/fortune/constellation")
class ConstellationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sign order: first the tag extra. Next, the latest value replayed on the
        // KEY_CONSTELLATION channel of the newest MainActivity's MainViewModel, which is the same
        // instance that activity's fragments get through activityViewModels. Last, the sign of
        // today's date.
        val sign = intent.getStringExtra("tag") ?: ActivityStack.activities.filterIsInstance<MainActivity>().lastOrNull()
            ?.let { ViewModelProvider(it)[MainViewModel::class.java].getChannel("KEY_CONSTELLATION").replayCache.lastOrNull() }
            ?: ZodiacSignUtil.getZodiacSign(Calendar.getInstance())
        // content receives the text later; the !! throws if textPage returns null.
        val content = textPage(sign)!!
        // lifecycleScope cancels the load when the activity is destroyed.
        lifecycleScope.launch {
            val text = withContext(Dispatchers.IO) {
                // Any exception from the queries or the formatting becomes null, which shows the
                // failure text.
                runCatching {
                    val service = JuheApiClient.getInstance().webService!!
                    val today = service.getConstellation(KEY, sign, "today")
                    // A refused query (an unknown sign) comes back with no name.
                    if (today.name == null) return@runCatching null
                    // The week and month queries run only after today's succeeded, one after
                    // another.
                    val week = service.getConstellationWeek(KEY, sign, "week")
                    val month = service.getConstellationMonth(KEY, sign, "month")
                    // The three sections are separated by a blank line.
                    listOf(
                        getString(R.string.constellation_today, today.all, today.health, today.love, today.money,
                            today.work, today.color, today.number, today.qFriend, today.summary),
                        getString(R.string.constellation_week, week.health, week.love, week.money, week.work),
                        getString(R.string.constellation_month, month.all, month.health, month.love, month.money, month.work),
                    ).joinToString("\n\n")
                }.getOrNull()
            }
            // Back on the main thread after withContext, so the view can be set here.
            content.text = text ?: getString(R.string.constellation_failed)
        }
    }

    companion object {
        /**
         * The app key sent with each of the three queries.
         */
        private const val KEY = "YOUR_JUHE_APP_KEY"
    }
}
