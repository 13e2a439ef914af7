/*
 * Shows the backend's health tip on the shared text page. The request runs on the IO dispatcher
 * inside the activity's lifecycle scope, and the result is set on the main thread.
 */
package com.brarelor.module_almanac.ui.health

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.ui.textPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 健康提示: the backend's health tip (GET /wnl/healthtip). */
@Route(path = "/almanac/HealthTips")
class HealthTipsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = textPage(getString(R.string.health_tips_title))!!
        lifecycleScope.launch {
            // runCatching around withContext turns a failed request into null, so a failure and a
            // response without data both end in the health_tips_none text.
            val tip = runCatching { withContext(Dispatchers.IO) { ApiClient.getInstance().service.getHealthTip() } }
                .getOrNull()?.data
            content.text = tip?.toString() ?: getString(R.string.health_tips_none)
        }
    }
}
