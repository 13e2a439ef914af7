package com.brarelor.module_fortune.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.activity.ZodiacSignUtil
import app.api.JuheApiClient
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.R
import com.brarelor.lib_base.base.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * The fortune page (运势): today's fortune of the user's sign, from Juhe's constellation
 * query, as the sign, its scores and its summary. Left blank when the query fails.
 */
class FortuneFragment : BaseFragment() {

    companion object {
        fun newInstance() = FortuneFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fortune_fragment, container, false)

    private val mainViewModel by activityViewModels<MainViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sign the user chose (the home row's sign, changed in the constellation dialog); the
        // sign of today's date until one was set.
        val chosen = mainViewModel.getChannel("KEY_CONSTELLATION")
        viewLifecycleOwner.lifecycleScope.launch {
            chosen.onStart { if (chosen.replayCache.isEmpty()) emit(ZodiacSignUtil.getZodiacSign(Calendar.getInstance())) }
                .collectLatest { sign ->
                    val today = withContext(Dispatchers.IO) {
                        runCatching {
                            JuheApiClient.getInstance().webService?.getConstellation("YOUR_JUHE_APP_KEY", sign, "today")
                        }.getOrNull()
                    } ?: return@collectLatest
                    view.findViewById<TextView>(R.id.tv_fortune_name)?.text = today.name
                    view.findViewById<TextView>(R.id.tv_fortune_scores)?.text =
                        "综合 ${today.all}  财运 ${today.money}  健康 ${today.health}  工作 ${today.work}  爱情 ${today.love}"
                    view.findViewById<TextView>(R.id.tv_fortune_summary)?.text = today.summary
                }
        }
    }
}
