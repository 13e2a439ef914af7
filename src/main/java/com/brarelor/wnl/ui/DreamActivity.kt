/*
 * Serves a dream-keyword search screen. onCreate builds a titled text page from activity_dream.
 * Pressing the keyboard's search action in the query field hides the keyboard and runs the query
 * off the main thread in the activity's lifecycle scope. The page text then shows the readings, a
 * failure message or a no-result message.
 */
package com.brarelor.wnl.ui

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.api.JuheApiClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.ui.textPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 周公解梦: the typed keyword is looked up with Juhe's dream query (v.juhe.cn); the readings are listed. */
@Route(path = "/wnl/dream")
class DreamActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = textPage(getString(R.string.dream_title), R.layout.activity_dream)!!
        // Any action other than search returns false, so the default handling still runs.
        // Returning true at the end marks the search as handled.
        findViewById<EditText>(R.id.query_input)!!.setOnEditorActionListener { v, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            hideKeyboard(v)
            lifecycleScope.launch {
                // runCatching turns any exception from the request into a null answer, the same as
                // a null vService.
                val answer = runCatching {
                    withContext(Dispatchers.IO) {
                        JuheApiClient.getInstance().vService?.queryDream("YOUR_JUHE_APP_KEY", v.text.toString().trim(), "", "0")
                    }
                }.getOrNull()
                val dreams = answer?.result.orEmpty()
                // A null answer shows the failure text. A nonzero error_code or an empty result
                // shows the no-result text. Otherwise, two readings become "t1\nd1\n\nt2\nd2".
                content.text = when {
                    answer == null -> getString(R.string.dream_failed)
                    answer.error_code != 0 || dreams.isEmpty() -> getString(R.string.dream_none)
                    else -> dreams.joinToString("\n\n") { "${it.title}\n${it.des}" }
                }
            }
            true
        }
    }
}
