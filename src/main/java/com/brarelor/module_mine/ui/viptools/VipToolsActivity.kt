/*
 * Runs one VIP tool chosen by the toolType extra, which defaults to "1". The type sets the title,
 * is passed to the view model and picks the input. For "4" that is a question list fed by the view
 * model; for the other types a fragment goes into the same container. A non-empty result list
 * replaces the submit button with the results, and an empty one shows a toast instead.
 */
package com.brarelor.module_mine.ui.viptools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.showToast
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_mine.adapter.QuestionAdapter
import com.brarelor.module_mine.data.VipToolResult
import com.brarelor.module_mine.databinding.ActivityVipToolsBinding
import com.brarelor.module_mine.databinding.ItemVipToolsResultBinding

/**
 * /mine/vip_tools: one VIP tool by toolType (the member tab's grid): "1" zodiac match, "2" birth
 * fortune and "3" eight characters (a birth date), "4" the personality questions. Submit asks the
 * backend and shows its answer over the inputs.
 */
@Route(path = "/mine/vip_tools")
class VipToolsActivity : BaseActivity() {

    private val viewModel by viewModels<VipToolsViewModel>()
    private lateinit var binding: ActivityVipToolsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVipToolsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to "1", and any type outside 1 to 3 gets the personality-test
        // title.
        val toolType = intent.getStringExtra("toolType") ?: "1"
        val title = when (toolType) {
            "1" -> "生肖婚配"
            "2" -> "生辰运势"
            "3" -> "八字查询"
            else -> "性格测试"
        }
        viewModel.toolType = toolType
        binding.lifecycleOwner = this
        binding.setTitle(title)
        binding.setViewModel(viewModel)
        binding.tvTitle.text = title
        binding.ivBack.setOnClickListener { finish() }

        // Type "4" builds its list in code on every create, so unlike the fragments it needs no
        // saved-state check.
        if (toolType == "4") {
            val adapter = QuestionAdapter(viewModel)
            binding.flQuestionFragment.addView(RecyclerView(this).apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Each list the LiveData emits replaces the adapter's list; loadQuestions runs once
            // the observer is in place.
            viewModel.getQuestions().observe(this) { adapter.setList(it) }
            viewModel.loadQuestions()
        } else if (savedInstanceState == null) {
            // Every type other than "1" that reaches here gets the birth-date fragment, which
            // receives the type to tell "2" from "3".
            val page = if (toolType == "1") VipToolsCNZodiacFragment.newInstance() else VipToolsBirthdateFragment.newInstance(toolType)
            supportFragmentManager.beginTransaction().replace(binding.flQuestionFragment.id, page).commit()
        }

        binding.rvResult.layoutManager = LinearLayoutManager(this)
        viewModel.getResults().observe(this) { results ->
            if (results.isEmpty()) {
                showToast(this, "查询失败，请稍后再试")
                return@observe
            }
            // A new adapter each time, so the latest results replace any earlier ones.
            binding.rvResult.adapter = ResultAdapter(results)
            binding.clResult.isVisible = true
            // Once results are shown the submit button is hidden, so the same inputs cannot be
            // sent again from this screen.
            binding.tvSubmit.isVisible = false
        }
    }

    /**
     * Shows each result's title and answer in list order; the list passed in is not changed
     * afterwards.
     */
    private class ResultAdapter(val results: List<VipToolResult>) :
        RecyclerView.Adapter<ResultAdapter.Holder>() {

        class Holder(val binding: ItemVipToolsResultBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemVipToolsResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.tvTitle.text = results[position].title
            holder.binding.tvAnswer.text = results[position].answer
        }

        override fun getItemCount() = results.size
    }
}
