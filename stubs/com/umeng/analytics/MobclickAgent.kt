// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which can't be had
// here: only the call lib_base makes. Events go to the Android log instead of Umeng's servers.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    @JvmStatic
    fun onEvent(context: Context, eventId: String, attributes: Map<String, String>) {
        Log.i("MobclickAgent", "$eventId $attributes")
    }
}
