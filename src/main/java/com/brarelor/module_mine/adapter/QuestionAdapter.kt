/*
 * Shows numbered two-choice questions and records each answer in the view model's answers, keyed
 * by adapter position. Each bind prefixes the question number and restores any stored selection.
 * It then wires every view of both option groups to onOptionClick, which recolours the pair and
 * stores the value of the chosen option.
 */
package com.brarelor.module_mine.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import com.brarelor.lib_base.recycler.BaseAdapter
import com.brarelor.lib_base.recycler.BaseViewHolder
import com.brarelor.module_mine.R
import com.brarelor.module_mine.data.QuestionData
import com.brarelor.module_mine.databinding.ItemPersonalityTestBinding
import com.brarelor.module_mine.ui.viptools.VipToolsViewModel

class QuestionAdapter(val viewModel: VipToolsViewModel) :
    BaseAdapter<QuestionData, QuestionAdapter.QuestionViewHolder>() {
    // Question text as first seen, before the number prefix is added.
    private val rawQuestions = java.util.IdentityHashMap<QuestionData, String>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPersonalityTestBinding.inflate(inflater, parent, false)
        return QuestionViewHolder(binding, viewModel)
    }

    inner class QuestionViewHolder(
        val binding: ItemPersonalityTestBinding,
        val viewModel: VipToolsViewModel
    ) : BaseViewHolder<QuestionData>(binding.root) {
        /**
         * These tags are compared in onOptionClick, where any value other than optionA counts as
         * option B.
         */
        val optionA: String = "a"
        val optionB: String = "b"

        /**
         * Highlights the chosen option, resets the other one to the unselected look, and writes
         * that option's value (ia or ib) into answers at position. A null question stores null.
         */
        private fun onOptionClick(
            selection: String,
            holder: QuestionViewHolder,
            position: Int,
            data: QuestionData?,
            it: View
        ) {
            if (selection == holder.optionA) {
                holder.binding.viewA.setBackgroundResource(R.drawable.shape_vip_tools_rb_selected_bg)
                holder.binding.labelA.setTextColor(Color.WHITE)
                holder.binding.viewB.setBackgroundResource(R.drawable.shape_vip_tools_rb_bg)
                holder.binding.labelB.setTextColor(it.context.resources.getColor(R.color.color_vip_tools_rb_text))
                holder.viewModel.answers[position] = data?.ia

            } else {
                holder.binding.viewA.setBackgroundResource(R.drawable.shape_vip_tools_rb_bg)
                holder.binding.labelA.setTextColor(it.context.resources.getColor(R.color.color_vip_tools_rb_text))
                holder.binding.viewB.setBackgroundResource(R.drawable.shape_vip_tools_rb_selected_bg)
                holder.binding.labelB.setTextColor(Color.WHITE)
                holder.viewModel.answers[position] = data?.ib
            }
        }

        fun bindGroup(
            group: Group,
            question: QuestionData?,
            position: Int,
            selection: String
        ) {
            // Every view referenced by the constraint Group becomes a click target, with the
            // position captured at bind time. A referenced id that is missing from the row throws.
            for (id in group.referencedIds) {
                binding.root.findViewById<View>(id)!!.setOnClickListener {
                    onOptionClick(selection, this@QuestionViewHolder, position, question, it)
                }
            }
        }

        override fun bind(t: QuestionData?, position: Int) {
            // getOrPut keeps the text from this object's first bind, so every rebind starts from
            // that text. For example, raw "Who?" at position 0 becomes "1、Who?" each time instead
            // of gaining a second prefix.
            if (t != null) t.q = "%d、%s".format(position + 1, rawQuestions.getOrPut(t) { t.q.toString() })
            binding.data = t
            val answer = viewModel.answers[position]
            // A stored answer is restored only when it equals one of this question's two values.
            // Otherwise both options are reset, because a recycled row may still show another
            // question's highlight.
            if (t != null && answer != null && (answer == t.ia || answer == t.ib)) {
                onOptionClick(if (answer == t.ia) optionA else optionB, this, position, t, binding.root)
            } else {
                binding.viewA.setBackgroundResource(R.drawable.shape_vip_tools_rb_bg)
                binding.labelA.setTextColor(binding.root.context.resources.getColor(R.color.color_vip_tools_rb_text))
                binding.viewB.setBackgroundResource(R.drawable.shape_vip_tools_rb_bg)
                binding.labelB.setTextColor(binding.root.context.resources.getColor(R.color.color_vip_tools_rb_text))
            }
            bindGroup(binding.groupA, t, position, optionA)
            bindGroup(binding.groupB, t, position, optionB)

        }
    }
}
